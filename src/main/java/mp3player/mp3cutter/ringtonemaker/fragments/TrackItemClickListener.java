/*
 * Plays a track on tap. It takes the cursor behind the list's CursorAdapter and, only if that
 * cursor exists and has rows, posts a TrackItemPlayRunnable with the cursor and tapped position.
 * Playback then starts after the click callback returns.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.AdapterView;

final class TrackItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_track fragment;

    TrackItemClickListener(Fragment_track fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor audiocursor = ((CursorAdapter) parent.getAdapter()).getCursor();
        if (audiocursor != null && audiocursor.getCount() > 0) {
            new Handler().post(new TrackItemPlayRunnable(this, audiocursor, position));
        }
    }
}
