/*
 * Appends every song id from the long-click menu's cursor to the current play queue through
 * MusicUtilities.addToCurrentQueue, passing the mode value 3.
 */
package mp3player.mp3cutter.ringtonemaker;

final class AddAllToQueueRunnable implements Runnable {
	final SongMenuClickListener parent;

	AddAllToQueueRunnable(SongMenuClickListener songMenuClickListener) {
		parent = songMenuClickListener;
	}

	@Override
	public final void run() {
		MusicUtilities.addToCurrentQueue(
				parent.parent.activity,
				MusicUtilities.getSongsIdsFromCursor(parent.parent.activity,
						parent.cursor),
                3);
	}
}
