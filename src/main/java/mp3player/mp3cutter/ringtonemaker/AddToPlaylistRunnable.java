package mp3player.mp3cutter.ringtonemaker;

/**
 * Deferred action that passes the chosen song ids, with the main activity reached through the
 * option listener chain, to MusicUtilities.add_to_plylst.
 */
final class AddToPlaylistRunnable implements Runnable {

	final TrackOptionsDialogListener parent;
	final long[] ids;

	AddToPlaylistRunnable(final TrackOptionsDialogListener dialogListener, final long[] songIds) {
		parent = dialogListener;
		ids = songIds;
	}

	@Override
	public final void run() {
		MusicUtilities.add_to_plylst(this.parent.parent.activity, ids);
	}
}
