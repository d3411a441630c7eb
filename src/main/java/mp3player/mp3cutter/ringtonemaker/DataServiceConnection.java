/*
 * Service connection that gives the data-layer service its music-service interface and tracks
 * whether the service is bound.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class DataServiceConnection implements ServiceConnection {
    final DataLayerListenerServiceaby service;
    
    DataServiceConnection(DataLayerListenerServiceaby dataLayerListenerServiceaby) {
        this.service = dataLayerListenerServiceaby;
    }
    
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.service.musicService = myaidlservice.Stub.asInterface(iBinder);
        this.service.bound = true;
    }
    
    public final void onServiceDisconnected(ComponentName componentName) {
        // Only the flag is cleared; musicService keeps its old reference, so callers should check
        // bound first.
        this.service.bound = false;
    }
}
