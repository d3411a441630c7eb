/*
 * Dialog action that makes a media-store audio track the phone ringtone. It flags the row as a
 * ringtone and an alarm, looks the row up again by id, stores its content URI as the system
 * ringtone setting, and toasts the track title.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

final class SetRingtoneListener implements DialogInterface.OnClickListener {
    final Long audioId;
    final Context context;
    
    SetRingtoneListener(Context context, Long id) {
        this.context = context;
        this.audioId = id;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        ContentResolver resolver = this.context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, this.audioId.longValue());
        try {
            ContentValues values = new ContentValues(2);
            values.put("is_ringtone", "1");
            values.put("is_alarm", "1");
            // If the provider rejects the update with UnsupportedOperationException, the method
            // returns without touching the ringtone setting.
            resolver.update(uri, values, null, null);
        } catch (UnsupportedOperationException e) {
            new StringBuilder("couldn't set ringtone flag for id ").append(this.audioId);
            return;
        }
        Cursor cursor = MusicUtilities.query(this.context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "title"}, new StringBuilder("_id=").append(this.audioId).toString(), null, null);
        if (cursor != null) {
            try {
                // The setting is written only when exactly one row matches, so a missing row
                // changes nothing.
                if (cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    Settings.System.putString(resolver, "ringtone", uri.toString());
                    // Index 2 is the title column of the projection above.
                    Toast.makeText(this.context, this.context.getString(2131165274, new Object[]{cursor.getString(2)}), Toast.LENGTH_SHORT).show();
                }
            } finally {
                // The cursor is closed even if writing the setting or showing the toast throws.
                cursor.close();
            }
        }
    }
}
