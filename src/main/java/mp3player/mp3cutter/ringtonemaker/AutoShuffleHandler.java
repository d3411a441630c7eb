/*
 * Handles a message with what == 1 that carries a Context in obj. It launches the main activity
 * with an autoshuffle extra, at most once, as guarded by MediaButtonIntentReceiver's shuffleSent
 * flag.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class AutoShuffleHandler extends Handler {
    AutoShuffleHandler() {
    }
    
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!MediaButtonIntentReceiver.shuffleSent) {
                    Context context = (Context) msg.obj;
                    Intent i = new Intent();
                    i.putExtra("autoshuffle", "true");
                    // NEW_TASK is needed when the context is not an Activity, for example a
                    // receiver.
                    i.setClass(context, Activity_main.class);
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                    // This is marked only after startActivity, so a later message with what 1 does
                    // nothing.
                    MediaButtonIntentReceiver.markShuffleSent();
                    return;
                }
                break;
        }
    }
}
