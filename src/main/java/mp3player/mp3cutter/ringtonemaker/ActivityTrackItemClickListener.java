/*
 * Handles a tap on a row of the track list by either moving within the playing queue or starting
 * playback of the whole list from the tapped row.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

final class ActivityTrackItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityTrack track;

	ActivityTrackItemClickListener(final ActivityTrack activityTrack) {
		track = activityTrack;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// An empty cursor has no row to play, so the tap is ignored.
		if (track.trackCursor.getCount() == 0) {
			return;
		}
		// When the list is the live queue, the service only changes its queue position; a remote
		// failure falls through to playAll instead.
		if (track.trackCursor instanceof NowPlayingCursor && MusicUtilities.sService != null) {
			try {
				MusicUtilities.sService.setQueuePosition(position);
				return;
			} catch (final RemoteException ex) {
			}
		}
		MusicUtilities.playAll(track, this.track.trackCursor, position);
	}
}
