/*
 * Deferred action of a track tap. When it runs, it turns the whole cursor into song ids with
 * getSongsIdsFromCursor and calls MusicUtilities.playAll with those ids and the tapped position.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class TrackItemPlayRunnable implements Runnable {
    final TrackItemClickListener listener;
    final Cursor cursor;
    final int position;

    TrackItemPlayRunnable(TrackItemClickListener listener, Cursor cursor, int position) {
        this.listener = listener;
        this.cursor = cursor;
        this.position = position;
    }

    @Override
    public final void run() {
        MusicUtilities.playAll(listener.fragment.getActivity(), MusicUtilities.getSongsIdsFromCursor(listener.fragment.getActivity(), cursor), position);
    }
}
