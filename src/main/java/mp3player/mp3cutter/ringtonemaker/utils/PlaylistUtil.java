/*
 * Works on media store playlists through a ContentResolver: it queries, looks up by name, creates,
 * appends members and renames. createPlaylist relies on getPlaylist, so a name that already exists
 * is reused rather than duplicated. renamePlaylist shows a dialog, and its RenameClickListener
 * writes the new name only when OK is pressed. Cursors opened in the lookup helpers are closed
 * before they return.
 */
package mp3player.mp3cutter.ringtonemaker.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import mp3player.mp3cutter.ringtonemaker.R;

/**
 * The playlists of the media store: list, find, create, fill and rename.
 */
public class PlaylistUtil {

    /**
     * Columns _id and name, by name.
     */
    public static Cursor queryPlaylists(ContentResolver resolver) {
        // The caller owns the cursor this returns and must close it.
        return resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"_id", "name"}, null, null, "name");
    }

    /**
     * The id of the playlist with that name, -1 when there is none.
     */
    public static long getPlaylist(ContentResolver resolver, String name) {
        long id = -1;
        // The name must match exactly. If several playlists share it, the first row returned wins.
        Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "name=?", new String[]{name}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();
        }
        return id;
    }

    /**
     * Makes a new empty playlist; an existing one of that name is emptied instead (overwrite).
     */
    public static long createPlaylist(ContentResolver resolver, String name) {
        // Reusing an existing playlist keeps its id and name but deletes all its member rows, so
        // it comes back empty.
        long id = getPlaylist(resolver, name);
        if (id != -1) {
            resolver.delete(MediaStore.Audio.Playlists.Members.getContentUri("external", id), null, null);
            return id;
        }
        ContentValues values = new ContentValues(1);
        values.put("name", name);
        Uri uri = resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        return ContentUris.parseId(uri);
    }

    /**
     * Appends the songs to the end of the playlist.
     */
    public static void addToPlaylist(Context context, long[] ids, long playlistId) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // New members start one past the highest play_order already present, or at 0 when the
        // playlist is empty. Example: orders 0 to 4 exist, so base is 5, and three ids get 5, 6
        // and 7.
        int base = 0;
        Cursor cursor = resolver.query(uri, new String[]{"play_order"}, null, null, "play_order DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                base = cursor.getInt(0) + 1;
            }
            cursor.close();
        }
        // The ids keep their array order, and duplicates are inserted as separate members.
        ContentValues[] values = new ContentValues[ids.length];
        for (int i = 0; i < ids.length; i++) {
            values[i] = new ContentValues(2);
            values[i].put("play_order", Integer.valueOf(base + i));
            values[i].put("audio_id", Long.valueOf(ids[i]));
        }
        resolver.bulkInsert(uri, values);
    }

    /**
     * Asks for the new name, the old one filled in; RenameClickListener stores it.
     */
    public static void renamePlaylist(Context context, long playlistId) {
        EditText input = new EditText(context);
        // The current name is filled in when the playlist is found. Otherwise the field starts
        // empty.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"name"}, "_id=?", new String[]{String.valueOf(playlistId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                input.setText(cursor.getString(0));
            }
            cursor.close();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.mydialogstyle);
        builder.setTitle(R.string.rename_playlist);
        builder.setView(input);
        // The listener keeps the EditText itself, so it reads whatever text is there when OK is
        // pressed.
        builder.setPositiveButton(android.R.string.ok, new RenameClickListener(context, playlistId, input));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }

    static final class RenameClickListener implements DialogInterface.OnClickListener {
        final Context context;
        final long playlistId;
        final EditText input;

        RenameClickListener(Context context, long playlistId, EditText input) {
            this.context = context;
            this.playlistId = playlistId;
            this.input = input;
        }

        public final void onClick(DialogInterface dialog, int which) {
            // Trimming means a name of only spaces counts as empty.
            String name = input.getText().toString().trim();
            // An empty name leaves the playlist as it was.
            if (name.length() > 0) {
                ContentValues values = new ContentValues(1);
                values.put("name", name);
                // Only the row whose _id matches is renamed.
                context.getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values, "_id=?", new String[]{String.valueOf(playlistId)});
            }
        }
    }
}
