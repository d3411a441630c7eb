package mp3player.mp3cutter.ringtonemaker;

final class RequestDataRunnable implements Runnable {
    final MainActivity activity;

    RequestDataRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * The queued request fires: the next requestData() call may queue another one.
     */
    public final void run() {
        this.activity.canRequestData = true;
        this.activity.SendMsg(MainActivity.MSG_GETDATA);
    }
}
