/*
 * Drives the now-playing screen through the static musicService handle. onResume reads the track
 * length, draws the time and the progress bar, and schedules a tick on progressHandler.
 * updateProgress returns the delay to the next tick, and onPause stops the ticks. Held rewind and
 * forward buttons call scanBackward and scanForward, which move from a saved base position by a
 * step that grows with hold time and can roll into the previous or next track. The shuffle and
 * repeat buttons cycle service modes, each turning the other off rather than combine repeat mode 1
 * with shuffle. An album-art ViewPager follows and sets the queue position.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import mp3player.mp3cutter.ringtonemaker.Activity_main;
import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.extras.ReaderViewPagerTransformer;
import mp3player.mp3cutter.ringtonemaker.extras.RepeatingImageButton;
import mp3player.mp3cutter.ringtonemaker.extras.RepeatingImageButton.RepeatListener;
import mp3player.mp3cutter.ringtonemaker.myaidlservice;

public class Fragment_player extends Fragment implements ViewPager.OnPageChangeListener
{
    /**
     * Length of the current track in milliseconds, read from the service in updateTrackInfo.
     * updateProgress treats 0 or less as unknown.
     */
    long trackDuration;
    /**
     * Position a held scan measures from. It is saved when repeatCount is 0 and shifted by one
     * track length whenever the scan crosses into another track.
     */
    long seekBase = 0L;
    /**
     * Position to display while a scan is held. A value of -1 makes updateProgress read the live
     * position from the service instead.
     */
    long seekPosition = -1L;
    boolean scrubbing = false;
    /**
     * Becomes true once a held scan takes a step and is reset when a new hold starts with
     * repeatCount 0.
     */
    boolean seeking = false;
    /**
     * Step of the last seek actually sent to the service. A new seek is sent only after the step
     * has grown by more than 250 ms.
     */
    long lastSeekStep;
    /**
     * Set in onPause and cleared in onResume. While it is set, scheduleProgressUpdate sends
     * nothing.
     */
    private boolean paused;
    private View.OnClickListener playPauseListener = new PlayerPlayPauseClickListener(this);
    private View.OnClickListener prevListener = new PlayerPrevClickListener(this);
    private View.OnClickListener nextListener = new PlayerNextClickListener(this);
    private View.OnClickListener shuffleListener = new PlayerActionClickListener(this);
    private View.OnClickListener repeatListener = new PlayerSecondActionClickListener(this);




    private RepeatListener rewindListener = new PlayerRewindRepeatListener(this);
    private RepeatListener forwardListener = new PlayerForwardRepeatListener(this);

    private ImageView playPauseButton;

    /**
     * Shared by every instance of this fragment. onCreate or onActivityCreated fills it from
     * Activity_main when it is null, and each method here that calls it checks it for null first.
     */
    static myaidlservice musicService = null;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar progressBar;
    private RepeatingImageButton forwardButton;
    private RepeatingImageButton rewindButton;
    private ImageView shuffleButton;
    private ImageView repeatButton;
    private ViewPager pager;
    private Toast toast;

    private PagerAdapter pagerAdapter;


    /**
     * Reuses one Toast and only changes its text, so quick repeated presses replace the message
     * instead of queuing several toasts.
     */
    private void showToast(int resid)
    {
        if (this.toast == null) {
            this.toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }
        this.toast.setText(resid);
        this.toast.show();
    }

    /**
     * Removing any pending message 1 before sending keeps at most one progress tick queued.
     * Nothing is sent while paused is set.
     */
    private void scheduleProgressUpdate(long delay)
    {
        if (!this.paused)
        {
            Message message = progressHandler.obtainMessage(1);
            progressHandler.removeMessages(1);
            progressHandler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * Flips between play and pause on the service and redraws progress at once. Any exception is
     * swallowed, so a failing service leaves the screen as it was.
     */
    static void togglePlayPause(Fragment_player fragment)
    {
        try
        {
            if (musicService != null)
            {
                if (musicService.isPlaying()) {
                    musicService.pause();
                } else {
                    musicService.play();
                }
                fragment.updateProgress();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * A repeatCount of 0 starts a hold by saving the current position; later calls use newPos =
     * seekBase - step. Held for 3000 ms, the step is 30000 ms. Held for 7000 ms, it is 50000 +
     * 2000 * 40 = 130000 ms. Both formulas give 50000 at 5000 ms. A negative repeatCount forces
     * the seek and sets seekPosition to -1, so the display returns to the live position.
     */
    static void scanBackward(Fragment_player fragment, int repeatCount, long heldFor)
    {
        try
        {
            if (musicService != null)
            {
                if (repeatCount == 0)
                {
                    fragment.seekBase = musicService.position();
                    fragment.lastSeekStep = 0L;
                    fragment.seeking = false;
                }
                else
                {
                    fragment.seeking = true;
                    // Seek faster the longer the button is held
                    long step;
                    if (heldFor < 5000L) {
                        step = 10L * heldFor;
                    } else {
                        step = 50000L + (heldFor - 5000L) * 40L;
                    }
                    long newPos = fragment.seekBase - step;
                    // Going below 0 moves to the previous track and adds that track's length. For
                    // example, a seekBase of 20000 with a step of 30000 gives -10000, and a
                    // previous track of 200000 ms turns that into 190000.
                    if (newPos < 0L)
                    {
                        musicService.prev();
                        long duration = musicService.duration();
                        fragment.seekBase += duration;
                        newPos += duration;
                    }
                    // Throttles seeks by step size: after a seek at step 29800, step 30000 is
                    // skipped but step 30300 is sent.
                    if ((step - fragment.lastSeekStep > 250L) || (repeatCount < 0))
                    {
                        musicService.seek(newPos);
                        fragment.lastSeekStep = step;
                    }
                    if (repeatCount >= 0) {
                        fragment.seekPosition = newPos;
                    } else {
                        fragment.seekPosition = -1L;
                    }
                    fragment.updateProgress();
                }
            }
        } catch (RemoteException ex) {
        }
    }

    final void updateRepeatButton()
    {
        if (musicService != null) {
            try
            {
                // Mode 1 shows repeat current, mode 2 repeat all, and any other value repeat off.
                switch (musicService.getRepeatMode())
                {
                    case 1:
                        this.repeatButton.setImageResource(R.drawable.player_repeat_current_button);
                        break;
                    case 2:
                        this.repeatButton.setImageResource(R.drawable.player_repeat_all_button);
                        return;
                    default:
                        this.repeatButton.setImageResource(R.drawable.player_repeat_off_button);
                        return;
                }
            } catch (RemoteException ex) {
            }
        }
    }

    /**
     * Shuffle mode 0 becomes 1, and modes 1 and 2 become 0. Any other mode is left as it is, but
     * the button is still redrawn.
     */
    static void toggleShuffle(Fragment_player fragment)
    {
        try
        {
            if (musicService != null)
            {
                int shuffleMode = musicService.getShuffleMode();
                if (shuffleMode == 0)
                {
                    musicService.setShuffleMode(1);
                    // Turning shuffle on moves repeat mode 1 to 2 and redraws the repeat button,
                    // so that button matches the service.
                    if (musicService.getRepeatMode() == 1)
                    {
                        musicService.setRepeatMode(2);
                        fragment.updateRepeatButton();
                    }
                    fragment.showToast(2131165292);
                }
                else if ((shuffleMode == 1) || (shuffleMode == 2))
                {
                    musicService.setShuffleMode(0);
                    fragment.showToast(2131165291);
                }
                fragment.updateShuffleButton();
            }
        } catch (RemoteException ex) {
        }
    }

    /**
     * Works like scanBackward, but newPos = seekBase + step. It uses the same step formula, the
     * same 250 ms throttle and the same handling of a negative repeatCount.
     */
    static void scanForward(Fragment_player fragment, int repeatCount, long heldFor)
    {
        try
        {
            if (musicService != null)
            {
                if (repeatCount == 0)
                {
                    fragment.seekBase = musicService.position();
                    fragment.lastSeekStep = 0L;
                    fragment.seeking = false;
                }
                else
                {
                    fragment.seeking = true;
                    // Seek faster the longer the button is held
                    long step;
                    if (heldFor < 5000L) {
                        step = 10L * heldFor;
                    } else {
                        step = 50000L + (heldFor - 5000L) * 40L;
                    }
                    long newPos = fragment.seekBase + step;
                    long duration = musicService.duration();
                    // Reaching or passing the current track's length moves to the next track and
                    // subtracts that length. For example, a seekBase of 170000 with a step of
                    // 30000 on a 180000 ms track gives 200000, so newPos becomes 20000 in the next
                    // track.
                    if (newPos >= duration)
                    {
                        musicService.next();
                        fragment.seekBase -= duration;
                        newPos -= duration;
                    }
                    if ((step - fragment.lastSeekStep > 250L) || (repeatCount < 0))
                    {
                        musicService.seek(newPos);
                        fragment.lastSeekStep = step;
                    }
                    if (repeatCount >= 0) {
                        fragment.seekPosition = newPos;
                    } else {
                        fragment.seekPosition = -1L;
                    }
                    fragment.updateProgress();
                }
            }
        } catch (RemoteException ex) {
        }
    }

    /**
     * Shuffle mode 0 shows the off image, 2 shows the current image and any other value shows the
     * on image. A RemoteException leaves the image unchanged.
     */
    final void updateShuffleButton()
    {
        if (musicService != null) {
            try
            {
                switch (musicService.getShuffleMode())
                {
                    case 0:
                        this.shuffleButton.setImageResource(R.drawable.player_shuffle_off_button);
                        break;
                    case 2:
                        this.shuffleButton.setImageResource(R.drawable.player_shuffle_current_button);
                        return;
                    default:
                        this.shuffleButton.setImageResource(R.drawable.player_shuffle_on_button);
                        return;
                }
            } catch (RemoteException ex) {
            }
        }
    }

    /**
     * Cycles the repeat mode 0 to 2, 2 to 1 and any other value to 0. It shows a toast for the new
     * mode and redraws the repeat button.
     */
    static void cycleRepeat(Fragment_player fragment)
    {
        try
        {
            if (musicService != null)
            {
                int repeatMode = musicService.getRepeatMode();
                if (repeatMode == 0)
                {
                    musicService.setRepeatMode(2);
                    fragment.showToast(2131165271);
                }
                else if (repeatMode == 2)
                {
                    musicService.setRepeatMode(1);
                    // Entering repeat mode 1 turns shuffle off if it was on, the same rule
                    // toggleShuffle keeps from the other side.
                    if (musicService.getShuffleMode() != 0)
                    {
                        musicService.setShuffleMode(0);
                        fragment.updateShuffleButton();
                    }
                    fragment.showToast(2131165272);
                }
                else
                {
                    musicService.setRepeatMode(0);
                    fragment.showToast(2131165273);
                }
                fragment.updateRepeatButton();
            }
        } catch (RemoteException ex) {
        }
    }

    /**
     * Static entry point that lets other classes schedule the next tick through the private
     * scheduleProgressUpdate.
     */
    static void queueProgressUpdate(Fragment_player fragment, long delay)
    {
        fragment.scheduleProgressUpdate(delay);
    }

    /**
     * Draws the time and the bar, then returns the wait before the next tick. The wait is 1000 ms
     * with no service and 500 ms after a RemoteException.
     */
    final long updateProgress()
    {

        long pos = -1L;
        long delay = 1000L;

        if (musicService != null)
        {
            try
            {
                // During a held scan the display follows seekPosition, so it keeps up with the
                // button even when throttled seeks have not been sent.
                if (this.seekPosition < 0L) {
                    pos = musicService.position();
                } else {
                    pos = this.seekPosition;
                }
                if ((pos >= 0L) && (this.trackDuration > 0L)) {
                    this.currentTimeView.setText(MusicUtilities.makeTimeString(getActivity(), pos / 1000L));
                    // Progress uses the 0 to 1000 scale set by setMax, so position 90000 of 180000
                    // gives 500.
                    int progress = (int)(1000L * pos / this.trackDuration);
                    progressBar.setProgress(progress);
                    if (musicService.isPlaying())
                    {
                        this.currentTimeView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // Blink the current time while paused
                        int visibility = this.currentTimeView.getVisibility();
                        this.currentTimeView.setVisibility(visibility == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
                        // Returning 500 here skips the timing below, so while paused the time
                        // toggles its visibility every half second.
                        return 500L;
                    }
                }
                else
                {
                    this.currentTimeView.setText("--:--");
                    // With no position or no known length, the bar is drawn full and pos can still
                    // be -1.
                    progressBar.setProgress(1000);
                }

                // Aims the next tick at the next whole second: position 90350 leaves 350, so delay
                // is 650. When pos is -1, Java's remainder keeps it at -1 and delay becomes 1001.
                pos %= 1000L;
                delay = 1000L - pos;
                // A width of 0, as before the bar is laid out, is replaced by 320 pixels for this
                // estimate.
                int width = progressBar.getWidth();
                if (width == 0) {
                    width = 320;
                }
                // Time per pixel of the bar: 180000 ms over 320 pixels is 562 ms, which is below
                // 650, so the tick comes after 562 ms. The result is never below 20 ms, which also
                // covers a track length of 0.
                long smoothrefreshtime = this.trackDuration / width;
                if (smoothrefreshtime <= delay)
                {
                    if (smoothrefreshtime < 20L) {
                        smoothrefreshtime = 20L;
                    }
                    delay = smoothrefreshtime;
                }
            } catch (RemoteException ex) { delay = 500L; }
        }

        return delay;
    }

    /**
     * Fetches the service here as well if onCreate left the handle null.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (musicService == null) {
            musicService = ((Activity_main)getActivity()).getService();
        }

        currentTimeView = (TextView)getView().findViewById(R.id.player_progress_now);
        totalTimeView = (TextView)getView().findViewById(R.id.player_progress_all);
        progressBar = (SeekBar)getView().findViewById(android.R.id.progress);


        this.progressBar.setOnSeekBarChangeListener(seekBarListener);
        // The 0 to 1000 range matches the scale updateProgress uses.
        this.progressBar.setMax(1000);
        this.playPauseButton = ((ImageView)getView().findViewById(R.id.player_button_play));

        this.playPauseButton.requestFocus();
        this.playPauseButton.setOnClickListener(playPauseListener);
        this.playPauseButton.setOnClickListener(playPauseListener);

        rewindButton = ((RepeatingImageButton)getView().findViewById(R.id.player_button_prev));

        rewindButton.setOnClickListener(prevListener);
        this.rewindButton.setRepeatListener(rewindListener, 260);

        forwardButton = ((RepeatingImageButton)getView().findViewById(R.id.player_button_next));

        forwardButton.setOnClickListener(nextListener);
        this.forwardButton.setRepeatListener(forwardListener, 260);

        shuffleButton = ((ImageView)getView().findViewById(R.id.player_button_shuffle));

        shuffleButton.setOnClickListener(shuffleListener);
        repeatButton = ((ImageView)getView().findViewById(R.id.player_button_repeat));
        repeatButton.setOnClickListener(repeatListener);


        pager = ((ViewPager)getView().findViewById(R.id.album_art_pager));
        pagerAdapter = new AlbumArtPagerAdapter(this, getActivity());
        pager.setAdapter(pagerAdapter);
        try {
            // The pager moves to the queue position without animation before the page listener is
            // attached, so this first move does not call onPageSelected. If the lookup throws, the
            // exception is logged and the pager stays on its first page.
            pager.setCurrentItem(MusicUtilities.sService.getQueuePosition(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pager.setOnPageChangeListener(this);


        pager.setPageTransformer(true, new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.DEPTH));
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (musicService == null) {
            musicService = ((Activity_main)getActivity()).getService();
        }
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.mediaplayer, container, false);
    }

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    /**
     * Swiping to a page makes that page's index the service queue position. A failure is only
     * logged.
     */
    public void onPageSelected(int position)
    {
        try {
            MusicUtilities.sService.setQueuePosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause()
    {
        super.onPause();
        this.paused = true;

        // Dropping the pending tick stops redraws until onResume schedules one again.
        this.progressHandler.removeMessages(1);
    }

    public void onResume()
    {
        super.onResume();
        if (this.pagerAdapter != null) {
            this.pagerAdapter.notifyDataSetChanged();
        }
        // paused must be cleared before scheduleProgressUpdate, which ignores calls while it is
        // set. updateTrackInfo runs first because updateProgress needs the trackDuration it sets.
        this.paused = false;
        updateTrackInfo();
        long next = updateProgress();
        scheduleProgressUpdate(next);
        setPauseButtonImage();
        updateRepeatButton();
        updateShuffleButton();
    }

    public void refreshAdapter()
    {
        try {
            pager.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshQueuePos()
    {
        try {
            // The page listener is detached during this move so the move does not write the
            // position back through onPageSelected; it is attached again afterwards.
            pager.setOnPageChangeListener(null);
            pager.setCurrentItem(MusicUtilities.sService.getQueuePosition());
            pager.setOnPageChangeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPauseButtonImage()
    {
        try {
            // With no service, the play image is shown.
            if ((musicService != null) && (musicService.isPlaying())) {
                this.playPauseButton.setImageResource(R.drawable.player_button_pause_a);
            } else {
                this.playPauseButton.setImageResource(R.drawable.player_button_play_a);
            }
        } catch (RemoteException ex) {
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new PlayerSeekBarListener(this);

    /**
     * Receives the message 1 ticks sent by scheduleProgressUpdate.
     */
    private final Handler progressHandler = new PlayerProgressHandler(this);

    public void updateTrackInfo()
    {
        // With no service, nothing is updated. With no current path, or when any call fails, the
        // fragment removes itself through its activity's fragment manager.
        if (musicService == null) {
            return;
        }
        try {
            String path = musicService.getPath();
            if (path == null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            if ((musicService.getAudioId() >= 0L) || (!path.toLowerCase().startsWith("http://"))) {
                String artistName = musicService.getArtistName();
                if ("<unknown>".equals(artistName)) {
                    artistName = getString(R.string.unknown);
                }
                String albumName = musicService.getAlbumName();
                long albumId = musicService.getAlbumId();
                if ("<unknown>".equals(albumName)) {
                    albumName = getString(R.string.unknown);

                }
            }

            // The length read here sets trackDuration for updateProgress and sets the total time
            // label in whole seconds.
            trackDuration = musicService.duration();
            totalTimeView.setText(MusicUtilities.makeTimeString(getActivity(), trackDuration / 1000L));
        } catch (Exception ex) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
