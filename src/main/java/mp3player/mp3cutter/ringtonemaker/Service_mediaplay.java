package mp3player.mp3cutter.ringtonemaker;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import mp3player.mp3cutter.ringtonemaker.utils.common;

/**
 * Playback service: a queue of media-store audio ids played with one MediaPlayer. The screens
 * reach it through myaidlservice; the widgets and the media button through intents. Every track
 * or play-state change is broadcast and pushed to both widgets.
 */
public class Service_mediaplay extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String SERVICECMD = "mp3player.mp3cutter.ringtonemaker";
    public static final String TOGGLEPAUSE_ACTION = "mp3player.mp3cutter.ringtonemaker.togglepause";
    public static final String NEXT_ACTION = "mp3player.mp3cutter.ringtonemaker.next";
    public static final String PREVIOUS_ACTION = "mp3player.mp3cutter.ringtonemaker.previous";
    public static final String META_CHANGED = "com.android.music.metachanged";
    public static final String PLAYSTATE_CHANGED = "com.android.music.playstatechanged";
    public static final String QUEUE_CHANGED = "mp3player.mp3cutter.ringtonemaker.queuechanged";

    /**
     * What the fade-out of message 5 ends in. END_NONE leaves the volume down (ducking).
     */
    static final int END_NONE = 0;
    static final int END_PAUSE = 1;
    static final int END_NEXT = 2;
    static final int END_PREV = 3;

    private static final String[] trackColumns = new String[]{"title", "artist", "album", "album_id", "_data", "track", "year"};

    // The effects work on the audio session of the one player; the equalizer screen reaches them
    // statically.
    private static int audioSessionId;
    private static Equalizer equalizer;
    private static BassBoost bassBoost;
    private static PresetReverb reverb;

    MediaPlayer mediaPlayer;
    final PlaybackHandler handler = new PlaybackHandler(this);
    VolumeController volumeController;
    /**
     * 0 none, 1 the current track, 2 the whole queue.
     */
    int repeatMode = 0;
    /**
     * 0 none, 1 and 2 the queue in random order (the player panel shows 2 with its own icon).
     */
    int shuffleMode = 0;
    /**
     * True while playback is wanted: a player error (message 3) then moves on to the next track.
     */
    boolean autoAdvance = false;
    /**
     * Set on a transient focus loss while playing; focus coming back then resumes.
     */
    boolean resumeOnFocus = false;
    int endAction = END_NONE;

    private long[] queue = new long[0];
    private int playPos = -1;
    /**
     * Shuffle: the queue positions played in this round, the current one last.
     */
    private final ArrayList<Integer> history = new ArrayList<Integer>();
    private final Random random = new Random();
    private boolean prepared = false;

    private String trackName;
    private String artistName;
    private String albumName;
    private long albumId = -1;
    private String path;
    private int track;
    private int year;

    private AudioManager audioManager;
    private FocusListener focusListener;
    private ComponentName mediaButtonReceiver;
    private final BroadcastReceiver commandReceiver = new CommandReceiver(this);
    private final IBinder binder = new ServiceStub(this);

    static Equalizer getEqualizer() {
        return equalizer;
    }

    static BassBoost getBassBoost() {
        return bassBoost;
    }

    static PresetReverb getReverb() {
        return reverb;
    }

    /**
     * Creates the effects on the player's session; an effect the device lacks stays null.
     */
    static void initeq() {
        try {
            equalizer = new Equalizer(0, audioSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bassBoost = new BassBoost(0, audioSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            reverb = new PresetReverb(0, audioSessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void resetEqualizer() {
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }
        if (reverb != null) {
            reverb.release();
            reverb = null;
        }
    }

    /**
     * Runs after a fade-out ended in its action: the action is done and the full volume is back.
     */
    static void restoreVolume(Service_mediaplay service) {
        service.endAction = END_NONE;
        service.handler.volume = 1.0f;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = new FocusListener(this);
        mediaButtonReceiver = new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName());
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        PlayerListener playerListener = new PlayerListener(this);
        mediaPlayer.setOnCompletionListener(playerListener);
        mediaPlayer.setOnErrorListener(playerListener);
        audioSessionId = mediaPlayer.getAudioSessionId();
        volumeController = new VolumeController(this);
        registerReceiver(commandReceiver, new IntentFilter(SERVICECMD));
        prefs().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            // While playing, the commands fade out first and act when the fade ends.
            if (TOGGLEPAUSE_ACTION.equals(action)) {
                if (isPlaying()) {
                    fadeOut(END_PAUSE);
                } else {
                    play();
                }
            } else if (NEXT_ACTION.equals(action)) {
                if (isPlaying()) {
                    fadeOut(END_NEXT);
                } else {
                    next(true);
                }
            } else if (PREVIOUS_ACTION.equals(action)) {
                if (isPlaying()) {
                    fadeOut(END_PREV);
                } else {
                    prev();
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        autoAdvance = false;
        prepared = false;
        audioManager.abandonAudioFocus(focusListener);
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        unregisterReceiver(commandReceiver);
        prefs().unregisterOnSharedPreferenceChangeListener(this);
        resetEqualizer();
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(2);
        super.onDestroy();
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * A sleep timer set, changed or turned off while a song plays counts from now, or is removed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (common.timeout_enabled.equals(key) || common.time_out.equals(key)) {
            handler.removeMessages(7);
            if (isPlaying()) {
                armSleepTimer();
            }
        }
    }

    private void armSleepTimer() {
        SharedPreferences prefs = prefs();
        if (prefs.getBoolean(common.timeout_enabled, false)) {
            handler.sendEmptyMessageDelayed(7, Long.parseLong(prefs.getString(common.time_out, "30")) * 60000L);
        }
    }

    private void fadeOut(int action) {
        endAction = action;
        handler.removeMessages(6);
        handler.removeMessages(5);
        handler.sendEmptyMessage(5);
    }

    /**
     * Sends the broadcast; a track or play-state change also redraws the placed widgets of both
     * kinds.
     */
    private void notifyChange(String what) {
        sendBroadcast(new Intent(what));
        if (!QUEUE_CHANGED.equals(what)) {
            AppWidgetManager manager = AppWidgetManager.getInstance(this);
            int[] ids = manager.getAppWidgetIds(new ComponentName(this, widget_Prov.class));
            if (ids.length > 0) {
                widget_Prov.getInstance().pushUpdate(this, ids);
            }
            ids = manager.getAppWidgetIds(new ComponentName(this, widget_Prov_white.class));
            if (ids.length > 0) {
                widget_Prov_white.getInstance().pushUpdate(this, ids);
            }
        }
    }

    /**
     * Reads the details of the track at playPos from the media store and prepares the player
     * with its file. Without a track there (empty queue) the details are cleared.
     */
    private void openCurrent() {
        prepared = false;
        mediaPlayer.reset();
        readTrackDetails();
        if (path != null) {
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                prepared = true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        notifyChange(META_CHANGED);
    }

    private void readTrackDetails() {
        trackName = null;
        artistName = null;
        albumName = null;
        albumId = -1;
        path = null;
        track = 0;
        year = 0;
        if (playPos < 0 || playPos >= queue.length) {
            return;
        }
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackColumns,
                "_id=?", new String[]{String.valueOf(queue[playPos])}, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            trackName = cursor.getString(0);
            artistName = cursor.getString(1);
            albumName = cursor.getString(2);
            albumId = cursor.getLong(3);
            path = cursor.getString(4);
            track = cursor.getInt(5);
            year = cursor.getInt(6);
        }
        cursor.close();
    }

    /**
     * Plays the track at position pos of the queue.
     */
    private void playAt(int pos) {
        playPos = pos;
        openCurrent();
        play();
    }

    private void endOfQueue() {
        autoAdvance = false;
        notifyChange(PLAYSTATE_CHANGED);
    }

    void open(long[] list, int position) {
        queue = list.clone();
        playPos = position;
        history.clear();
        history.add(position);
        openCurrent();
        notifyChange(QUEUE_CHANGED);
    }

    /**
     * Action 2 puts the songs after the current one, 3 (or an empty queue) at the end. Into an
     * empty queue the first of them becomes the current track.
     */
    void enqueue(long[] list, int action) {
        int at = queue.length;
        if (action == 2 && playPos >= 0) {
            at = playPos + 1;
            // Shuffle history positions behind the insertion point move with their songs.
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i) >= at) {
                    history.set(i, history.get(i) + list.length);
                }
            }
        }
        long[] newQueue = new long[queue.length + list.length];
        System.arraycopy(queue, 0, newQueue, 0, at);
        System.arraycopy(list, 0, newQueue, at, list.length);
        System.arraycopy(queue, at, newQueue, at + list.length, queue.length - at);
        queue = newQueue;
        if (playPos < 0 && queue.length > 0) {
            playPos = 0;
            history.clear();
            history.add(0);
            openCurrent();
        }
        notifyChange(QUEUE_CHANGED);
    }

    long[] getQueue() {
        return queue.clone();
    }

    int getQueueSize() {
        return queue.length;
    }

    int getQueuePosition() {
        return playPos;
    }

    void setQueuePosition(int index) {
        history.add(index);
        playAt(index);
    }

    long getSongIdByPos(int position) {
        if (position < 0 || position >= queue.length) {
            return -1;
        }
        return queue[position];
    }

    /**
     * Drops every queue entry with one of these ids. If the current track goes, the one that
     * took its place is opened (and plays on if the removed one was playing); an emptied queue
     * stops. Returns the number of entries removed.
     */
    int removeTracks(long[] ids) {
        long[] kept = new long[queue.length];
        int count = 0;
        int newPos = playPos;
        boolean currentRemoved = false;
        for (int i = 0; i < queue.length; i++) {
            boolean drop = false;
            for (long id : ids) {
                if (queue[i] == id) {
                    drop = true;
                    break;
                }
            }
            if (!drop) {
                kept[count++] = queue[i];
            } else if (i < playPos) {
                newPos--;
            } else if (i == playPos) {
                currentRemoved = true;
            }
        }
        int removed = queue.length - count;
        if (removed == 0) {
            return 0;
        }
        queue = new long[count];
        System.arraycopy(kept, 0, queue, 0, count);
        history.clear();
        if (count == 0) {
            playPos = -1;
            stopPlayback();
            openCurrent();
        } else if (currentRemoved) {
            boolean wasPlaying = isPlaying();
            playPos = newPos >= count ? 0 : newPos;
            openCurrent();
            if (wasPlaying) {
                play();
            }
        } else {
            playPos = newPos;
        }
        if (playPos >= 0) {
            history.add(playPos);
        }
        notifyChange(QUEUE_CHANGED);
        return removed;
    }

    boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /**
     * Starts (or resumes) the current track with audio focus, cancels a pending fade-out and
     * fades in. While the sleep timer preference is on, it is armed unless already running.
     */
    void play() {
        if (!prepared && playPos >= 0 && playPos < queue.length) {
            openCurrent();
        }
        if (!prepared) {
            return;
        }
        if (audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return;
        }
        endAction = END_NONE;
        handler.removeMessages(5);
        handler.sendEmptyMessage(6);
        if (!handler.hasMessages(7)) {
            armSleepTimer();
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            autoAdvance = true;
            notifyChange(PLAYSTATE_CHANGED);
        }
    }

    /**
     * Pauses and cancels any fade; a pending end action is dropped.
     */
    void pause() {
        endAction = END_NONE;
        handler.removeMessages(5);
        handler.removeMessages(6);
        autoAdvance = false;
        if (isPlaying()) {
            mediaPlayer.pause();
            notifyChange(PLAYSTATE_CHANGED);
        }
    }

    void stopPlayback() {
        autoAdvance = false;
        prepared = false;
        mediaPlayer.reset();
        notifyChange(PLAYSTATE_CHANGED);
    }

    /**
     * force is true when the user asks for the next track and false when a track ended. Without
     * shuffle the last track wraps to the first when forced or on repeat 2, else playback stops.
     * Shuffle plays each queue position once per round in random order; a round ends the same
     * way.
     */
    void next(boolean force) {
        if (queue.length == 0) {
            return;
        }
        int pos;
        if (shuffleMode != 0) {
            ArrayList<Integer> left = new ArrayList<Integer>();
            for (int i = 0; i < queue.length; i++) {
                if (!history.contains(i)) {
                    left.add(i);
                }
            }
            if (left.isEmpty()) {
                if (!force && repeatMode != 2) {
                    endOfQueue();
                    return;
                }
                // A new round: every position but the current one can come next.
                history.clear();
                history.add(playPos);
                for (int i = 0; i < queue.length; i++) {
                    if (i != playPos || queue.length == 1) {
                        left.add(i);
                    }
                }
            }
            pos = left.get(random.nextInt(left.size()));
            history.add(pos);
        } else if (playPos >= queue.length - 1) {
            if (!force && repeatMode != 2) {
                endOfQueue();
                return;
            }
            pos = 0;
        } else {
            pos = playPos + 1;
        }
        playAt(pos);
    }

    /**
     * Shuffle goes back along the round's history; otherwise one position back, the first
     * track wrapping to the last.
     */
    void prev() {
        if (queue.length == 0) {
            return;
        }
        int pos;
        if (shuffleMode != 0 && history.size() > 1) {
            history.remove(history.size() - 1);
            pos = history.get(history.size() - 1);
        } else {
            pos = playPos > 0 ? playPos - 1 : queue.length - 1;
            history.clear();
            history.add(pos);
        }
        playAt(pos);
    }

    long position() {
        if (!prepared) {
            return -1;
        }
        return mediaPlayer.getCurrentPosition();
    }

    long duration() {
        if (!prepared) {
            return -1;
        }
        return mediaPlayer.getDuration();
    }

    long seek(long pos) {
        if (!prepared) {
            return -1;
        }
        if (pos < 0) {
            pos = 0;
        }
        if (pos > mediaPlayer.getDuration()) {
            pos = mediaPlayer.getDuration();
        }
        mediaPlayer.seekTo((int) pos);
        return pos;
    }

    String getTrackName() {
        return trackName;
    }

    String getAlbumName() {
        return albumName;
    }

    String getArtistName() {
        return artistName;
    }

    long getAlbumId() {
        return albumId;
    }

    long getAudioId() {
        if (playPos < 0 || playPos >= queue.length) {
            return -1;
        }
        return queue[playPos];
    }

    String getPath() {
        return path;
    }

    int getTrack() {
        return track;
    }

    int getYear() {
        return year;
    }

    int getRepeatMode() {
        return repeatMode;
    }

    void setRepeatMode(int mode) {
        repeatMode = mode;
    }

    int getShuffleMode() {
        return shuffleMode;
    }

    void setShuffleMode(int mode) {
        shuffleMode = mode;
        history.clear();
        if (playPos >= 0) {
            history.add(playPos);
        }
    }

    int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    /**
     * Reads the current track's details again (after its tags were edited).
     */
    void refreshSongDetail() {
        readTrackDetails();
        notifyChange(META_CHANGED);
    }

    /**
     * Sets the player's volume for the fades of PlaybackHandler.
     */
    static final class VolumeController {
        final Service_mediaplay service;

        VolumeController(Service_mediaplay service) {
            this.service = service;
        }

        void setVolume(float volume) {
            service.mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * A finished track goes to the handler as message 1; a player error resets the player and
     * goes as message 3.
     */
    static final class PlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        final Service_mediaplay service;

        PlayerListener(Service_mediaplay service) {
            this.service = service;
        }

        public void onCompletion(MediaPlayer mp) {
            service.handler.sendEmptyMessage(1);
        }

        public boolean onError(MediaPlayer mp, int what, int extra) {
            service.prepared = false;
            mp.reset();
            service.handler.sendEmptyMessage(3);
            return true;
        }
    }

    /**
     * Audio focus changes go to the handler as message 4 with the change in arg1.
     */
    static final class FocusListener implements AudioManager.OnAudioFocusChangeListener {
        final Service_mediaplay service;

        FocusListener(Service_mediaplay service) {
            this.service = service;
        }

        public void onAudioFocusChange(int focusChange) {
            service.handler.obtainMessage(4, focusChange, 0).sendToTarget();
        }
    }

    /**
     * The widgets' request for the current state: command appwidgetupdate (widget_Prov) or
     * appwidgetupdatewhite (widget_Prov_white) with the ids of the widgets to draw.
     */
    static final class CommandReceiver extends BroadcastReceiver {
        final Service_mediaplay service;

        CommandReceiver(Service_mediaplay service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getStringExtra("command");
            int[] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
            if (widget_Prov.CMDAPPWIDGETUPDATE.equals(command)) {
                widget_Prov.getInstance().pushUpdate(service, appWidgetIds);
            } else if (widget_Prov_white.CMDAPPWIDGETUPDATE.equals(command)) {
                widget_Prov_white.getInstance().pushUpdate(service, appWidgetIds);
            }
        }
    }

    static final class ServiceStub extends myaidlservice.Stub {
        final Service_mediaplay service;

        ServiceStub(Service_mediaplay service) {
            this.service = service;
        }

        public void open(long[] list, int position) {
            service.open(list, position);
        }

        public void enqueue(long[] list, int action) {
            service.enqueue(list, action);
        }

        public long[] getQueue() {
            return service.getQueue();
        }

        public int getQueueSize() {
            return service.getQueueSize();
        }

        public int getQueuePosition() {
            return service.getQueuePosition();
        }

        public void setQueuePosition(int index) {
            service.setQueuePosition(index);
        }

        public long getSongIdByPos(int position) {
            return service.getSongIdByPos(position);
        }

        public int removeTracks(long[] ids) {
            return service.removeTracks(ids);
        }

        public boolean isPlaying() {
            return service.isPlaying();
        }

        public void play() {
            service.play();
        }

        public void pause() {
            service.pause();
        }

        public void prev() {
            service.prev();
        }

        public void next() {
            service.next(true);
        }

        public long position() {
            return service.position();
        }

        public long duration() {
            return service.duration();
        }

        public long seek(long pos) {
            return service.seek(pos);
        }

        public String getTrackName() {
            return service.getTrackName();
        }

        public String getAlbumName() {
            return service.getAlbumName();
        }

        public String getArtistName() {
            return service.getArtistName();
        }

        public long getAlbumId() {
            return service.getAlbumId();
        }

        public long getAudioId() {
            return service.getAudioId();
        }

        public String getPath() {
            return service.getPath();
        }

        public int getTrack() {
            return service.getTrack();
        }

        public int getYear() {
            return service.getYear();
        }

        public int getRepeatMode() {
            return service.getRepeatMode();
        }

        public void setRepeatMode(int mode) {
            service.setRepeatMode(mode);
        }

        public int getShuffleMode() {
            return service.getShuffleMode();
        }

        public void setShuffleMode(int mode) {
            service.setShuffleMode(mode);
        }

        public int getAudioSessionId() {
            return service.getAudioSessionId();
        }

        public void refreshSongDetail() {
            service.refreshSongDetail();
        }
    }
}
