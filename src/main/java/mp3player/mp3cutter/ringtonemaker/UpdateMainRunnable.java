/*
 * Runs the main activity's update_main method each time this runnable is executed.
 */
package mp3player.mp3cutter.ringtonemaker;

final class UpdateMainRunnable implements Runnable {
	
	final Activity_main activity;
	
	UpdateMainRunnable(Activity_main activity){
		this.activity = activity;
	}

	@Override
	public void run() {		
		activity.update_main();		
	}

}
