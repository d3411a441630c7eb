/*
 * Settings screen that puts a toolbar above the preference list once the view is built, tints it
 * with the saved color on each resume, and clears it on destroy. The toolbar lives in a static
 * field, so the navigation listener, the resume tint and the destroy cleanup all act on that one
 * reference. The nested fragment loads the settings XML and wires up the license, library scan and
 * color preferences.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import mp3player.mp3cutter.ringtonemaker.colorpick.ColorPickerPreference;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsFragment extends PreferenceActivity {

static Toolbar toolbar;

	/**
	 * Builds a dialog that shows the bundled licenses page from the app assets in a web view, with
	 * an OK button that only closes it.
	 */
	public static final AlertDialog createOpenSourceDialog(final Context context) {
		final WebView view = new WebView(context);
		view.loadUrl("file:///android_asset/licenses.html");
		return new AlertDialog.Builder(context).setTitle(R.string.settings_open_source).setView(view)
				.setPositiveButton(android.R.string.ok, null).create();
	}

	@Override
  protected boolean isValidFragment(String fragmentName) {
    // Accepts any fragment name, so every fragment class may be hosted here.
    return true;} 

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		try {
	  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	  	// The view three parents above the list is cast to LinearLayout; any other layout throws,
	  	// and the catch below prints the error and leaves the toolbar unset.
	  	LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
	  	 toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toolbar, root, false);
	     root.addView(toolbar, 0);
	   } else {
	   	// Older devices: put the toolbar on top and push the list below it
	   	ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
	   	ListView content = (ListView) root.getChildAt(0);
	   	// All children are removed so that the toolbar is added first and the saved list goes back
	   	// in after it.
	   	root.removeAllViews();
	   	toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toolbar, root, false);
	    root.addView(toolbar);
	    int height;
	    TypedValue tv = new TypedValue();
	    if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
	      height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
	    } else {
	      // Without the action bar size attribute, the toolbar's own height is used, which is
	      // still 0 because it has not been laid out.
	      height = toolbar.getHeight();
	    }
	    // Top padding equal to the toolbar height keeps the first preference from sitting under
	    // the toolbar.
	    content.setPadding(0, height, 0, 0);
	    root.addView(content);
	   }
	  } 
		catch(Exception e) {
			  e.printStackTrace();
			}
	  
	  if(toolbar!=null) toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
	}
	
	@Override
    protected void onResume() {
        super.onResume();

        // A NoSuchMethodError is ignored without output and other failures are printed; neither
        // stops the resume.
        try {
        	SharedPreferences s = PreferenceManager
					.getDefaultSharedPreferences(this);
			// Falls back to the primary color resource when no color has been saved.
			int color = s.getInt("color", getResources().getColor(R.color.primary));
			if (toolbar != null) toolbar.setBackgroundColor(color);
        } catch (NoSuchMethodError e) {
        }
    	catch(Exception e){
    		e.printStackTrace();
    	}
    }

	@Override
	protected void onDestroy() {
		// The static field lets go of the toolbar, so it keeps no closed screen alive.
		toolbar = null;
		super.onDestroy();
	}

	/**
	 * Loads the settings XML and attaches listeners to the license, library scan and color
	 * preferences; each key must exist in that XML, or the call on the null result throws.
	 */
	public static class Prefs1Fragment extends PreferenceFragment {
		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.settings);
			final Preference license = this.findPreference("license");
			license.setOnPreferenceClickListener(new LicensePreferenceListener(this));
			final Preference scanLib = this.findPreference("scanlib");
			scanLib.setOnPreferenceClickListener(new ScanLibraryPreferenceListener(this));
			final ColorPickerPreference colorPickerPreference = (ColorPickerPreference) this.findPreference("color");
			colorPickerPreference.setOnPreferenceChangeListener(new ColorPreferenceChangeListener(this));
		}
	}
}
