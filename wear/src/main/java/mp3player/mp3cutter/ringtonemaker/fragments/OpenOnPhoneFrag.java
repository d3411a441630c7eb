/*
 * Builds the third pager page that MainActivity creates, inflating the open_on_phone layout and
 * wiring its one button; the fragment keeps no state of its own.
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
 * Page with a single image button whose clicks go to OpenOnPhoneClickListener, which receives this
 * fragment.
 */
public class OpenOnPhoneFrag extends Fragment {

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
      // Passing false leaves attaching to the fragment manager, so container only supplies layout
      // parameters.
      View view = inflater.inflate(R.layout.open_on_phone, container, false);
      // The cast throws ClassCastException if image_album is not an ImageButton.
      ImageButton button = (ImageButton)view.findViewById(R.id.image_album);
      button.setOnClickListener(new OpenOnPhoneClickListener(this));
      return view;
  }

}
