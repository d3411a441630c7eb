/*
 * Starts playback of every song id in the list's cursor, beginning at the tapped position;
 * SongItemClickListener posts it, so the work runs after the tap callback returns.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.database.Cursor;

final class PlayAllRunnable implements Runnable {
	final SongItemClickListener parent;
	final Cursor cursor;
	final int pos;

	PlayAllRunnable(SongItemClickListener songItemClickListener, Cursor cursor,
			int pos) {
		parent = songItemClickListener;
		this.cursor = cursor;
		this.pos = pos;
	}

	@Override
	public final void run() {

		MusicUtilities.playAll(parent.activity,
				MusicUtilities.getSongsIdsFromCursor(parent.activity, cursor),
				pos);

	}
}
