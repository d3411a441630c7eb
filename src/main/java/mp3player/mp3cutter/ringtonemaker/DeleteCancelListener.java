/*
 * Cancel button of the delete screen, which closes it without deleting anything.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {
    final DeleteItems deleteItems;
    
    DeleteCancelListener(DeleteItems deleteItems) {
        this.deleteItems = deleteItems;
    }
    
    public final void onClick(View v) {
        deleteItems.finish();
    }
}
