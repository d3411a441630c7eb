/*
 * Turns a tap on the view it is set on into a long click on the artist row view given at
 * construction, so both gestures reach the same handling.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.view.View;

final class ArtistClickListener implements View.OnClickListener
{

    final Adapter_artist adapter;
    final View view;

    ArtistClickListener(Adapter_artist adapter, View view)
    {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void onClick(View view)
    {
        this.view.performLongClick();
    }
}
