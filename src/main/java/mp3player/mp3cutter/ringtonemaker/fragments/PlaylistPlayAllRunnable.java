/*
 * Posted for playlist menu option 0. It looks up the playlist at the stored position when it runs
 * and starts it with MusicUtilities.playPlaylist, the same call a plain tap makes.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class PlaylistPlayAllRunnable implements Runnable {
    final PlaylistOptionsClickListener optionsListener;

    PlaylistPlayAllRunnable(PlaylistOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public final void run() {
        MusicUtilities.playPlaylist(optionsListener.listener.fragment.getActivity(), optionsListener.listener.fragment.playlists.get(optionsListener.position).getId());
    }
}
