package mp3player.mp3cutter.ringtonemaker;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import mp3player.mp3cutter.ringtonemaker.colorpick.ColorPickerPreference;

public class SettingsFragment$Prefs1Fragment extends PreferenceFragment {
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences must be inflated before these lookups. Each key must exist in the settings
		// XML, or the listener calls throw on null.
		addPreferencesFromResource(R.xml.settings);
		final Preference license = this.findPreference("license");
		license.setOnPreferenceClickListener(new LicensePreferenceListener(this));
		final Preference scanLib = this.findPreference("scanlib");
		scanLib.setOnPreferenceClickListener(new ScanLibraryPreferenceListener(this));
		final ColorPickerPreference colorPickerPreference = (ColorPickerPreference) this.findPreference("color");
		colorPickerPreference.setOnPreferenceChangeListener(new ColorPreferenceChangeListener(this));
	}
}
