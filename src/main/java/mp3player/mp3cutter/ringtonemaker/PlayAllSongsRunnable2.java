/*
 * Plays every song id from the long-click menu's cursor, starting at the menu's saved position,
 * using the activity reached through the menu's parent.
 */
package mp3player.mp3cutter.ringtonemaker;

final class PlayAllSongsRunnable2 implements Runnable {
	final SongMenuClickListener parent;

	PlayAllSongsRunnable2(SongMenuClickListener songMenuClickListener) {
		parent = songMenuClickListener;
	}

	@Override
	public final void run() {
		MusicUtilities.playAll(parent.parent.activity,
				MusicUtilities.getSongsIdsFromCursor(parent.parent.activity,
						parent.cursor), parent.pos);

	}
}
