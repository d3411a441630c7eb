/*
 * Builds the dialog through SettingsFragment.createOpenSourceDialog, using the activity that hosts
 * the stored fragment, and shows it on each click.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.preference.Preference;

/**
 * The "license" setting: shows the open source licences dialog.
 */
final class LicensePreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment.Prefs1Fragment fragment;

    LicensePreferenceListener(SettingsFragment.Prefs1Fragment prefsFragment) {
        this.fragment = prefsFragment;
    }

    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment.createOpenSourceDialog(fragment.getActivity()).show();
        // Returning true reports the click as handled to the preference framework.
        return true;
    }
}
