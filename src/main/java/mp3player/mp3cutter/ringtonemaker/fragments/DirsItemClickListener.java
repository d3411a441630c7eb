/*
 * Turns a tap on the folder list into a DirsEntryRunnable. The runnable is posted to a Handler on
 * the calling thread, under this listener's lock, so navigation runs after the click callback
 * returns.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

final class DirsItemClickListener implements AdapterView.OnItemClickListener {
    DirsItemClickListener(Fragment_dirs dirsFragment) {
        this.dirsFragment = dirsFragment;
    }

    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        synchronized (this) {
            new Handler().post(new DirsEntryRunnable(this, position));
        }
    }

    final Fragment_dirs dirsFragment;
}
