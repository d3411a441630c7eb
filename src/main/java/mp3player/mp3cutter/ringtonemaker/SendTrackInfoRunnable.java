/*
 * Publishes the current track's title and album from the music service to the wearable data layer
 * as a /musicdata item.
 */
package mp3player.mp3cutter.ringtonemaker;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

final class SendTrackInfoRunnable implements Runnable {
    final DataLayerListenerServiceaby service;
    
    SendTrackInfoRunnable(DataLayerListenerServiceaby dataLayerListenerServiceaby) {
        this.service = dataLayerListenerServiceaby;
    }
    
    public final void run() {
        try {
            PutDataMapRequest request = PutDataMapRequest.create("/musicdata");
            request.getDataMap().putString("title_key", this.service.musicService.getTrackName());
            request.getDataMap().putString("album_key", this.service.musicService.getAlbumName());
            // The put is asynchronous, and SendTrackInfoCallback logs its outcome.
            Wearable.DataApi.putDataItem(this.service.apiClient, request.asPutDataRequest()).setResultCallback(new SendTrackInfoCallback(this));
        } catch (Exception e) {
            // Remote failures, or a missing musicService, land here and nothing is sent.
            DataLayerListenerServiceaby.LOGD("DataLayerListenerServic", "Sending data failed: ");
            e.printStackTrace();
        }
    }
}
