/*
 * Loads the album list off the UI thread and shows it in the album fragment's grid. doInBackground
 * calls getCursorArtiAlbuGend with the value 101 on the worker thread. onPostExecute then runs on
 * the UI thread, wraps the cursor in an Adapter_album, attaches it to the grid and hides the
 * progress bar.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.widget.CursorAdapter;
import android.view.View;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.adapters.Adapter_album;

final class AlbumLoadTask extends AsyncTask {
    AlbumLoadTask(Fragment_album albumFragment) {
        this.albumFragment = albumFragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return MusicUtilities.getCursorArtiAlbuGend(this.albumFragment.getActivity(), 101);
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
        try {
            String[] from = new String[]{"album"};
            // The "album" column is bound to this view id; from and to are matched by position.
            int[] to = new int[]{2131624160};
            Adapter_album adapter = new Adapter_album(this.albumFragment.getActivity(), R.layout.gridview_item, (Cursor) result, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            this.albumFragment.gridView.setAdapter(adapter);
            this.albumFragment.getActivity().findViewById(R.id.progressBar1).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final Fragment_album albumFragment;
}
