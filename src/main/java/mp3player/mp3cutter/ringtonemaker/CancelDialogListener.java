/*
 * Cancel button handler used by the tag editing dialog; it only cancels that dialog, so nothing
 * typed is saved.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	final TrackOptionsDialogListener parent;

	CancelDialogListener(final TrackOptionsDialogListener dialogListener) {
		parent = dialogListener;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
