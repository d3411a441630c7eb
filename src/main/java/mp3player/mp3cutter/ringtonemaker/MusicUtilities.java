/*
 * Keeps a map from each bound screen's context wrapper to its connection, and one static handle
 * sService that each helper using it checks first, doing nothing or returning false while it is
 * null. Screens call bindToService when created and unbindFromService with the returned token when
 * destroyed; the last unbind clears sService. Song lists come from the external media store
 * through query, which turns an unsupported uri into null, and cursors are reduced to id arrays by
 * getSongsIdsFromCursor for the playback, queue and delete helpers. Deletion reads file paths
 * first, then removes songs from the queue and the store, then the files.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aby.fileaccesstone.FilePermissonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;

import mp3player.mp3cutter.ringtonemaker.adapters.Adapter_Player_menu;
import mp3player.mp3cutter.ringtonemaker.extras.PairValsForAudioUnderDir;
import mp3player.mp3cutter.ringtonemaker.utils.PlaylistUtil;

/**
 * Static helpers shared by the screens: the binding to Service_mediaplay, playback and queue
 * commands, the media-store readers and the song actions (playlist, ringtone, share, delete).
 */
public class MusicUtilities {

    public interface Defs {
    }

    /**
     * Returned by bindToService; hands the bound context back to unbindFromService.
     */
    public static class ServiceToken {
        /**
         * This same wrapper is the key in connectionMap, so unbinding must pass back the token's
         * own object.
         */
        ContextWrapper wrappedContext;

        ServiceToken(ContextWrapper context) {
            wrappedContext = context;
        }
    }

    /**
     * Shared handle to the playback service; this class only clears it, and null means no bound
     * service.
     */
    public static myaidlservice sService = null;
    public static EditText playlistNameInput;
    // Ids behind the rows of the add-to-playlist dialog; index 0 is the "new playlist" row.
    public static long[] playlistIds;
    public static final String prefName = "equalizer";

    /**
     * One entry per successful bind; when it becomes empty, sService is dropped.
     */
    private static final HashMap<Context, ServiceConnection> connectionMap = new HashMap<Context, ServiceConnection>();
    // Song cursors keep these four columns first, in this order; the song list reads them by index.
    private static final String[] songColumns = new String[]{"_id", "title", "artist", "album_id"};
    /**
     * Case-insensitive title order, used by every song cursor below.
     */
    private static final String songSort = "title COLLATE NOCASE";

    public static ServiceToken bindToService(Activity context, ServiceConnection callback) {
        ContextWrapper cw = new ContextWrapper(context);
        // Starting first matters: the bind below passes flags 0, without BIND_AUTO_CREATE, so the
        // bind itself does not create the service, and a started service keeps running after every
        // screen unbinds.
        cw.startService(new Intent(cw, Service_mediaplay.class));
        // The caller's callback may be null, as when a screen only needs the service running.
        ChainedServiceConnection connection = new ChainedServiceConnection(callback);
        if (cw.bindService(new Intent(cw, Service_mediaplay.class), connection, 0)) {
            // Only a successful bind is recorded, so the map holds no connection that was never
            // bound.
            connectionMap.put(cw, connection);
            return new ServiceToken(cw);
        }
        // A failed bind gives a null token, which unbindFromService accepts and ignores.
        return null;
    }

    public static void unbindFromService(ServiceToken token) {
        if (token == null) {
            return;
        }
        ContextWrapper cw = token.wrappedContext;
        // remove hands back the connection bound for this wrapper and drops its entry in one step.
        cw.unbindService(connectionMap.remove(cw));
        // The last screen to let go also drops the shared service.
        if (connectionMap.isEmpty()) {
            sService = null;
        }
    }

    /**
     * The cursor stays open and ends past its last row; the caller still owns and closes it.
     */
    public static void playAll(Context context, Cursor cursor, int position) {
        playAll(context, getSongsIdsFromCursor(context, cursor), position);
    }

    public static void playAll(Context context, long[] list, int position) {
        // An empty list or an unbound service starts nothing.
        if (list == null || list.length == 0 || sService == null) {
            return;
        }
        // A negative position is clamped to 0; a position past the end is passed on unchanged.
        if (position < 0) {
            position = 0;
        }
        try {
            // open replaces the queue with the list before play starts at the chosen position.
            sService.open(list, position);
            sService.play();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void playPause() {
        if (sService == null) {
            return;
        }
        try {
            if (sService.isPlaying()) {
                sService.pause();
            } else {
                sService.play();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        if (sService == null) {
            return;
        }
        try {
            sService.pause();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * False both while unbound and when the remote call fails, so callers cannot tell these apart.
     */
    public static boolean isPlaying() {
        if (sService == null) {
            return false;
        }
        try {
            return sService.isPlaying();
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * action 2 puts the songs after the current one, 3 at the end of the queue.
     */
    public static void addToCurrentQueue(Context context, long[] list, int action) {
        // An empty array is not filtered here; it goes to enqueue as is.
        if (list == null || sService == null) {
            return;
        }
        try {
            sService.enqueue(list, action);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void playPlaylist(Context context, long plid) {
        // An empty playlist gives an empty array, which playAll ignores.
        playAll(context, getSongListForPlaylist(context, plid), 0);
    }

    /**
     * Lists "new playlist" and then every playlist; PlaylistDialogListener handles the choice.
     */
    public static void add_to_plylst(Activity activity, long[] ids) {
        // Column 0 of this cursor is read as the playlist id and column 1 as its name.
        Cursor cursor = PlaylistUtil.queryPlaylists(activity.getContentResolver());
        int count = cursor == null ? 0 : cursor.getCount();
        // One slot more than the playlists: row 0 is the new-playlist entry and row i is cursor
        // row i-1; with 2 playlists both arrays hold 3 entries.
        String[] names = new String[count + 1];
        playlistIds = new long[count + 1];
        names[0] = activity.getString(2131165247);
        // -1 marks the new-playlist row, as no stored playlist has that id.
        playlistIds[0] = -1;
        if (cursor != null) {
            for (int i = 1; cursor.moveToNext(); i++) {
                playlistIds[i] = cursor.getLong(0);
                names[i] = cursor.getString(1);
            }
            cursor.close();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
        builder.setTitle(2131165204);
        // The chosen row's index selects from playlistIds; the song ids travel with the listener.
        builder.setAdapter(new Adapter_Player_menu(activity, R.layout.adp_playlist, names), new PlaylistDialogListener(activity, ids));
        builder.setNegativeButton(android.R.string.cancel, new SimpleDismissListener());
        builder.create().show();
    }

    /**
     * Asks first; SetRingtoneListener writes the setting.
     */
    public static void setRingtone(Context context, long id, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setTitle(title);
        builder.setMessage(2131165284);
        // The song id goes to the listener that writes the ringtone once OK is tapped.
        builder.setPositiveButton(android.R.string.ok, new SetRingtoneListener(context, Long.valueOf(id)));
        builder.setNegativeButton(android.R.string.cancel, new DialogDismissListener());
        builder.create().show();
    }

    public static void sendSongbyId(Context context, long id) {
        // An id not in the store shares nothing.
        String path = getPathById(context, id);
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        // The file is shared by a file uri built from its store path.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_track)));
    }

    public static void deleteTracks(Context context, long[] list) {
        // Paths come back only for songs found in the store; a file that can't be deleted is left
        // without notice.
        String[] paths = dropTracks(context, list);
        for (String path : paths) {
            new File(path).delete();
        }
    }

    /**
     * Same removal as deleteTracks, but each file goes through the permission helper, and
     * FinishActivityRunnable is posted to the UI thread, so this can be called from a worker
     * thread.
     */
    public static void deleteTracksapi21(Activity activity, FilePermissonUtil permissionUtil, long[] list) {
        String[] paths = dropTracks(activity, list);
        for (String path : paths) {
            permissionUtil.deleteFile(new File(path));
        }
        activity.runOnUiThread(new FinishActivityRunnable(activity));
    }

    /**
     * Drops the songs from the queue and the media store; returns their file paths.
     */
    private static String[] dropTracks(Context context, long[] list) {
        // Null or empty input queries and deletes nothing.
        if (list == null || list.length == 0) {
            return new String[0];
        }
        // For 3 ids this is "_id IN (?,?,?)" with args such as "5", "9", "12".
        String where = inSelection("_id", list.length);
        String[] args = toArgs(list);
        // Paths must be read now; once the rows are deleted they can't be looked up.
        Cursor cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, where, args, null);
        if (cursor == null) {
            return new String[0];
        }
        // Ids missing from the store add no path, so the array can be shorter than list.
        String[] paths = new String[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            paths[i] = cursor.getString(1);
        }
        cursor.close();
        // The queue drops the songs before the store does; skipped while unbound.
        if (sService != null) {
            try {
                sService.removeTracks(list);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The same selection and args as the lookup, so the rows whose paths were read are the
        // ones deleted.
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, where, args);
        return paths;
    }

    public static void scanMedia(Context context, String path) {
        // Asks the media scanner to add or refresh the file in the store; no completion callback
        // is used.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void scanMedia(Context context, File file) {
        scanMedia(context, file.getAbsolutePath());
    }

    /**
     * "m:ss" under an hour, "h:mm:ss" from an hour on.
     */
    public static String makeTimeString(Context context, long secs) {
        // 185 s gives "3:05"; 3725 s gives "1:02:05" (3725/3600 = 1, 125/60 = 2, 3725%60 = 5).
        if (secs < 3600) {
            return String.format("%d:%02d", secs / 60, secs % 60);
        }
        return String.format("%d:%02d:%02d", secs / 3600, (secs % 3600) / 60, secs % 60);
    }

    /**
     * Shows the current song in the now-playing bar and wires its play button.
     */
    public static void updateNowPlaying(Activity activity) {
        // The activity's layout must contain main_player_bottom; otherwise this is null and the
        // next line throws.
        View nowPlaying = activity.findViewById(R.id.main_player_bottom);
        TextView title = (TextView) nowPlaying.findViewById(R.id.main_album);
        TextView artist = (TextView) nowPlaying.findViewById(R.id.artist_album);
        ImageView art = (ImageView) nowPlaying.findViewById(R.id.ab_play_icon);
        ImageView play = (ImageView) nowPlaying.findViewById(R.id.playpause);
        play.setOnClickListener(new PlayPauseClickListener());
        try {
            // An audio id of -1 means no current song, and the placeholder below is shown.
            if (sService != null && sService.getAudioId() != -1) {
                title.setText(sService.getTrackName());
                artist.setText(sService.getArtistName());
                // Album art is loaded asynchronously from the album-art uri built from the album
                // id.
                ImageLoader.getInstance().displayImage("content://media/external/audio/albumart/" + sService.getAlbumId(), art);
                play.setImageResource(sService.isPlaying() ? R.drawable.ic_pause_circle_filled_white_48dp : R.drawable.ic_play_circle_filled_white_48dp);
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The placeholder path keeps whatever album art was shown before.
        title.setText(2131165295);
        artist.setText("");
        play.setImageResource(R.drawable.ic_play_circle_filled_white_48dp);
    }

    /**
     * Shows the window's progress indicator while the media scanner works on external storage.
     */
    public static void setSpinnerState(Activity activity) {
        boolean scanning = false;
        // The scanner uri answers with the volume being scanned, or no row when idle.
        Cursor cursor = query(activity, MediaStore.getMediaScannerUri(), new String[]{MediaStore.MEDIA_SCANNER_VOLUME}, null, null, null);
        if (cursor != null) {
            // Only a single row naming "external" counts as scanning.
            if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                scanning = "external".equals(cursor.getString(0));
            }
            cursor.close();
        }
        activity.setProgressBarIndeterminateVisibility(scanning);
    }

    /**
     * Only UnsupportedOperationException is caught; the resolver may also return null, so callers
     * check both ways.
     */
    public static Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (UnsupportedOperationException e) {
            // A URI the provider does not answer gives no cursor.
            return null;
        }
    }

    /**
     * The music of the store; ringtones the cutter saved are not music.
     */
    public static Cursor getAllSongCursor(Context context) {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songColumns, "is_music=1", null, songSort);
    }

    /**
     * null when there is no song (PlayAllSongsRunnable then does nothing).
     */
    public static long[] getAllSongs(Context context) {
        long[] list = closeAndGetIds(context, getAllSongCursor(context));
        // closeAndGetIds gives an empty array for no songs or a null cursor; both become null
        // here.
        return list.length == 0 ? null : list;
    }

    /**
     * 100 artists, 101 albums, 102 genres; the name is column 1.
     */
    public static Cursor getCursorArtiAlbuGend(Context context, int type) {
        // Any other type gives null.
        switch (type) {
            case 100:
                // Artists also carry their track count in column 2.
                return query(context, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, new String[]{"_id", "artist", "number_of_tracks"}, null, null, "artist COLLATE NOCASE");
            case 101:
                return query(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{"_id", "album"}, null, null, "album COLLATE NOCASE");
            case 102:
                return query(context, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, new String[]{"_id", "name"}, null, null, "name COLLATE NOCASE");
        }
        return null;
    }

    /**
     * 101: the songs of the album with that name; 103: the songs whose title, artist or album
     * contains the text.
     */
    public static Cursor getSongCursorForArtiAlbu(Context context, String text, int type) {
        if (type == 101) {
            // Matches the album name exactly, so different albums sharing a name are listed
            // together.
            return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songColumns, "album=?", new String[]{text}, songSort);
        }
        if (type == 103) {
            // "rock" becomes "%rock%"; a % or _ typed into the text also acts as a wildcard.
            String like = "%" + text + "%";
            return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songColumns, "title LIKE ? OR artist LIKE ? OR album LIKE ?", new String[]{like, like, like}, songSort);
        }
        return null;
    }

    /**
     * 100: the songs of the artist with that id.
     */
    public static Cursor getSongCursorForArtiAlbu(Context context, long artistId, int type) {
        if (type == 100) {
            return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songColumns, "artist_id=?", new String[]{String.valueOf(artistId)}, songSort);
        }
        return null;
    }

    public static Cursor getSongCursorForGenreId(Context context, long genreId) {
        // The result is in title order, not the genre members' order.
        long[] ids = getSongsIdsFromGenreId(context, genreId);
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songColumns, inSelection("_id", ids.length), toArgs(ids), songSort);
    }

    /**
     * Reads audio_id where the cursor has it (playlist and genre members), otherwise _id.
     */
    public static long[] getSongsIdsFromCursor(Context context, Cursor cursor) {
        if (cursor == null) {
            return new long[0];
        }
        // getColumnIndex gives -1 when audio_id is absent; getColumnIndexOrThrow then throws if
        // _id is missing too.
        int column = cursor.getColumnIndex("audio_id");
        if (column < 0) {
            column = cursor.getColumnIndexOrThrow("_id");
        }
        long[] list = new long[cursor.getCount()];
        // Rewinding to before the first row reads the whole cursor whatever its position; it ends
        // past the last row.
        cursor.moveToPosition(-1);
        for (int i = 0; cursor.moveToNext(); i++) {
            list[i] = cursor.getLong(column);
        }
        return list;
    }

    public static long[] getSongsIdsFromAlbum_name(Context context, String album) {
        return closeAndGetIds(context, getSongCursorForArtiAlbu(context, album, 101));
    }

    public static long[] getSongsIdsFromArtistid(Context context, String artistId) {
        return closeAndGetIds(context, query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "artist_id=?", new String[]{artistId}, songSort));
    }

    public static long[] getSongsIdsFromGenreId(Context context, long genreId) {
        // Genre member rows hold the song in audio_id.
        return closeAndGetIds(context, query(context, MediaStore.Audio.Genres.Members.getContentUri("external", genreId), new String[]{"audio_id"}, null, null, null));
    }

    public static long[] getSongListForPlaylist(Context context, long plid) {
        // play_order keeps the playlist's own order.
        return closeAndGetIds(context, query(context, MediaStore.Audio.Playlists.Members.getContentUri("external", plid), new String[]{"audio_id"}, null, null, "play_order"));
    }

    /**
     * The songs anywhere under the folder, in path order.
     */
    public static long[] getAllSongsUnderSelectedDir(Context context, String dir) {
        // "/sdcard/Music" gives "/sdcard/Music/%", matching "/sdcard/Music/a.mp3" and
        // "/sdcard/Music/live/b.mp3" alike, nested folders included.
        Cursor cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, "_data LIKE ?", new String[]{dir + "/%"}, "_data");
        // Sized by the LIKE matches, then trimmed to those that pass the exact prefix test.
        long[] found = new long[cursor == null ? 0 : cursor.getCount()];
        int count = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // LIKE ignores case and reads '_' as any character; the prefix test is exact.
                if (cursor.getString(1).startsWith(dir + "/")) {
                    found[count++] = cursor.getLong(0);
                }
            }
            cursor.close();
        }
        long[] ids = new long[count];
        System.arraycopy(found, 0, ids, 0, count);
        return ids;
    }

    /**
     * The songs directly in the file's folder, in path order, and the file's place among them (-1
     * when the file is not in the store).
     */
    public static PairValsForAudioUnderDir getAllSongsUnderSelectedFile(Context context, File file) {
        // The file must have a parent folder; getParentFile is null otherwise and this throws.
        String folder = file.getParentFile().getAbsolutePath();
        Cursor cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, "_data LIKE ?", new String[]{folder + "/%"}, "_data");
        long[] found = new long[cursor == null ? 0 : cursor.getCount()];
        int count = 0;
        int pos = -1;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows in subfolders match the LIKE but are skipped: for folder "/m",
                // "/m/live/b.mp3" has parent "/m/live".
                if (!folder.equals(new File(path).getParent())) {
                    continue;
                }
                if (path.equals(file.getAbsolutePath())) {
                    // count is read before the increment below, so pos is the file's index in the
                    // returned ids.
                    pos = count;
                }
                found[count++] = cursor.getLong(0);
            }
            cursor.close();
        }
        long[] ids = new long[count];
        System.arraycopy(found, 0, ids, 0, count);
        return new PairValsForAudioUnderDir(ids, pos);
    }

    /**
     * The song's audio id, -1 when the path is not in the store.
     */
    public static int getMediaItemIdFromAbspath(Context context, String path) {
        int id = -1;
        // Only the first matching row is read.
        Cursor cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{path}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            cursor.close();
        }
        return id;
    }

    public static String getPathById(Context context, long id) {
        String path = null;
        Cursor cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, "_id=?", new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    public static long getAlbumIdFromSongid(Context context, long id) {
        // -1 when the id is not in the store.
        long albumId = -1;
        Cursor cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"album_id"}, "_id=?", new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                albumId = cursor.getLong(0);
            }
            cursor.close();
        }
        return albumId;
    }

    /**
     * Every column of the song's row.
     */
    public static Cursor getSongDetailsFrmId(Context context, long id) {
        // A null projection returns every column; the caller closes the cursor.
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_id=?", new String[]{String.valueOf(id)}, null);
    }

    public static Cursor getSongDetailsFromAbspath(Context context, String path) {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[]{path}, null);
    }

    /**
     * Reads then closes the cursor; a null cursor yields an empty array.
     */
    private static long[] closeAndGetIds(Context context, Cursor cursor) {
        long[] list = getSongsIdsFromCursor(context, cursor);
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * count 2 gives "_id IN (?,?)", one placeholder per id.
     */
    private static String inSelection(String column, int count) {
        StringBuilder where = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < count; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        return where.append(")").toString();
    }

    /**
     * Args keep the list order, one per placeholder from inSelection.
     */
    private static String[] toArgs(long[] list) {
        String[] args = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            args[i] = String.valueOf(list[i]);
        }
        return args;
    }
}
