/*
 * The main library screen. It binds to the music playback service, hosts the tabbed library pager
 * and a sliding player panel, and shows a list of songs for a search query, a banner ad and a
 * user-chosen theme color. onCreate binds the service and wires the views and listeners, and
 * musicService stays null until onServiceConnected runs. onResume registers the playback receiver
 * and applies the stored "color" preference, and onPause unregisters that receiver. refresh starts
 * an ArtistAlbumSongsTask for a query, and setListdata swaps the title layout for the result list.
 * The back key steps back through the expanded panel, a folder page, the result list and then a
 * two-tap exit kept in exitPending.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import hotchemi.android.rate.AppRate;

import java.io.File;
import java.util.Random;

import mp3player.mp3cutter.ringtonemaker.adapters.Adapter_activity_main_list;
import mp3player.mp3cutter.ringtonemaker.adapters.Adapter_library_viewpager;
import mp3player.mp3cutter.ringtonemaker.colorpick.ColorChooserDialog;
import mp3player.mp3cutter.ringtonemaker.extras.connectionDetector;
import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_dirs;
import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_player;
import mp3player.mp3cutter.ringtonemaker.utils.colorUtils;
import mp3player.mp3cutter.ringtonemaker.utils.common;

public class Activity_main extends AppCompatActivity implements ServiceConnection, MusicUtilities.Defs, ColorChooserDialog.Callback {

    /**
     * Passed as the last constructor argument of every Adapter_activity_main_list built in
     * setListdata.
     */
    private final static int _DBCHANGED = 2;
    /**
     * onActivityResult acts only on results that carry this request code together with RESULT_OK.
     */
    static int pickRequestCode = 19;
    AdView adView;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected, so callers such as the
     * exit menu item check it before use.
     */
    myaidlservice musicService = null;
    String artSongPath;
    SlidingUpPanelLayout slidingPanel;
    long artAlbumId;
    /**
     * Set by the first back press at the library level and cleared by update_main; while it is
     * true, the next back press finishes the activity.
     */
    boolean exitPending = false;
    LinearLayout mainLayout;
    /**
     * The most recent search load; refresh and onDestroy cancel it when its status is not
     * FINISHED.
     */
    private ArtistAlbumSongsTask loadTask;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private Adapter_library_viewpager libraryPagerAdapter;
    private MusicUtilities.ServiceToken serviceToken;
    private Adapter_activity_main_list listAdapter;
    private LinearLayout titleLayout;
    private ListView listView;
    /**
     * Keeps the rate dialog to one attempt for each instance of this activity, however often back
     * is pressed.
     */
    private boolean ratePromptShown = false;
    private boolean isSearching = false;
    /**
     * Registered in onResume and unregistered in onPause, so every pause must follow a resume or
     * unregisterReceiver would fail.
     */
    private BroadcastReceiver playbackReceiver = new NowPlayingReceiver(this);

    /**
     * Returns a random index between 0 and max, inclusive.
     */
    static int randomIndex(int max) {
        int index;
        // A max of 0 returns 0 without using Random; otherwise nextInt(max + 1) gives 0 to max, so
        // for max = 4 it gives one of 0, 1, 2, 3 or 4.
        if (max == 0) {
            index = 0;
        } else {
            index = new Random().nextInt(max + 1);
            if (index > max && index > 1) {
                index--;
            }
        }
        return index;
    }

    /**
     * Destroys any earlier AdView first, so repeated calls from onCreate and from each
     * configuration change keep one banner. If ad_holder is missing, the new view is never added
     * or loaded.
     */
    private void setupAds() {
        try {
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admob_native_id));

            LinearLayout adHolder = (LinearLayout) findViewById(R.id.ad_holder);
            if (adHolder != null) {
                adHolder.removeAllViews();
                adHolder.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
                adView.loadAd(adRequest);
                // The banner starts hidden, and MainAdListener receives the load events for it.
                adView.setVisibility(View.GONE);
                adView.setAdListener(new MainAdListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the title layout, hides the result list, removes the up arrow and restores the
     * app title. false shows the result list and enables the up arrow, which onOptionsItemSelected
     * handles through android.R.id.home.
     */
    final void setTitleMode(boolean showTitle) {
        if (showTitle) {
            titleLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name1));
        } else {
            titleLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Replaces the player fragment with a new instance if one is attached.
     */
    void reloadPlayerFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Replaces the fragment only when one is already attached, so this never adds a player
            // where there was none.
            if (fragmentManager.findFragmentById(R.id.player_fragment) != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.player_fragment, new Fragment_player());
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public myaidlservice getService() {
        return musicService;
    }

    void update_main() {
        // Closes the two-tap exit window opened in onKeyDown.
        exitPending = false;
    }

    public boolean isPanelExpanded() {
        // A missing panel counts as not expanded.
        if (slidingPanel != null) {
            if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("working activity result");
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    Uri audioFileUri = data.getData();
                    // The content Uri is resolved to a file path. A null path makes new File throw
                    // a NullPointerException, which the catch turns into the failure toast.
                    String originalFilePath = common.getRealPathFromURI(this, audioFileUri);
                    File originalFile = new File(originalFilePath);
                    if (!originalFile.exists()) {
                        Toast.makeText(this, getResources().getString(R.string.file_not_found), Toast.LENGTH_LONG).show();
                    } else {
                        new UpdateMetadataTask(this, originalFile).execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.failed_to_load_this_file), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onColorSelection(int requestCode, @ColorInt int color, int index) {
        // commit() writes synchronously, so the recreated activity reads the new color in
        // onResume.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("color", color).commit();
        // recreate() exists only from API 11, so older devices restart the activity with its
        // original intent instead.
        if (Build.VERSION.SDK_INT >= 11) {
            super.recreate();
        } else {
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // A fresh AdView is built because a smart banner's size follows the screen width, which
        // can change with orientation.
        setupAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        common.getOverflowMenu(this);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Binding is asynchronous. The token is kept for unbinding in onDestroy, and the service
        // interface arrives later in onServiceConnected.
        serviceToken = MusicUtilities.bindToService(this, this);

        setContentView(R.layout.activity_main);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // On first launch the color chooser opens after a 200 ms delay. The flag is saved at once,
        // so the chooser appears only on that launch even if it is dismissed.
        if (!prefs.getBoolean("colorselectfirst", false)) {
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new ColorChooserDialogRunnable(this), 200);
            prefs.edit().putBoolean("colorselectfirst", true).commit();
        }

        if (Build.VERSION.SDK_INT >= 21)
            getSupportActionBar().setElevation(0);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);

        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(0)
                .setRemindInterval(2)
                .setShowLaterButton(false)
                .setDebug(false)
                .setOnClickButtonListener(new RateButtonListener(this))
                .monitor();

        // ImageLoader is a singleton, and it is initialized here before the pager's fragments can
        // request images.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(common.options)
                .threadPriority(Thread.NORM_PRIORITY - 1).build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        libraryPagerAdapter = new Adapter_library_viewpager(this, getSupportFragmentManager());
        viewPager.setAdapter(libraryPagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setTextColorResource(R.drawable.white_trans);
        tabStrip.setIndicatorColor(Color.parseColor("#ffffff"));

        // The 14 dp tab text size is converted to pixels for this screen's density, then truncated
        // to an int.
        float textSize = common.dptopx(this, 14);

        tabStrip.setTextSize((int) textSize);

        // These labels are passed in this order to TrackOptionsClickListener, which the panel
        // slide listener then receives.
        final String[] options = {getString(2131165221), getString(2131165204), getString(2131165240),
                getString(2131165226), getString(2131165209), getString(2131165282), getString(2131165284),
                getString(2131165222), getString(2131165229)};
        final EditPlaylistClickListener editp = new EditPlaylistClickListener(this);
        final TrackOptionsClickListener tracko = new TrackOptionsClickListener(this, options);
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        slidingPanel.setPanelSlideListener(new MainPanelSlideListener(this, tracko, editp));
        listView = (ListView) findViewById(R.id.libraryList);
        listView.setOnItemClickListener(new SongItemClickListener(this));
        listView.setOnItemLongClickListener(new SongItemLongClickListener(this));
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);

        // Runs after setContentView because setupAds looks up ad_holder in the inflated layout.
        setupAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.main, menu);

            // Get the SearchView and set the searchable configuration
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            MenuItem menu_search = menu.findItem(R.id.menu_search);
            MenuItem menu_eq = menu.findItem(R.id.menu_equalizer);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu_search);
            // Points the search widget at this activity's searchable configuration.
            // SearchQueryListener gets the typed text, and the open and close listeners receive
            // the equalizer item.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
            searchView.setOnSearchClickListener(new PanelCollapseClickListener(this, menu_eq));

            searchView.setOnCloseListener(new SearchCloseListener(this, menu_eq));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Uses the token from onCreate, so this unbinds the connection this instance made.
        MusicUtilities.unbindFromService(serviceToken);

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    /**
     * Called when a key was pressed down and not handled by any of the views
     * inside of the activity. So, for example, key presses while the cursor is
     * inside a TextView will call {@link #onKeyDown(int, KeyEvent)} as usual
     * and the TextView will consume them before the Activity gets it. <p/>
     * <p/>
     * <p>
     * The default implementation handles KEYCODE_BACK to stop the activity and
     * go back.
     * </p>
     *
     * @param keyCode The value in event.getKeyCode().
     * @param event   Description of the key event.
     * @return If you handled the event, return true. If you want to allow the
     * event to be handled by the next receiver, return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {


                // The back key is handled in steps, and each step stops at the first match:
                // collapse an expanded panel, let a visible folder page go up a level, close the
                // result list, then the two-tap exit.
                if (slidingPanel != null)
                    if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        return true;
                    }

                // Finds the pager's current page by the tag format the support
                // FragmentPagerAdapter gives its pages, which is "android:switcher:" followed by
                // the pager id and the position.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":"
                        + viewPager.getCurrentItem());
                if (fragment != null) {
                    if (fragment.isVisible() && fragment instanceof Fragment_dirs) {
                        ((Fragment_dirs) fragment).onBack();
                        return true;
                    }
                }

                // A hidden title layout means the result list is on screen, so back returns to the
                // library.
                if (titleLayout.getVisibility() == View.GONE) {
                    setTitleMode(true);
                    return true;
                }
                if (exitPending) {
                    finish();
                } else {

                    // The rate dialog is tried only when the device is online, and only once per
                    // activity instance.
                    if (new connectionDetector(this).isConnectingToInternet()) {
                        if (!ratePromptShown) {
                            AppRate.showRateDialogIfMeetsConditions(this);
                            ratePromptShown = true;
                        }
                    }

                    exitPending = true;
                    Toast.makeText(this, getResources().getString(R.string.tapback), Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    // exitPending stays true for 2000 ms, so a second back press within that
                    // window finishes the activity.
                    handler.postDelayed(new UpdateMainRunnable(this), 2000);
                }
                return true;
            } catch (Exception e) {
                // If any step throws, the default back behavior runs instead.
                super.onBackPressed();
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up first collapses an expanded player panel and only otherwise leaves the result
                // list.
                if (slidingPanel != null) {
                    if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        return true;
                    }
                }
                setTitleMode(true);
                return true;

            case R.id.menu_all_songs:
                // Playing all songs is posted to the main thread's queue rather than run inside
                // the menu callback.
                new Handler().post(new PlayAllSongsRunnable(this));

                return true;

            case R.id.menu_equalizer:
                startActivity(new Intent(this, Activity_Equalizer.class));
                return true;

            case R.id.menu_changetheme:
                Handler handler = new Handler();
                handler.postDelayed(new ColorChooserDialogRunnable(this), 200);
                return true;

            case R.id.menu_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.play_store_share) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(shareIntent);
                return true;

            case R.id.menu_settings:
                // Before API 11 the settings screen opens normally. Later versions go straight to
                // Prefs1Fragment with the header list hidden.
                if (Build.VERSION.SDK_INT < 11) {
                    startActivity(new Intent(this, SettingsFragment.class));
                } else {
                    Intent pIntent = new Intent(this, SettingsFragment.class);
                    pIntent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                            SettingsFragment.Prefs1Fragment.class.getName());
                    pIntent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
                    startActivity(pIntent);
                }
                return true;

            case R.id.menu_exit:
                try {
                    // Playback is paused before finishing, so exiting from the menu also stops the
                    // audio. A remote failure is only logged, and the activity still finishes.
                    if (musicService != null) {
                        if (musicService.isPlaying())
                            musicService.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // Pairs with registerReceiver in onResume.
        unregisterReceiver(playbackReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.music.metachanged");
        filter.addAction("mp3player.mp3cutter.ringtonemaker.queuechanged");
        filter.addAction("com.android.music.playstatechanged");
        filter.addAction("com.android.music.castupdateconnected");
        filter.addAction("com.android.music.castupdatenotconnected");
        registerReceiver(playbackReceiver, filter);
        // Calling onReceive once with null arguments updates the views to the current playback
        // state, since broadcasts sent while paused were not delivered.
        playbackReceiver.onReceive(null, null);
        MusicUtilities.setSpinnerState(this);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to the transparentblack resource until a color has been chosen. The tab strip
        // uses the same color lightened by 0.1.
        int color = prefs.getInt("color", getResources().getColor(R.color.transparentblack));
        common.setActionbarColor(color);

        final ColorDrawable cd = new ColorDrawable(color);
        getSupportActionBar().setBackgroundDrawable(cd);
        if (tabStrip != null) {
            tabStrip.setBackgroundColor(colorUtils.lighten(color, 0.1));
        }
    }

    @Override
    public void onServiceConnected(ComponentName classname, IBinder service) {
        // Wraps the raw binder in the service's remote interface. Every call on it can throw
        // RemoteException.
        musicService = myaidlservice.Stub.asInterface(service);
        MusicUtilities.updateNowPlaying(this);
        // Holding the play key opens this screen with "autoshuffle": auto shuffle on, and all songs
        // play. The extra is dropped, so a recreated screen does not act on it again.
        if (getIntent().hasExtra("autoshuffle")) {
            getIntent().removeExtra("autoshuffle");
            try {
                musicService.setShuffleMode(2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            new PlayAllSongsRunnable(this).run();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName classname) {
        musicService = null;
        // The screen depends on the service, so it closes when the connection is lost.
        finish();
    }


    /**
     * Cancels any running load and starts a new one for the given query.
     */
    public void refresh(String query) {
        // The unfinished older load is cancelled with interruption, so only the newest query's
        // task is left running.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new ArtistAlbumSongsTask(this);
        loadTask.execute(query);

    }

    public void refreshPlayerAdapter() {
        // Assumes that whatever occupies player_fragment is a Fragment_player.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.player_fragment);
        if (fragment != null) {
            ((Fragment_player) fragment).refreshAdapter();
        }

    }

    /**
     * adding data to the listview
     */
    public void setListdata(Cursor mcursor, String query) {
        if (mcursor != null) {
            // The adapter is built once, binding the "title" column to line1. Later calls only
            // swap its cursor with changeCursor.
            if (listAdapter == null) {
                String[] progIDCols = new String[]{
                        "title"
                };
                int[] progs = new int[]{
                        R.id.line1,
                };
                listAdapter = new Adapter_activity_main_list(this, R.layout.list_song_with_duration_small,
                        mcursor, progIDCols, progs, _DBCHANGED);
                listView.setAdapter(listAdapter);
            } else {
                listAdapter.changeCursor(mcursor);
            }
            // The query becomes the title only when the cursor has rows, so an empty result keeps
            // the previous title.
            if (mcursor != null && mcursor.getCount() > 0) {
                if (mcursor.moveToFirst()) {
                    getSupportActionBar().setTitle(query);
                }
            }
            // Shows the result list even when the cursor is empty, but a null cursor leaves the
            // screen unchanged.
            setTitleMode(false);
        }
    }

    /**
     * Fills the list the same way as the two-argument form, but leaves the action bar title and up
     * arrow alone and only swaps the two layouts.
     */
    public void setListdata(Cursor mcursor, String query, boolean norm) {
        if (mcursor != null) {
            if (listAdapter == null) {
                String[] progIDCols = new String[]{
                        "title"
                };
                int[] progs = new int[]{
                        R.id.line1,
                };
                listAdapter = new Adapter_activity_main_list(this, R.layout.list_song_with_duration_small,
                        mcursor, progIDCols, progs, _DBCHANGED);
                listView.setAdapter(listAdapter);
            } else {
                listAdapter.changeCursor(mcursor);
            }
            // Sets the visibility directly instead of calling setTitleMode(false), so the action
            // bar keeps its current state.
            titleLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
        }

    }


}
