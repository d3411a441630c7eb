/*
 * Plays every song in the library, starting at the index randomIndex picks for the last valid
 * position, then refreshes the player list; a null song list does nothing.
 */
package mp3player.mp3cutter.ringtonemaker;

final class PlayAllSongsRunnable implements Runnable {

	final Activity_main activity;

	PlayAllSongsRunnable(final Activity_main activity_main) {
		activity = activity_main;
	}

	@Override
	public final void run() {
		final long[] allSongs = MusicUtilities.getAllSongs(activity);
		if (allSongs != null) {
			MusicUtilities.playAll(this.activity, allSongs, Activity_main.randomIndex(allSongs.length - 1));
			this.activity.refreshPlayerAdapter();
		}
	}
}
