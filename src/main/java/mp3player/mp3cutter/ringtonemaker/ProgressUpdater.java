/*
 * Self-rescheduling task that moves the activity's seek bar to the player position every 200 ms.
 * It skips the update while the user drags the bar, with no player, or with zero duration.
 * Clearing the handler first keeps only one pending update.
 */
package mp3player.mp3cutter.ringtonemaker;

final class ProgressUpdater implements Runnable {
    final Activity_openwith activity;
    
    ProgressUpdater(Activity_openwith owner) {
        this.activity = owner;
    }
    
    public final void run() {
        if (!(this.activity.player == null || this.activity.seeking || this.activity.duration == 0)) {
            this.activity.player.getCurrentPosition();
            this.activity.seekBar.setProgress(this.activity.player.getCurrentPosition());
        }
        this.activity.handler.removeCallbacksAndMessages(null);
        this.activity.handler.postDelayed(new ProgressUpdater(this.activity), 200);
    }
}
