/*
 * Opens the options menu for the current track, titled with its name; item taps go to
 * TrackOptionsDialogListener and the cancel button to EmptyClickListener.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class TrackOptionsClickListener implements View.OnClickListener {

	final Activity_main activity;
	final String[] items;

	TrackOptionsClickListener(final Activity_main activity_main, final String[] array) {
		activity = activity_main;
		items = array;
	}

	@Override
	public final void onClick(final View v) {
		// With no service bound the tap does nothing; an error while reading the name is printed
		// and no dialog appears.
		if (this.activity.musicService != null) {
			try {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
				builder.setTitle(this.activity.musicService.getTrackName());
				builder.setItems(items, new TrackOptionsDialogListener(this));
				builder.setNegativeButton(android.R.string.cancel, new EmptyClickListener(this));
				builder.create().show();
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
