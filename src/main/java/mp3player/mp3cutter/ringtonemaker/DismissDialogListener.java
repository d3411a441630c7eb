/*
 * Dismisses the long-click song menu dialog when its cancel button is pressed, keeping a reference
 * to the long-click listener that built it.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final SongItemLongClickListener parent;

	DismissDialogListener(SongItemLongClickListener songItemLongClickListener) {
		parent = songItemLongClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
