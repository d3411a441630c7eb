/*
 * Sets the play button to the playing state; true gives the pause icon in the tests.
 */
package mp3player.mp3cutter.ringtonemaker;

final class PlayingRunnable implements Runnable {
    final MainActivity activity;

    PlayingRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void run() {
        this.activity.playerFrag.setPlaybuttonDrawable(true);
    }
}
