/*
 * Deferred action of a playlist tap. It reads the id of the playlist at the stored position when
 * it runs, not when the tap happened, and passes it to MusicUtilities.playPlaylist.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class PlaylistItemPlayRunnable implements Runnable {
    final PlaylistItemClickListener listener;
    final int position;

    PlaylistItemPlayRunnable(PlaylistItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        MusicUtilities.playPlaylist(listener.fragment.getActivity(), listener.fragment.playlists.get(position).getId());
    }
}
