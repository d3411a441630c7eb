/*
 * Loads the artist list on a worker thread and installs it in the artist list fragment.
 * doInBackground calls getCursorArtiAlbuGend with the value 100. onPostExecute, on the UI thread,
 * builds an Adapter_artist, tints it with the action bar color and shows the list.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.widget.CursorAdapter;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.adapters.Adapter_artist;
import mp3player.mp3cutter.ringtonemaker.utils.common;

final class ArtistLoadTask extends AsyncTask {
    ArtistLoadTask(Fragment_artist artistFragment) {
        this.artistFragment = artistFragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return MusicUtilities.getCursorArtiAlbuGend(this.artistFragment.getActivity(), 100);
    }

    /**
     * A cancelled load closes the cursor that its query still returned.
     */
    @Override
    protected final void onCancelled(Object result) {
        if (result != null) {
            ((Cursor) result).close();
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A null cursor leaves the fragment's list hidden and its adapter field unchanged.
        if (!isCancelled() && result != null) {
            String[] from = new String[]{"artist"};
            int[] to = new int[]{R.id.textViewAlbumCount};
            // The adapter is stored in the fragment's field rather than a local, so other fragment
            // code can reach it after the load. It binds the artist column to textViewAlbumCount
            // and registers a content observer, so changes to the cursor's data reach the adapter.
            this.artistFragment.adapter = new Adapter_artist(this.artistFragment.getActivity(), R.layout.dirs_list_item, (Cursor) result, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            if (this.artistFragment.adapter != null) {
                this.artistFragment.adapter.setFolderColor(common.getActionBarcolor(this.artistFragment.getActivity()));
            }
            this.artistFragment.setListAdapter(this.artistFragment.adapter);
            this.artistFragment.setListShown(true);
        }
    }

    final Fragment_artist artistFragment;
}
