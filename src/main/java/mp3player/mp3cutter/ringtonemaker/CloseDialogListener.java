/*
 * Dismisses the dialog it is attached to when its button is pressed, holding a reference to the
 * song menu listener that created it.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	final SongMenuClickListener parent;

	CloseDialogListener(SongMenuClickListener songMenuClickListener) {
		parent = songMenuClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
