/*
 * Runnable posted for playlist menu option 2. It loads the song ids of the playlist at the stored
 * position and hands them to MusicUtilities.addToCurrentQueue with mode 3, while the enqueue-next
 * runnable passes 2.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class PlaylistEnqueueLastRunnable implements Runnable {
    final PlaylistOptionsClickListener optionsListener;

    PlaylistEnqueueLastRunnable(PlaylistOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public final void run() {
        MusicUtilities.addToCurrentQueue(optionsListener.listener.fragment.getActivity(), MusicUtilities.getSongListForPlaylist(optionsListener.listener.fragment.getActivity(), optionsListener.listener.fragment.playlists.get(optionsListener.position).getId()), 3);
    }
}
