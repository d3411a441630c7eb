package mp3player.mp3cutter.ringtonemaker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.aby.fileaccesstone.FilePermissonUtil;

/**
 * Dialog-like screen that asks before deleting songs: shows the extra "description" and deletes
 * the songs whose ids are in the extra "items" once confirmed (DeleteConfirmListener); cancel
 * closes it (DeleteCancelListener).
 */
public class DeleteItems extends Activity {
    /**
     * Made by the first confirm and kept for later ones.
     */
    static FilePermissonUtil permissionUtil;
    long[] trackIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_items);
        setTitle(R.string.delete);

        Bundle extras = getIntent().getExtras();
        trackIds = extras.getLongArray("items");
        ((TextView) findViewById(R.id.delete_description)).setText(extras.getString("description"));

        findViewById(R.id.delete_confirm).setOnClickListener(new DeleteConfirmListener(this));
        findViewById(R.id.delete_cancel).setOnClickListener(new DeleteCancelListener(this));
    }
}
