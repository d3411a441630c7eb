/*
 * Receives the result of an asynchronous MediaStore query for the open-with activity, copies the
 * song id and a name into it, then closes the cursor and calls setNames.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

final class OpenWithQueryHandler extends AsyncQueryHandler {
	final Activity_openwith activity;

	OpenWithQueryHandler(Activity_openwith openwithactivity,
			ContentResolver cr) {
		super(cr);
		activity = openwithactivity;

	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor c) {

		// A null or empty cursor is only logged; songId and the name view keep their earlier
		// values.
		if (c == null || !c.moveToFirst()) {
			Log.w("AudioPreviewholder", "empty cursor");
		} else {
			int titleIdx = c
					.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
			int artistIdx = c
					.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
			int idIdx = c.getColumnIndex(MediaStore.Audio.AudioColumns._ID);

			int displayColId = c.getColumnIndex("_display_name");

			if (idIdx >= 0) {
				activity.songId = c.getLong(idIdx);
			}
			// TITLE is preferred; the _display_name column is used only when no TITLE column
			// exists, not when the title value is empty.
			if (titleIdx >= 0) {
				String titledata = c.getString(titleIdx);

				activity.nameView.setText(titledata);

				if (artistIdx >= 0) {
					c.getString(artistIdx);
				}
			} else if (displayColId >= 0) {
				String displayNamedata = c.getString(displayColId);
				activity.nameView.setText(displayNamedata);
			}

			else {
				// neither a title nor a display name column is available
				Log.w("AudioPreviewholder", "Cursor had no names for us");
			}

		}

		if (c != null) {
			c.close();
		}

		// setNames runs after every query result, including an empty or null one.
		activity.setNames();
	}

}
