/*
 * Shows the current track's title, album, background image and play/pause state, with a seek bar
 * scaled 0 to 1000. While the fragment is resumed it asks the hosting MainActivity for the
 * playback position, then keeps a single "what = 1" message pending on progressHandler 2000 ms
 * later. onPause sets the paused flag and removes that message; scheduleProgressUpdate refuses to
 * queue while paused. The setters are called from outside to fill the views and need onCreateView
 * to have run first.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import mp3player.mp3cutter.ringtonemaker.MainActivity;
import mp3player.mp3cutter.ringtonemaker.R;

public class PlayerFrag extends Fragment {
  private ImageView backgroundView;
  private TextView titleView;
  private TextView albumView;
  private ImageButton playButton;
  private SeekBar.OnSeekBarChangeListener seekListener;
  private final Handler progressHandler;
  private boolean paused;
  private SeekBar seekBar;
  long position;
  boolean trackingTouch;

  public PlayerFrag()
  {
      // Created in the constructor, so the handler binds to the looper of the thread that builds
      // the fragment.
      progressHandler = new PlayerProgressHandler(this);
      trackingTouch = false;
      seekListener = new PlayerSeekBarListener(this);

  }
  
  /**
   * Casts the host to MainActivity, so the fragment must be attached to that activity;
   * requestPosition's own gate drops extra calls. Returns the fixed value 2000, the same delay
   * onResume uses.
   */
  final long pollPosition()
  {
     ((MainActivity)getActivity()).requestPosition();
      return 2000L;
  }

  final void scheduleProgressUpdate(long delay)
  {
      if (paused)
          return;
      // Removing pending what-1 messages before sending keeps at most one update queued; the
      // message just obtained is not in the queue yet, so it is unaffected.
      Message message = progressHandler.obtainMessage(1);
      progressHandler.removeMessages(1);
      progressHandler.sendMessageDelayed(message, delay);
  }



  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
      View view = inflater.inflate(R.layout.player, container, false);
      this.backgroundView = ((ImageView)view.findViewById(R.id.background_image));
      this.seekBar = ((SeekBar)view.findViewById(android.R.id.progress));
      this.seekBar.setOnSeekBarChangeListener(this.seekListener);
      // Callers must pass progress on this 0 to 1000 scale; for example, half way through a track
      // is 500.
      this.seekBar.setMax(1000);
      this.titleView = ((TextView)view.findViewById(R.id.title));
      this.titleView.setSelected(true);
      this.albumView = ((TextView)view.findViewById(R.id.album));
      this.playButton = ((ImageButton)view.findViewById(R.id.play));
      return view;
  }
  
  @Override
  public void onPause()
  {
      super.onPause();
      this.paused = true;
      // Drops the queued update so no position polling happens while the fragment is not visible.
      this.progressHandler.removeMessages(1);
  }
  
  @Override
  public void onResume()
  {
      super.onResume();
      this.paused = false;
      // Polls once right away, then queues the next update 2000 ms later.
      pollPosition();
      scheduleProgressUpdate(2000L);
  }

  public void setAlbum(String album)
  {
      // setAlbum, setTitle, setBackgroundImage and setPlaybuttonDrawable do not check for null
      // views, unlike setSeekbarProgress.
      this.albumView.setText(album);
  }

  public void setBackgroundImage(Bitmap bitmap)
  {
      this.backgroundView.setImageBitmap(bitmap);
  }

  public void setPlaybuttonDrawable(boolean playing)
  {
      // True shows the pause icon, since a playing track can be paused; false shows the play icon.
      if (playing)
          this.playButton.setImageResource(android.R.drawable.ic_media_pause);
      else
          this.playButton.setImageResource(android.R.drawable.ic_media_play);
  }

  public void setSeekbarProgress(int progress)
  {
      if (this.seekBar != null)
          this.seekBar.setProgress(progress);
  }

  public void setTitle(String title)
  {
      this.titleView.setText(title);
  }
}
