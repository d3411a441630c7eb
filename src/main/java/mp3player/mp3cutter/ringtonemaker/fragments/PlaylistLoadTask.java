/*
 * Loads all playlists off the UI thread and publishes them into Fragment_playlist. doInBackground
 * walks the cursor from PlaylistUtil.queryPlaylists and builds one playlistobj per row, taking the
 * id from column 0 and the name from column 1. onPostExecute runs on the UI thread. It replaces
 * the contents of fragment.playlists, sets the adapter's folder colour from the action bar colour,
 * notifies the adapter and shows the list.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

import mp3player.mp3cutter.ringtonemaker.extras.playlistobj;
import mp3player.mp3cutter.ringtonemaker.utils.PlaylistUtil;
import mp3player.mp3cutter.ringtonemaker.utils.common;

final class PlaylistLoadTask extends AsyncTask {
    final Fragment_playlist fragment;

    PlaylistLoadTask(Fragment_playlist fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Cursor cursor = PlaylistUtil.queryPlaylists(fragment.getActivity().getContentResolver());
        // A null cursor yields null, so the existing list is kept and setListShown is not called
        // by this task.
        if (cursor != null) {
            ArrayList response = new ArrayList();
            while (cursor.moveToNext()) {
                // Cancelling mid-scan closes the cursor and returns null, which onPostExecute ignores.
                if (isCancelled()) {
                    cursor.close();
                    return null;
                }
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                playlistobj playlist = new playlistobj();
                playlist.setId(id);
                playlist.setname(name);
                response.add(playlist);
            }
            cursor.close();
            return response;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Both a cancelled task and a null result leave the fragment's list and its visibility
        // unchanged.
        if (isCancelled() || result == null) {
            return;
        }
        if (fragment.playlists != null) {
            fragment.playlists.clear();
        }
        fragment.playlists.addAll((ArrayList) result);
        fragment.adapter.setFolderColor(common.getActionBarcolor(fragment.getActivity()));
        // An empty result clears the list and its rows too.
        if (fragment.playlists != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.setListShown(true);
    }
}
