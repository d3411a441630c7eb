/*
 * Runnable that finishes the given activity unless it is already finishing.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.app.Activity;
import android.content.Context;

final class FinishActivityRunnable implements Runnable {
    final Context context;
    
    FinishActivityRunnable(Context context) {
        this.context = context;
    }
    
    public final void run() {
        // The context must be an Activity, or this cast throws ClassCastException.
        if (!((Activity) this.context).isFinishing()) {
            ((Activity) this.context).finish();
        }
    }
}
