/*
 * Publishes the current playback position to the wearable data layer as a /progress data item with
 * an integer progress_key. The put is asynchronous, and SendProgressCallback logs its outcome.
 */
package mp3player.mp3cutter.ringtonemaker;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

final class SendProgressRunnable implements Runnable {
    final DataLayerListenerServiceaby service;
    
    SendProgressRunnable(DataLayerListenerServiceaby dataLayerListenerServiceaby) {
        this.service = dataLayerListenerServiceaby;
    }
    
    public final void run() {
        try {
            PutDataMapRequest request = PutDataMapRequest.create("/progress");
            long position = this.service.musicService.position();
            long duration = this.service.musicService.duration();
            // progress in per mille of the track length
            request.getDataMap().putInt("progress_key", (int) ((1000 * position) / duration));
            Wearable.DataApi.putDataItem(this.service.apiClient, request.asPutDataRequest()).setResultCallback(new SendProgressCallback(this));
        } catch (Exception e) {
            DataLayerListenerServiceaby.LOGD("DataLayerListenerServic", "Sending data failed: ");
            e.printStackTrace();
        }
    }
}
