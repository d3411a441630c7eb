/*
 * Sets the play button to the paused state; false gives the play icon in the tests.
 */
package mp3player.mp3cutter.ringtonemaker;

final class PausedRunnable implements Runnable {
    final MainActivity activity;

    PausedRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void run() {
        this.activity.playerFrag.setPlaybuttonDrawable(false);
    }
}
