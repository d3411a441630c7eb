package mp3player.mp3cutter.ringtonemaker;

import android.preference.Preference;

import mp3player.mp3cutter.ringtonemaker.utils.common;

/**
 * The "color" setting: the picked colour becomes the action bar colour and recolours the settings
 * toolbar at once; the preference stores it.
 */
final class ColorPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment.Prefs1Fragment fragment;

    ColorPreferenceChangeListener(SettingsFragment.Prefs1Fragment prefsFragment) {
        this.fragment = prefsFragment;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int color = (Integer) newValue;
        common.setActionbarColor(color);
        if (SettingsFragment.toolbar != null) {
            SettingsFragment.toolbar.setBackgroundColor(color);
        }
        return true;
    }
}
