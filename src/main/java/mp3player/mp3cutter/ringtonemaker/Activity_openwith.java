package mp3player.mp3cutter.ringtonemaker;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Preview of an audio file opened from another app (VIEW of a file or content uri): plays it with
 * a seek bar and a play/pause button, and offers to play it in the app, cut it, delete it, share
 * it or close. The file is looked up in the media store; the buttons that need the song act only
 * once it was found there (songId).
 */
public class Activity_openwith extends Activity implements MediaPlayer.OnCompletionListener {
    ActivityMediaPlayer player;
    AudioManager audioManager;
    boolean resumeAfterFocus = false;
    boolean seeking = false;
    int duration;
    SeekBar seekBar;
    Handler handler;
    /**
     * The media store lookup of the opened uri; null when the uri is of a kind that is not looked
     * up, and then the song can't be played in the app.
     */
    AsyncQueryHandler queryHandler;
    long songId = -1;
    TextView nameView;
    AdView adView;
    private Uri uri;
    private AudioFocusListener focusListener;
    private ImageButton playPauseButton;
    private MusicUtilities.ServiceToken serviceToken;

    private void setupAds() {
        try {
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admob_native_id));

            final LinearLayout layout = (LinearLayout) findViewById(R.id.openwith_ads);
            layout.addView(adView);

            adView.loadAd(new AdRequest.Builder().build());
            // Hidden until BannerAdListener hears that an ad has loaded.
            adView.setVisibility(View.GONE);
            adView.setAdListener(new BannerAdListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        String scheme = uri.getScheme();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // "Play in app" hands the song to the playback service.
        serviceToken = MusicUtilities.bindToService(this, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_openwith);

        nameView = (TextView) findViewById(R.id.openwith_name);
        seekBar = (SeekBar) findViewById(R.id.openwith_seekbar);
        playPauseButton = (ImageButton) findViewById(R.id.openwith_playpause);
        findViewById(R.id.openwith_cancel).setOnClickListener(new OpenWithCancelClickListener(this));
        findViewById(R.id.openwith_delete).setOnClickListener(new OpenWithDeleteClickListener(this));
        findViewById(R.id.openwith_edit).setOnClickListener(new OpenWithEditClickListener(this));
        findViewById(R.id.openwith_play).setOnClickListener(new OpenWithPlayClickListener(this));
        findViewById(R.id.openwith_share).setOnClickListener(new OpenWithRingtoneClickListener(this));

        handler = new Handler();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        focusListener = new AudioFocusListener(this);

        player = new ActivityMediaPlayer();
        player.activity = this;
        player.setOnPreparedListener(player);
        player.setOnCompletionListener(this);
        try {
            // A file uri is played from its path, any other through the resolver.
            if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                player.setDataSource(uri.getPath());
            } else {
                player.setDataSource(this, uri);
            }
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.openwith_cant_play), Toast.LENGTH_LONG).show();
            stopPreview();
            finish();
            return;
        }

        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            queryHandler = new OpenWithQueryHandler(this, getContentResolver());
            if (MediaStore.AUTHORITY.equals(uri.getAuthority())) {
                queryHandler.startQuery(0, null, uri, new String[]{MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST}, null, null, null);
            } else {
                // Another app's file: only its name is asked for, as its ids are not songs.
                queryHandler.startQuery(0, null, uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            }
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            queryHandler = new OpenWithQueryHandler(this, getContentResolver());
            queryHandler.startQuery(0, null, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST}, MediaStore.Audio.Media.DATA + "=?",
                    new String[]{uri.getPath()}, null);
        } else {
            setNames();
        }
        setupAds();
    }

    @Override
    protected void onDestroy() {
        stopPreview();
        MusicUtilities.unbindFromService(serviceToken);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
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

    /**
     * The player is ready: the seek bar gets the length and playback starts.
     */
    void onPrepared(MediaPlayer mediaPlayer) {
        if (isFinishing()) {
            return;
        }
        duration = player.getDuration();
        if (duration != 0) {
            seekBar.setMax(duration);
            seekBar.setVisibility(View.VISIBLE);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        resume();
        refreshState();
    }

    /**
     * At the end the bar stays full and the button offers to play again.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        seekBar.setProgress(duration);
        refreshState();
    }

    /**
     * Starts or continues playback and the seek bar updates.
     */
    void resume() {
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        player.start();
        handler.postDelayed(new ProgressUpdater(this), 200);
    }

    /**
     * Shows play or pause on the button; while paused the seek bar updates stop.
     */
    void refreshState() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        } else {
            playPauseButton.setImageResource(android.R.drawable.ic_media_play);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Without a name from the media store, the uri's last segment (the file name) is shown.
     */
    void setNames() {
        if (TextUtils.isEmpty(nameView.getText())) {
            nameView.setText(uri.getLastPathSegment());
        }
    }

    /**
     * Ends the preview for good: updates stop, the player is released and focus given back.
     */
    void stopPreview() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (player != null) {
            player.release();
            player = null;
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * The play/pause button (android:onClick in the layout); does nothing before the player is
     * prepared.
     */
    public void playPauseClicked(View view) {
        if (player == null || !player.prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            resume();
        }
        refreshState();
    }
}
