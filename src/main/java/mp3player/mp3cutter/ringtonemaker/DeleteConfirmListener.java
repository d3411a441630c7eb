/*
 * Confirm button of the delete screen. It chooses between direct deletion and a
 * permission-mediated deletion path based on the API level.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.os.Build;
import android.view.View;

import com.aby.fileaccesstone.FilePermissonUtil;

final class DeleteConfirmListener implements View.OnClickListener {
    final DeleteItems deleteItems;
    
    DeleteConfirmListener(DeleteItems deleteItems) {
        this.deleteItems = deleteItems;
    }
    
    public final void onClick(View v) {
        // Below API 21, the tracks are deleted directly and the screen is closed at once.
        if (Build.VERSION.SDK_INT < 21) {
            MusicUtilities.deleteTracks(deleteItems, deleteItems.trackIds);
            deleteItems.finish();
            return;
        }
        // The permission helper is static and created lazily, so it is shared across DeleteItems
        // instances. This path does not finish the activity.
        if (DeleteItems.permissionUtil == null) {
            DeleteItems.permissionUtil = new FilePermissonUtil(this.deleteItems);
        }
        MusicUtilities.deleteTracksapi21(deleteItems, DeleteItems.permissionUtil, deleteItems.trackIds);
    }
}
