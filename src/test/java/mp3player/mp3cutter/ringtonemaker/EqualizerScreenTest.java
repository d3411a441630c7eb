/*
 * Drives Activity_Equalizer against the static audio effects held by Service_mediaplay. Before
 * each test, newEffects rebuilds those effects with a known level range and flat bands, and
 * start() builds the activity only after any preferences or effect fields the test needs have been
 * seeded. The tests act through the screen's views (the toggle, the sliders, the knobs, the preset
 * dialogs), and touch() feeds motion events straight to a view's onTouchEvent. They then read the
 * results back from the effects, from the activity's fields and from its SharedPreferences. Some
 * tests call the activity's own methods directly, such as onProgressChanged, the string-array
 * preference helpers and applyPreset.
 */
package mp3player.mp3cutter.ringtonemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import mp3player.mp3cutter.ringtonemaker.Equalizer.obj_preset;
import mp3player.mp3cutter.ringtonemaker.extras.CircularSeekBar;
import mp3player.mp3cutter.ringtonemaker.extras.VerticalSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The equalizer screen on the service's effects. The host's equalizer has five bands; here their
 * levels range over -1500..1500 millibel, so slider progress p means level (p - 50) * 30.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerScreenTest {
    private ActivityController<Activity_Equalizer> controller;
    private Activity_Equalizer screen;

    @Before
    public void setUp() {
        TestMedia.library();
        TestMedia.service();
        newEffects();
    }

    /** The service makes its effects anew: off, flat (Robolectric's effect knows no level it wasn't given). */
    private static void newEffects() {
        // Reset, then init: the effect objects are replaced, not reused from the previous test.
        Service_mediaplay.resetEqualizer();
        Service_mediaplay.initeq();
        Equalizer eq = Service_mediaplay.getEqualizer();
        // Without this range the slider mapping stated above would not hold.
        eq.setParameter(new int[]{Equalizer.PARAM_LEVEL_RANGE}, new short[]{-1500, 1500});
        // All five bands start at level 0, which is slider progress 50.
        for (short band = 0; band < 5; band++) {
            eq.setBandLevel(band, (short) 0);
        }
    }

    private void start() {
        // setup() runs the activity through create, start, resume and visible before the idle.
        controller = Robolectric.buildActivity(Activity_Equalizer.class).setup();
        screen = controller.get();
        TestMedia.idle();
    }

    private ToggleButton toggle() {
        // The toggle sits in the action bar's custom view, not in the content view.
        return (ToggleButton) screen.getSupportActionBar().getCustomView().findViewById(R.id.toggle_eq);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are 0 and meta state is 0. Calling onTouchEvent directly
        // bypasses touch dispatch.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static short level(int band) {
        return Service_mediaplay.getEqualizer().getBandLevel((short) band);
    }

    @Test
    public void toggleSwitchesTheEffectsAndComingBackRestoresItAndTheBass() {
        start();
        // One click enables the equalizer, the bass boost and the reverb together.
        toggle().performClick();
        assertTrue(Service_mediaplay.getEqualizer().getEnabled());
        assertTrue(Service_mediaplay.getBassBoost().getEnabled());
        assertTrue(Service_mediaplay.getReverb().getEnabled());
        ((CircularSeekBar) screen.findViewById(R.id.bass_boost_seekbar)).setProgress(40);
        assertEquals(400, Service_mediaplay.getBassBoost().getRoundedStrength());
        // A full teardown, followed by fresh effects (off and flat), means the second start must
        // reapply everything from what the screen stored.
        controller.pause().stop().destroy();

        newEffects();
        start();
        assertTrue(toggle().isChecked());
        assertTrue(Service_mediaplay.getEqualizer().getEnabled());
        assertEquals(40, ((CircularSeekBar) screen.findViewById(R.id.bass_boost_seekbar)).getProgress());
        assertEquals(400, Service_mediaplay.getBassBoost().getRoundedStrength());
        // Switching off disables the effects and stores false under eqKey. The default of true in
        // getBoolean makes a missing key fail the check.
        toggle().performClick();
        assertFalse(Service_mediaplay.getEqualizer().getEnabled());
        assertFalse(Service_mediaplay.getReverb().getEnabled());
        assertFalse(screen.prefs.getBoolean(screen.eqKey, true));
    }

    @Test
    public void draggingABandSliderSetsItsLevelAndTheChart() {
        start();
        ViewGroup bands = (ViewGroup) screen.findViewById(R.id.bandsLayout);
        // One column per band.
        assertEquals(5, bands.getChildCount());
        // The first column: the highest level above its slider, the lowest below.
        assertEquals("15 dB", ((TextView) ((ViewGroup) bands.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("-15 dB", ((TextView) ((ViewGroup) bands.getChildAt(0)).getChildAt(2)).getText().toString());
        VerticalSeekBar slider = (VerticalSeekBar) ((ViewGroup) bands.getChildAt(2)).getChildAt(1);
        // A flat band (level 0) shows progress 50.
        assertEquals(50, slider.getProgress());
        // The slider needs a size before a touch point can be turned into progress.
        slider.layout(0, 0, 40, 200);
        // y = 50 on a 200 px high vertical slider is a quarter of the way down from the top,
        // giving progress 75.
        touch(slider, MotionEvent.ACTION_DOWN, 20, 50);
        touch(slider, MotionEvent.ACTION_UP, 20, 50);

        assertEquals(75, slider.getProgress());
        // Level (75 - 50) * 30 = 750 millibel.
        assertEquals(750, level(2));
        // bandLevels holds slider progress values, not millibel.
        assertEquals(75f, screen.bandLevels[2], 0f);
        // The chart keeps the very same array object, so later changes to bandLevels reach it
        // without reassigning.
        assertSame(screen.bandLevels, ReflectionHelpers.getField(screen.chartView, "chartData"));
    }

    /** Opens the preset list from the preset title and picks (or long-presses) a row. */
    private void pickPreset(String name, boolean longPress) {
        // Clicking the preset title opens the list dialog.
        screen.findViewById(R.id.preset_btn).performClick();
        TestMedia.idle();
        // Each row's view id is the preset's index in presetNames. A name that is absent gives -1
        // and no row.
        View row = ShadowDialog.getLatestDialog().findViewById(screen.presetNames.indexOf(name));
        if (longPress) {
            row.performLongClick();
        } else {
            row.performClick();
        }
        TestMedia.idle();
    }

    @Test
    public void devicePresetOrSavedPresetApplies() {
        // Robolectric's effect reports two device presets only once both the parameter and the
        // private fields mNumPresets and mPresetNames are set.
        Equalizer eq = Service_mediaplay.getEqualizer();
        eq.setParameter(new int[]{Equalizer.PARAM_GET_NUM_OF_PRESETS}, new short[]{2});
        ReflectionHelpers.setField(eq, "mNumPresets", 2);
        ReflectionHelpers.setField(eq, "mPresetNames", new String[]{"Flat", "Rock"});
        // A saved preset is stored in two parts: its name in the JSON array under preset_names,
        // and its band values as Gson JSON under the name itself.
        RuntimeEnvironment.getApplication().getSharedPreferences(MusicUtilities.prefName, Context.MODE_PRIVATE)
                .edit().putString("preset_names", "[\"Mine\"]")
                .putString("Mine", new Gson().toJson(new obj_preset("Mine", new short[]{300, 0, 0, 0, -600}))).commit();
        start();
        TextView title = (TextView) screen.findViewById(R.id.preset_btn);
        // Device presets come first, in their own order, followed by the saved names.
        assertEquals(Arrays.asList("Flat", "Rock", "Mine"), screen.presetNames);
        // A long press keeps a device preset, whose place is its number; the rows are padded 7dp.
        pickPreset("Flat", true);
        // The long press leaves the device preset in the list.
        assertEquals(Arrays.asList("Flat", "Rock", "Mine"), screen.presetNames);
        assertEquals(7, ShadowDialog.getLatestDialog().findViewById(0).getPaddingTop());

        pickPreset("Rock", false);
        // A device preset is applied by its number, here 1.
        assertEquals(1, eq.getCurrentPreset());
        assertEquals("Rock", title.getText().toString());

        pickPreset("Mine", false);
        // A saved preset writes its stored band values and records its name under
        // presetSelectedKey.
        assertEquals(300, level(0));
        assertEquals(-600, level(4));
        assertEquals("Mine", screen.prefs.getString(Activity_Equalizer.presetSelectedKey, null));
        // Level -600 gives progress -600 / 30 + 50 = 30.
        assertEquals(30f, screen.bandLevels[4], 0f);
    }

    private void savePreset(String name) {
        // The menu button opens the save dialog, whose add button stores the name together with
        // the current band levels.
        screen.findViewById(R.id.preset_menu_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.preset_name)).setText(name);
        dialog.findViewById(R.id.preset_add).performClick();
        TestMedia.idle();
    }

    @Test
    public void savingStoresANewNameOnlyAndLongPressDeletes() {
        start();
        // Set directly on the effect, so the save must read the live level rather than any slider.
        Service_mediaplay.getEqualizer().setBandLevel((short) 1, (short) 450);
        savePreset("Mine");
        assertEquals(Arrays.asList("Mine"), screen.getStringArrayPref(screen, Activity_Equalizer.presetNamesKey));
        // The stored preset keeps 450 for band 1.
        assertEquals(450, screen.loadPreset("Mine").getValues()[1]);

        // Saving the same name again only shows a toast, and the name list stays as it was.
        savePreset("Mine");
        assertEquals(screen.getString(R.string.preset_name_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Mine"), screen.presetNames);

        // A long press on a saved preset removes it from both the preferences and the shown list.
        pickPreset("Mine", true);
        assertTrue(screen.getStringArrayPref(screen, Activity_Equalizer.presetNamesKey).isEmpty());
        assertFalse(screen.presetNames.contains("Mine"));
    }

    @Test
    public void reverbKnobSetsTheReverbPreset() {
        start();
        CircularSeekBar knob = (CircularSeekBar) screen.findViewById(R.id.reverb_seekbar);
        // The knob has to be laid out, here 200 x 200 with its centre at (100, 100), before touch
        // points can be turned into angles.
        knob.layout(0, 0, 200, 200);
        // Left: 45 of the arc's 270 degrees, progress 17, on tick 1.
        touch(knob, MotionEvent.ACTION_DOWN, 0, 100);
        assertEquals(13, knob.getProgress());
        // Tick number n selects reverb preset n, so tick 1 is PRESET_SMALLROOM and tick 4 below is
        // PRESET_MEDIUMHALL.
        assertEquals(PresetReverb.PRESET_SMALLROOM, Service_mediaplay.getReverb().getPreset());
        // Top: half the arc, progress 50, on tick 4.
        touch(knob, MotionEvent.ACTION_MOVE, 100, 0);
        touch(knob, MotionEvent.ACTION_UP, 100, 0);
        assertEquals(52, knob.getProgress());
        assertEquals(PresetReverb.PRESET_MEDIUMHALL, Service_mediaplay.getReverb().getPreset());
    }

    @Test
    public void reverbSnapsToTheNearestTickOfThirteenAndAboveSixKeepsThePreset() {
        start();
        CircularSeekBar knob = (CircularSeekBar) screen.findViewById(R.id.reverb_seekbar);
        // Called directly, as if the user had moved the knob. 76 / 13 is about 5.85, so it snaps
        // to tick 6 (78), which is PRESET_PLATE.
        screen.onProgressChanged(knob, 76, true);
        assertEquals(78, knob.getProgress());
        assertEquals(PresetReverb.PRESET_PLATE, Service_mediaplay.getReverb().getPreset());
        // 90 snaps to tick 7 (91). No preset is numbered 7, so PRESET_PLATE stays.
        screen.onProgressChanged(knob, 90, true);
        assertEquals(91, knob.getProgress());
        assertEquals(PresetReverb.PRESET_PLATE, Service_mediaplay.getReverb().getPreset());
    }

    @Test
    public void presetNameListKeepsItsOrderAndEmptyRemovesIt() {
        start();
        // Names out of alphabetical order, so any sorting would fail the equality check.
        ArrayList<String> names = new ArrayList<String>(Arrays.asList("Zed", "Alpha", "Mid"));
        screen.setStringArrayPref(screen, "list", names);
        assertEquals(names, screen.getStringArrayPref(screen, "list"));
        // Storing an empty list removes the key, and reading a missing key gives an empty list
        // rather than null.
        screen.setStringArrayPref(screen, "list", new ArrayList<String>());
        assertFalse(screen.prefs.contains("list"));
        assertTrue(screen.getStringArrayPref(screen, "list").isEmpty());
    }

    @Test
    public void applyPresetLongerThanTheBandsSetsEveryBandAndStops() {
        Equalizer eq = Service_mediaplay.getEqualizer();
        // Seven values for five bands: the first five are applied and the extra two are ignored
        // without an exception.
        Activity_Equalizer.applyPreset(eq, new obj_preset("Long", new short[]{100, 200, 300, 400, 500, 600, 700}));
        assertArrayEquals(new short[]{100, 200, 300, 400, 500},
                new short[]{level(0), level(1), level(2), level(3), level(4)});
    }
}
