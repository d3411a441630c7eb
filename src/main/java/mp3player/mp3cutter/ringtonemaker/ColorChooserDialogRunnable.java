/*
 * Deferred action that opens the color chooser dialog over the main activity, passing -1 as its
 * second argument.
 */
package mp3player.mp3cutter.ringtonemaker;

import mp3player.mp3cutter.ringtonemaker.colorpick.ColorChooserDialog;

final class ColorChooserDialogRunnable implements Runnable {

	final Activity_main activity;

	ColorChooserDialogRunnable(final Activity_main activity_main) {
		activity = activity_main;
	}

	@Override
	public final void run() {
		new ColorChooserDialog().show(this.activity, -1);
	}
}
