/*
 * Inflates the open_on_phone layout and makes its image_album button handle taps through an
 * AlbumNegativeClickListener that holds a reference to this fragment.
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

public class ShuffleFrag extends Fragment{

    @Override
    @Nullable
    public View onCreateView(  LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.open_on_phone, container, false);
        ImageButton button = (ImageButton)view.findViewById(R.id.image_album);
        button.setOnClickListener(new AlbumNegativeClickListener(this));
        return view;
    }

}
