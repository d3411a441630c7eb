package mp3player.mp3cutter.ringtonemaker;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;

import mp3player.mp3cutter.ringtonemaker.Equalizer.obj_preset;
import mp3player.mp3cutter.ringtonemaker.extras.CircularSeekBar;
import mp3player.mp3cutter.ringtonemaker.extras.CircularSeekBar.OnCircularSeekBarChangeListener;
import mp3player.mp3cutter.ringtonemaker.extras.LineChartView;
import mp3player.mp3cutter.ringtonemaker.extras.VerticalSeekBar;
import mp3player.mp3cutter.ringtonemaker.utils.common;
import mp3player.mp3cutter.ringtonemaker.vizr.VisualizerView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Equalizer screen that builds band sliders, bass boost and reverb controls from the playback
 * service's audio effects once the service is bound.
 */
public class Activity_Equalizer extends ActionBarActivity implements ServiceConnection, OnCircularSeekBarChangeListener {
	static String presetNamesKey = "preset_names";
	private static String bassPrefKey = "bass_pref";
	static String presetSelectedKey = "preset_selected";
	private ToggleButton eqToggle; 
	boolean eqEnabled; // is the equalizer enabled

	private LinearLayout bandsLayout; // the layout that holds the band slider
										// controls
	private VisualizerView visualizerView; // visualizer view
	private MusicUtilities.ServiceToken serviceToken; // reference to the media
														// playback service
	float[] bandLevels; // array of band level values e.g gain values
	LineChartView chartView; // line chart view

	private CircularSeekBar bassBoostSeekBar; // seek bar for controlling bass
												// boost
	ArrayList<String> presetNames; // names of the device presets followed by
									// the user saved presets

	private PresetReverb reverb; // reference to reverb

	private TextView presetLabel; // text view that displays the currently
									// selected reverb preset

	AdView adView;
	SharedPreferences prefs;
	AlertDialog dialog = null;
	
	String eqKey="eqkey";

	/** Load a user saved preset and return it */
	obj_preset loadPreset(String presetName) {
		obj_preset readBack;
		Gson gson = new Gson();
		// A missing preset reads as "", which Gson turns into null. applyPreset catches the
		// resulting NullPointerException.
		String json = prefs.getString(presetName, "");
		readBack = gson.fromJson(json, obj_preset.class);
		return readBack;
	}

	/**
	 * reads the current band levels of the equalizer into a preset with the
	 * given name, or returns null when there is no equalizer
	 */
	static obj_preset captureCurrentPreset(String presetName, Equalizer eq) {
		if (eq == null) {
			return null;
		}
		// One level per band, read in band order, so the array index is the band number.
		short[] levels = new short[eq.getNumberOfBands()];
		for (short i = 0; i < eq.getNumberOfBands(); i++) {
			levels[i] = eq.getBandLevel(i);
		}
		return new obj_preset(presetName, levels);
	}

	/** stores a user preset as json under its own name */
	void savePreset(obj_preset preset) {
		if (preset != null) {
			String json = new Gson().toJson(preset);
			SharedPreferences.Editor editor = prefs.edit();
			// The preset name is used directly as the key, so it shares the key space with the
			// other settings in prefs.
			editor.putString(preset.getName(), json);
			editor.commit();
		}
	}


	void buildBandSliders(Equalizer mEqualizer) {
		
		bandsLayout.removeAllViews();

		// get the number of frequency bands supported using the Equalizer
		// object
		final short bands = mEqualizer.getNumberOfBands();
		if (bandLevels != null) {
			bandLevels = null;
		}

		// array that will hold values for line view
		bandLevels = new float[bands];

		// get the level ranges to be used in setting the band level
		// the lower limit
		final short minEQLevel = mEqualizer.getBandLevelRange()[0];
		// the upper limit
		final short maxEQLevel = mEqualizer.getBandLevelRange()[1];

		/*
		 * loop through all the bands and create a slider for each
		 */


		for (short i = 0; i < bands; i++) {

			// setup the layout parameters for the SeekBar
			final LinearLayout.LayoutParams seekBarRowParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// Equal weight gives every band column the same width.
			seekBarRowParams.weight = 1;

			
			final LinearLayout seekbarRow = new LinearLayout(this);
			seekbarRow.setOrientation(LinearLayout.VERTICAL);
			seekbarRow.setLayoutParams(seekBarRowParams);

			final TextView lowerEqualizerBandLevelTextView = new TextView(this);
			final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lowerEqualizerBandLevelTextView.setLayoutParams(lp);

			final TextView upperEqualizerBandLevelTextView = new TextView(this);
			upperEqualizerBandLevelTextView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			if (i == 0) {
				// Labels appear only on the first column. Millibels divided by 100 give dB, e.g.
				// -1500 shows as -15 dB.
				lowerEqualizerBandLevelTextView.setText((minEQLevel / 100)
						+ " dB");
				upperEqualizerBandLevelTextView.setText((maxEQLevel / 100)
						+ " dB");
			}

			// Gen seekbar
			final VerticalSeekBar seekBar = new VerticalSeekBar(this);
			if (Build.VERSION.SDK_INT >= 21) {
				seekBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			}
			// Set the thumb (the little circle that can be dragged by user)
			seekBar.setThumb(getResources().getDrawable(R.drawable.seek_handler));

			seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_horizontal));

			// make the seekbar extended to fill all the available vertical
			// space
			seekBar.setLayoutParams(seekBarRowParams);

			// the slider works on a fixed scale of 0..100 with 50 as 0 dB
			seekBar.setMax(100);

			// the whole level range of the equalizer
			float levelRange = (maxEQLevel - minEQLevel);
			// map the band level onto the slider scale around the middle
			seekBar.setProgress(50 + (int) ((float) mEqualizer
					.getBandLevel(i) / levelRange * (float) 100));
			// Worked example for this mapping: a range of -1500..1500 gives levelRange = 3000, so a band
			// level of 300 becomes 50 + 300 / 3000 * 100 = 60. The chart gets the same 0..100
			// values as the sliders.
			bandLevels[i] = 50 + (int) ((float) mEqualizer.getBandLevel(i)
					/ levelRange * (float) 100);

			// assign a listener to call back when the progress changes
			seekBar.setOnSeekBarChangeListener(new EqualizerBandSeekBarListener(this,
					mEqualizer, i, levelRange));

			seekbarRow.addView(upperEqualizerBandLevelTextView);
			seekbarRow.addView(seekBar);
			seekbarRow.addView(lowerEqualizerBandLevelTextView);

			bandsLayout.addView(seekbarRow);
		}

		chartView.setChartData(bandLevels);

	}

	/**
	 * applies the supplied preset to the equalizer
	 * 
	 * @param eq
	 *            the equalizer to apply the presets to
	 * @param p
	 *            the preset to apply
	 */
	final static void applyPreset(Equalizer eq, obj_preset p) {
		try {
			if (eq != null) {
				/*
				 * iterate over all the different levels supported by the
				 * equalizer and set them using the preset
				 */
				final short[] presetLevels = p.getValues();
				// Levels are applied by band index. A preset with more levels than the equalizer
				// has bands fails at the extra index and is caught below.
				for (short i = 0; i < presetLevels.length; i++)
					eq.setBandLevel(i, presetLevels[i]);
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports false when there is no equalizer or it cannot be queried.
	 */
	private static boolean isEqualizerEnabled() {
		boolean eqEnabled = false;
		try {
			if (Service_mediaplay.getEqualizer() != null) {
				eqEnabled = Service_mediaplay.getEqualizer().getEnabled();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return eqEnabled;
	}

	/**
	 * Placeholder meaning no preset has been selected yet.
	 */
	private final String defaultPresetName = ".......";
	/**
	 * Reverb ticks fall at multiples of 13, so 0..78 covers the seven presets.
	 */
	final int seekStep = 13;

	private void setupAds() {
		try
		{
			// The old banner is dropped and a new one is built, since this also runs on every
			// configuration change.
			if (adView != null) {
				adView.destroy();
				adView = null;
			}

			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getResources().getString(R.string.banner_eq_admob));

			final LinearLayout layout = (LinearLayout) findViewById(R.id.ads_eqlayout);
			layout.removeAllViews();
			layout.addView(adView);

			// load the ad
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("E4E91F5D188954D1C7757D7EDDB24AF4").build();

			// start loading the ad in the background
			adView.loadAd(adRequest);
			// The banner starts hidden, and its visibility is left to the listener set below.
			adView.setVisibility(View.GONE);
			adView.setAdListener(new AdVisibilityListener(Activity_Equalizer.this));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void hideChart() {
		if (chartView != null) {

			chartView.setVisibility(common.islandscape(this) ? View.GONE : View.VISIBLE);
		}
	}
    /**
     * Returns an empty list when the key is missing or the stored text is not a JSON array.
     */
    public ArrayList<String> getStringArrayPref(Context context, String key) {
        String json = prefs.getString(key, null);
        ArrayList<String> values = new ArrayList<String>();
        if (json != null) {
            try {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    String value = a.optString(i);
                    values.add(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    public void setStringArrayPref(Context context, String key, ArrayList<String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        JSONArray a = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            a.put(values.get(i));
        }
        // An empty list stores null, which removes the key, so getStringArrayPref then returns an
        // empty list.
        if (!values.isEmpty()) {
            editor.putString(key, a.toString());
        } else {
            editor.putString(key, null);
        }
        editor.commit();
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		hideChart();

		setupAds();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The audiofx classes need API level 9. finish() only schedules closing, so onCreate still
		// continues.
		if (Build.VERSION.SDK_INT < 9) {
			finish();
		}
		
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(getString(R.string.equalizer));

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		LayoutInflater li = LayoutInflater.from(this);
		View customView = li.inflate(R.layout.actionbar_eq_toggle, null);
		eqToggle = (ToggleButton) customView.findViewById(R.id.toggle_eq);
		eqToggle.setOnCheckedChangeListener(new EqToggleListener(Activity_Equalizer.this));
		actionBar.setCustomView(customView, lp);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		// The equalizer is only available once the service connects, so setup continues in
		// onServiceConnected.
		serviceToken = MusicUtilities.bindToService(this, this);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(R.layout.activity_equalizer);

		visualizerView = (VisualizerView) findViewById(R.id.viz);

		bandsLayout = (LinearLayout) findViewById(R.id.bandsLayout);
		chartView = (LineChartView) findViewById(R.id.eq_chart);

		presetLabel = (TextView) findViewById(R.id.presets_btn);
		presetLabel.setText(String.format(
				getResources().getString(R.string.reverb), 0));
		// Must be set before onServiceConnected, which reads presets and bass strength from it.
		prefs = getSharedPreferences(MusicUtilities.prefName, MODE_PRIVATE);

		bassBoostSeekBar = (CircularSeekBar) findViewById(R.id.bass_boost_seekbar);
		setupAds();
	}

	@Override
	protected void onDestroy() {
		// Unbinds before the activity is torn down so the service connection is not leaked.
		MusicUtilities.unbindFromService(serviceToken);

		if (adView != null) {
			adView.destroy();
		}
		if (visualizerView != null) {
			visualizerView.activityDestroyed();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId())
		{
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {
		if (prefs != null && bassBoostSeekBar != null) {
			// Bass progress is saved here and reapplied when the service next connects.
			prefs.edit().putInt(bassPrefKey, bassBoostSeekBar.getProgress()).commit();
		}

		if (adView != null) {
			adView.pause();
		}
		if (visualizerView != null) {
			visualizerView.activisedPaused();
		}

		super.onPause();
	}

	/**
	 * listener that notifies us of change in reverb level
	 */
	@Override
	public void onProgressChanged(CircularSeekBar bar, int progress,
			boolean fromUser) {
		// nasty hack to force to seekbar to snap to a single tick
		progress = Math.round(progress / (float) seekStep) * seekStep;
		// The listener is detached so setProgress does not call onProgressChanged again while
		// snapping.
		bar.setOnSeekBarChangeListener(null);
		bar.setProgress(progress);
		bar.setOnSeekBarChangeListener(this);

		if (progress % seekStep == 0) {
			if (reverb != null) {
				// Ticks 0..6 map to the seven reverb presets. A tick of 7 or more reaches default
				// and leaves the current preset in place.
				switch (progress / seekStep) {
				case 0:
					reverb.setPreset(PresetReverb.PRESET_NONE);
					break;

				case 1:
					reverb.setPreset(PresetReverb.PRESET_SMALLROOM);
					break;
				case 2:
					reverb.setPreset(PresetReverb.PRESET_MEDIUMROOM);
					break;
				case 3:
					reverb.setPreset(PresetReverb.PRESET_LARGEROOM);
					break;
				case 4:
					reverb.setPreset(PresetReverb.PRESET_MEDIUMHALL);
					break;
				case 5:
					reverb.setPreset(PresetReverb.PRESET_LARGEHALL);
					break;
				case 6:
					reverb.setPreset(PresetReverb.PRESET_PLATE);
					break;
				default:
					break;
				}

				presetLabel.setText(String.format(getResources().getString(R.string.reverb), reverb.getPreset()));
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (visualizerView != null) {
			visualizerView.activisedResumed();
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int currColor = prefs.getInt("color",getResources().getColor(R.color.colorPrimary)); //theme color
		ColorDrawable colorDrawable = new ColorDrawable(currColor);
		getSupportActionBar().setBackgroundDrawable(colorDrawable);
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		
		// Tries to create the equalizer once, then checks again below, closing the screen if there
		// is still none.
		if (Service_mediaplay.getEqualizer() == null) {
			Service_mediaplay.initeq();
		}
		// leaving this block still restores the toggle state below
		connect:
		if (Service_mediaplay.getEqualizer() == null) {
			finish();
		}
		else
		{
			eqEnabled = isEqualizerEnabled();
			if (visualizerView != null && MusicUtilities.sService != null) {
				try
				{
					visualizerView
							.setupVisualizerFx(MusicUtilities.sService.getAudioSessionId());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}

			if (Service_mediaplay.getReverb() != null) {
				reverb = Service_mediaplay.getReverb();
			}

			// populate the preset names array list
			presetNames = new ArrayList<String>();

			TextView txt_eqpreset = (TextView) findViewById(R.id.preset_btn);

			// number of presets provided by the device
			short numberOfPresets = 0;

			// add the names of the available device presets
			try
			{
				numberOfPresets = Service_mediaplay.getEqualizer().getNumberOfPresets();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Service_mediaplay.resetEqualizer();
				finish();
				// Leaving the block skips all further equalizer setup after finish(). Only the
				// toggle restore below still runs.
				break connect;
			}

			for (short i = 0; i < numberOfPresets; i++) {
				// add the preset name
				presetNames.add(Service_mediaplay.getEqualizer().getPresetName(i));
			}

			ArrayList<String> presetValues = new ArrayList<String>();

			// Names of user presets that were saved under their own keys.
			presetValues = getStringArrayPref(Activity_Equalizer.this,presetNamesKey);
			String presetSelected = prefs.getString(presetSelectedKey,defaultPresetName);

			txt_eqpreset.setText(presetSelected);

			// The stored selection is tried as a device preset first, then as a user preset. It is
			// applied only while the equalizer is off, so an enabled equalizer keeps its current
			// levels.
			if (!presetSelected.equals(defaultPresetName)
					&& presetNames.contains(presetSelected) && !eqEnabled) {

				Service_mediaplay.getEqualizer().usePreset(
						(short) presetNames.indexOf(presetSelected));

			} else if (!presetSelected.equals(defaultPresetName)
					&& presetValues.contains(presetSelected) && !eqEnabled) {

				obj_preset favPreset = loadPreset(presetSelected);
				applyPreset(Service_mediaplay.getEqualizer(), favPreset);
			} else if (!eqEnabled) {
				// Falls back to device preset 0 only when the device offers more than one preset.
				if (numberOfPresets > 1) {
					Service_mediaplay.getEqualizer().usePreset((short) 0);
					txt_eqpreset.setText(presetNames.get(0));
				}
			}

			// add custom presets
			presetNames.addAll(presetValues);

			// now that we have gotten everything from the device
			// populate its available frequency bands
			buildBandSliders(Service_mediaplay.getEqualizer());

			txt_eqpreset.setOnClickListener(new PresetMenuClickListener(
					Activity_Equalizer.this, txt_eqpreset));
			txt_eqpreset.setOnClickListener(new PresetTitleClickListener(Activity_Equalizer.this,
					txt_eqpreset));

			ImageView presetMenuBtn = (ImageView) findViewById(R.id.preset_menu_btn);
			presetMenuBtn.setOnClickListener(new EqualizerPresetButtonListener(
					Activity_Equalizer.this));

			int tmpBass = prefs.getInt(bassPrefKey, 0);

			if (tmpBass > 0) {
				// Without a bass boost effect, only the strength is skipped.
				if (Service_mediaplay.getBassBoost() != null) {
					Service_mediaplay.getBassBoost()
							.setStrength((short) (tmpBass * 10));
				}
				bassBoostSeekBar.setProgress(tmpBass);
			}
			bassBoostSeekBar
					.setOnSeekBarChangeListener(new BassBoostSeekBarListener(Activity_Equalizer.this));

			CircularSeekBar circularSeekBar = (CircularSeekBar) findViewById(R.id.reverb_seekbar);
			circularSeekBar.setOnSeekBarChangeListener(this);

			hideChart();
		}
		if (prefs != null)
		{
			// Only a stored "on" is pushed to the toggle, which lets its listener switch the
			// equalizer on.
			boolean eqStored = prefs.getBoolean(eqKey, false);

			if (eqToggle != null && eqStored)
				eqToggle.setChecked(eqStored);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// The screen cannot work without the playback service, so it closes.
		finish();
	}

	@Override
	public void onStartTrackingTouch(CircularSeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(CircularSeekBar seekBar) {
	}
}
