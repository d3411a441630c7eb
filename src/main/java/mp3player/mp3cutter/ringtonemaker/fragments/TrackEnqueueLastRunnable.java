/*
 * Posted for track menu option 2. It wraps the chosen song id in a one-element array and queues it
 * with addToCurrentQueue mode 3. Unlike the enqueue-next runnable, it catches and prints any
 * exception.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class TrackEnqueueLastRunnable implements Runnable {
    final TrackOptionsClickListener optionsListener;

    TrackEnqueueLastRunnable(TrackOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public final void run() {
        try {
            long[] list = new long[1];
            list[0] = optionsListener.songId;
            MusicUtilities.addToCurrentQueue(optionsListener.listener.fragment.getActivity(), list, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
