/*
 * Turns a tap on the view it is set on into a long click on that same view.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.view.View;

final class DirClickListener implements View.OnClickListener {

    final Adapter_dir adapter;

    DirClickListener(Adapter_dir adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        view.performLongClick();
    }
}
