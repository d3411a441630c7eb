/*
 * Turns a tap on the view it is set on into a long click on that same view, passing the tap to its
 * long-click handling.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.view.View;

final class MainListClickListener implements View.OnClickListener {

    final Adapter_activity_main_list adapter;

    MainListClickListener(Adapter_activity_main_list adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        view.performLongClick();
    }
}
