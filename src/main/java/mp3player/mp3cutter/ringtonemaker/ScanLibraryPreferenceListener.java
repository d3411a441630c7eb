package mp3player.mp3cutter.ringtonemaker;

import android.content.Context;
import android.os.Environment;
import android.preference.Preference;
import android.widget.Toast;

import java.io.File;

import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_dirs;

/**
 * The "scanlib" setting: hands every audio file on external storage to the media scanner, so new
 * or changed songs reach the library.
 */
final class ScanLibraryPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment.Prefs1Fragment fragment;

    ScanLibraryPreferenceListener(SettingsFragment.Prefs1Fragment prefsFragment) {
        this.fragment = prefsFragment;
    }

    /**
     * Walks the folder and its subfolders; audio files are known by their extension.
     */
    private static void scanFolder(Context context, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(context, file);
            } else if (Fragment_dirs.checkFileExtension(file.getName())) {
                MusicUtilities.scanMedia(context, file);
            }
        }
    }

    public final boolean onPreferenceClick(Preference preference) {
        Context context = fragment.getActivity();
        scanFolder(context, Environment.getExternalStorageDirectory());
        Toast.makeText(context, context.getString(R.string.prefs_scanlib_started), Toast.LENGTH_SHORT).show();
        return true;
    }
}
