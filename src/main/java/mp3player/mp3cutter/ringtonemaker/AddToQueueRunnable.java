/*
 * Adds the menu's chosen song id to the current queue through MusicUtilities, passing mode value 2
 * rather than 3.
 */
package mp3player.mp3cutter.ringtonemaker;

final class AddToQueueRunnable implements Runnable {
	final SongMenuClickListener parent;

	AddToQueueRunnable(SongMenuClickListener songMenuClickListener) {
		parent = songMenuClickListener;
	}

	@Override
	public final void run() {
		long[] ids = new long[] { parent.songid };
		
		MusicUtilities.addToCurrentQueue(parent.parent.activity, ids, 2);
	}
}
