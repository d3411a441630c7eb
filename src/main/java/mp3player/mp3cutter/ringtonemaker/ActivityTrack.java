/*
 * Binds to the playback service in onCreate and reads the song list only when the connection
 * reports in, so the cursor is built once the service handle exists; a lost connection closes the
 * screen. The cursor is kept in trackCursor, handed to a two-line list adapter, and closed in
 * onDestroy along with the unbind and the banner. The banner follows the activity's pause, resume
 * and destroy.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Lists the songs of one playlist (its id as text in the extra "playlist"), or the play queue when
 * that extra is "nowplaying". The list is filled once the playback service is bound; a tap goes to
 * ActivityTrackItemClickListener.
 */
public class ActivityTrack extends AppCompatActivity implements ServiceConnection {
    /**
     * The queue cursor needs an _id column because CursorAdapter, which SimpleCursorAdapter
     * extends, requires a column of that name.
     */
    private static final String[] queueColumns = new String[]{"_id", "title", "artist"};
    /**
     * A playlist row's own _id is its member entry; audio_id is the song, which is what playAll
     * reads.
     */
    private static final String[] memberColumns = new String[]{"_id", "title", "artist", "audio_id"};

    /**
     * Set by loadTracks after binding, closed in onDestroy; null until the service connects.
     */
    Cursor trackCursor;
    AdView adView;
    private ListView listView;
    /**
     * Null when the bind failed; unbindFromService returns at once for a null token.
     */
    private MusicUtilities.ServiceToken serviceToken;

    private void setupAds() {
        try {
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admob_native_id));

            final LinearLayout layout = (LinearLayout) findViewById(R.id.track_ads);
            layout.addView(adView);

            adView.loadAd(new AdRequest.Builder().build());
            // Hidden until TrackAdListener hears that an ad has loaded.
            adView.setVisibility(View.GONE);
            adView.setAdListener(new TrackAdListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the songs to list and shows them.
     */
    private void loadTracks() {
        // Any value but "nowplaying" must be a decimal playlist id; a missing or non-numeric extra
        // makes Long.parseLong throw NumberFormatException.
        final String playlist = getIntent().getStringExtra("playlist");
        if ("nowplaying".equals(playlist)) {
            trackCursor = new NowPlayingCursor(this, queueColumns);
        } else {
            // query gives null for a uri the provider does not support, and the adapter then shows
            // an empty list.
            trackCursor = MusicUtilities.query(this,
                    MediaStore.Audio.Playlists.Members.getContentUri("external", Long.parseLong(playlist)),
                    memberColumns, null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);
        }
        // Flags 0 registers no content observer, so the list does not refresh when the playlist
        // changes while shown.
        listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, trackCursor,
                new String[]{"title", "artist"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys then change the music stream, not the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_track);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.track_list);
        listView.setOnItemClickListener(new ActivityTrackItemClickListener(this));

        // This activity is the callback, so onServiceConnected fills the list once the bind
        // completes.
        serviceToken = MusicUtilities.bindToService(this, this);
        setupAds();
    }

    @Override
    protected void onDestroy() {
        // Unbinding here may clear the shared service handle if this was the last bound screen.
        MusicUtilities.unbindFromService(serviceToken);
        if (adView != null) {
            adView.destroy();
        }
        if (trackCursor != null) {
            trackCursor.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes, returning to whichever screen started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        loadTracks();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        finish();
    }
}
