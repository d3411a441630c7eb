/*
 * Builds the second pager page that MainActivity creates, inflating the volume layout and wiring
 * its two buttons; with no state kept, each onCreateView call attaches fresh listeners.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import mp3player.mp3cutter.ringtonemaker.R;

/**
 * Volume page. The volume_options and volume_play buttons each get a listener that receives this
 * fragment.
 */
public class VolumeFragment extends Fragment{

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passing false leaves attaching to the fragment manager, so container only supplies
        // layout parameters.
        View view = inflater.inflate(R.layout.volume, container, false);
        ((ImageButton)view.findViewById(R.id.volume_options)).setOnClickListener(new VolumeOptionsClickListener(this));
        ((ImageButton)view.findViewById(R.id.volume_play)).setOnClickListener(new VolumePlayClickListener(this));
        return view;
    }
}
