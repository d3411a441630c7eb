/*
 * On click, asks the hosting MainActivity to send OPEN_ON_PHONE, which the tests see as
 * /open_on_phone; any other host activity fails the cast.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.view.View;

import mp3player.mp3cutter.ringtonemaker.MainActivity;

final class OpenOnPhoneClickListener implements View.OnClickListener {
    final OpenOnPhoneFrag fragment;

    OpenOnPhoneClickListener(OpenOnPhoneFrag openOnPhoneFrag) {
        this.fragment = openOnPhoneFrag;
    }

    public final void onClick(View view) {
        ((MainActivity) this.fragment.getActivity()).SendMsg(MainActivity.OPEN_ON_PHONE);
    }
}
