/*
 * Loads the cursor from getAllSongCursor on a worker thread. Back on the UI thread, it shows that
 * cursor in the track list fragment through an Adapter_activity_main_list built on the
 * playlist_list_item layout.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.widget.CursorAdapter;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.adapters.Adapter_activity_main_list;

final class TrackLoadTask extends AsyncTask {
    TrackLoadTask(Fragment_track trackFragment) {
        this.trackFragment = trackFragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return MusicUtilities.getAllSongCursor(this.trackFragment.getActivity());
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
        // A null cursor leaves the list hidden, since setListShown is reached only with a result.
        if (!isCancelled() && result != null) {
            String[] from = new String[]{"artist"};
            int[] to = new int[]{R.id.textViewAlbumCount};
            // The adapter binds the artist column to textViewAlbumCount and registers a content
            // observer for changes to the cursor's data. It is kept in a local, not a fragment
            // field, so the fragment reaches it only through its list.
            Adapter_activity_main_list adapter = new Adapter_activity_main_list(this.trackFragment.getActivity(), R.layout.playlist_list_item, (Cursor) result, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            this.trackFragment.setListAdapter(adapter);
            this.trackFragment.setListShown(true);
        }
    }

    final Fragment_track trackFragment;
}
