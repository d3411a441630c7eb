/*
 * Hands the menu's chosen song id, wrapped in a one-element array, to MusicUtilities.add_to_plylst
 * along with the main activity.
 */
package mp3player.mp3cutter.ringtonemaker;

final class AddToPlaylistRunnable2 implements Runnable {
	final SongMenuClickListener parent;

	AddToPlaylistRunnable2(SongMenuClickListener songMenuClickListener) {
		parent = songMenuClickListener;
	}

	@Override
	public final void run() {
		long[] ids = new long[] { parent.songid };
		MusicUtilities.add_to_plylst(parent.parent.activity,
                ids);
	}
}
