/*
 * Adds only the menu's chosen song id to the current queue with mode value 3; any exception is
 * printed and otherwise ignored.
 */
package mp3player.mp3cutter.ringtonemaker;

final class AddSongToQueueRunnable implements Runnable {
	final SongMenuClickListener parent;

	AddSongToQueueRunnable(SongMenuClickListener songMenuClickListener) {
		parent = songMenuClickListener;
	}

	@Override
	public final void run() {
		try{
		
		long[] ids = new long[] { parent.songid };
		MusicUtilities.addToCurrentQueue(parent.parent.activity, ids, 3);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

	}
}
