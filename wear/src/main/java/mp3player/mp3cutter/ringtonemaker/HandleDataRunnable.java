package mp3player.mp3cutter.ringtonemaker;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;

import java.util.List;

final class HandleDataRunnable implements Runnable {
    final MainActivity activity;
    final List<DataEvent> events;

    HandleDataRunnable(MainActivity mainActivity, List<DataEvent> events) {
        this.activity = mainActivity;
        this.events = events;
    }

    /**
     * /musicdata carries the title and album of the song, /progress its position in per mille.
     * Other paths are ignored.
     */
    public final void run() {
        for (DataEvent event : this.events) {
            DataItem item = event.getDataItem();
            DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
            String path = item.getUri().getPath();
            if (path.equals("/musicdata")) {
                this.activity.playerFrag.setTitle(dataMap.getString("title_key"));
                this.activity.playerFrag.setAlbum(dataMap.getString("album_key"));
            } else if (path.equals("/progress")) {
                // While the user holds the seek bar its thumb stays under the finger.
                if (!this.activity.findViewById(android.R.id.progress).isPressed()) {
                    this.activity.playerFrag.setSeekbarProgress(dataMap.getInt("progress_key"));
                }
            }
        }
    }
}
