/*
 * Plays a playlist on a normal tap. Positions inside the fragment's playlists list post a
 * PlaylistItemPlayRunnable to a new Handler, so playback starts after the click callback returns.
 * Out-of-range positions do nothing.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_playlist fragment;

    PlaylistItemClickListener(Fragment_playlist fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (position >= 0 && position < fragment.playlists.size()) {
            new Handler().post(new PlaylistItemPlayRunnable(this, position));
        }
    }
}
