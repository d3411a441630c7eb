/*
 * Posted for track menu option 1. It wraps the chosen song id in a one-element array and queues it
 * with MusicUtilities.addToCurrentQueue mode 2.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class TrackEnqueueNextRunnable implements Runnable {
    final TrackOptionsClickListener optionsListener;

    TrackEnqueueNextRunnable(TrackOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public final void run() {
        long[] list = new long[1];
        list[0] = optionsListener.songId;
        MusicUtilities.addToCurrentQueue(optionsListener.listener.fragment.getActivity(), list, 2);
    }
}
