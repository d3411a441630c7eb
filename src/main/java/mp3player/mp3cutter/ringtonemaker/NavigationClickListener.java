package mp3player.mp3cutter.ringtonemaker;

import android.view.View;

/**
 * The settings toolbar's up button: closes the settings.
 */
final class NavigationClickListener implements View.OnClickListener {
    final SettingsFragment activity;

    NavigationClickListener(SettingsFragment settingsFragment) {
        this.activity = settingsFragment;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
