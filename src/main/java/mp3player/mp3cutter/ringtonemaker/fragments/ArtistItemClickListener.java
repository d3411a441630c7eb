/*
 * Opens an artist's song list on a tap. When the row cursor is non-null and non-empty and the host
 * is Activity_main, it posts OpenArtistRunnable with that cursor, so the work runs after the click
 * callback returns.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import mp3player.mp3cutter.ringtonemaker.Activity_main;

final class ArtistItemClickListener implements AdapterView.OnItemClickListener {
    ArtistItemClickListener(Fragment_artist artistFragment) {
        this.artistFragment = artistFragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(index);
        if (!(cursor == null || cursor.getCount() <= 0 || !(this.artistFragment.getActivity() instanceof Activity_main))) {
            new Handler().post(new OpenArtistRunnable(this, cursor));
        }
    }

    final Fragment_artist artistFragment;
}
