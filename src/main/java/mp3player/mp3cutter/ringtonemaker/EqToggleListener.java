package mp3player.mp3cutter.ringtonemaker;

import android.widget.CompoundButton;

/**
 * The equalizer screen's on/off toggle: switches the equalizer, bass boost and reverb together and
 * remembers the state under eqKey.
 */
final class EqToggleListener implements CompoundButton.OnCheckedChangeListener {
    final Activity_Equalizer equalizer;

    EqToggleListener(Activity_Equalizer activity_Equalizer) {
        this.equalizer = activity_Equalizer;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (Service_mediaplay.getEqualizer() != null) {
            Service_mediaplay.getEqualizer().setEnabled(isChecked);
        }
        if (Service_mediaplay.getBassBoost() != null) {
            Service_mediaplay.getBassBoost().setEnabled(isChecked);
        }
        if (Service_mediaplay.getReverb() != null) {
            Service_mediaplay.getReverb().setEnabled(isChecked);
        }
        SharedPrefComp.apply(equalizer.prefs.edit().putBoolean(equalizer.eqKey, isChecked));
    }
}
