package mp3player.mp3cutter.ringtonemaker;

final class RequestPositionRunnable implements Runnable {
    final MainActivity activity;

    RequestPositionRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * The queued request fires: the next requestPosition() call may queue another one.
     */
    public final void run() {
        this.activity.canRequestPosition = true;
        this.activity.SendMsg(MainActivity.MSG_GETPOSITION);
    }
}
