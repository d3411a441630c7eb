/*
 * Receiver that relays music broadcasts to the data-layer service. A metadata change triggers a
 * track-info send, and a play-state change triggers a playing or paused message.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlayStateReceiver extends BroadcastReceiver {
    final DataLayerListenerServiceaby service;
    
    PlayStateReceiver(DataLayerListenerServiceaby dataLayerListenerServiceaby) {
        this.service = dataLayerListenerServiceaby;
    }
    
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.android.music.metachanged")) {
            this.service.sendTrackInfo();
        } else if (action.equals("com.android.music.playstatechanged")) {
            // Any failure, such as a remote error or a missing musicService, is printed and no
            // message is sent.
            try {
                if (this.service.musicService.isPlaying()) {
                    this.service.SendMsg("msg_playing");
                } else {
                    this.service.SendMsg("msg_paused");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
