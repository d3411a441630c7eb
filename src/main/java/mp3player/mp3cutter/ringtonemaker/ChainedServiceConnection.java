/*
 * Service connection wrapper that publishes the bound music service as the static
 * MusicUtilities.sService and then forwards the callbacks to an optional delegate.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ChainedServiceConnection implements ServiceConnection {
    ServiceConnection delegate;
    
    ChainedServiceConnection(ServiceConnection connection) {
        this.delegate = connection;
    }
    
    public final void onServiceConnected(ComponentName classname, IBinder service) {
        // This is set before the delegate runs, so the delegate can already use sService.
        MusicUtilities.sService = myaidlservice.Stub.asInterface(service);
        if (this.delegate != null) {
            this.delegate.onServiceConnected(classname, service);
        }
    }
    
    public final void onServiceDisconnected(ComponentName classname) {
        if (this.delegate != null) {
            this.delegate.onServiceDisconnected(classname);
        }
        // This is cleared only after the delegate has been notified, so the delegate can still
        // reach sService during its own disconnect handling.
        MusicUtilities.sService = null;
    }
}
