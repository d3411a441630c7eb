/*
 * Plays all song ids getAllSongsUnderSelectedFile returns for the chosen file, starting at the
 * index its getPos reports.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.extras.PairValsForAudioUnderDir;

final class PlayFileSongsRunnable implements Runnable {
   final FileItemMenuListener listener;

   PlayFileSongsRunnable(FileItemMenuListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      // Passes the File itself, not a path; the index is position minus one when hasParentEntry is
      // set.
      PairValsForAudioUnderDir psongs = MusicUtilities.getAllSongsUnderSelectedFile(this.listener.listener.fragment.getActivity(), this.listener.listener.fragment.files[this.listener.listener.fragment.hasParentEntry?this.listener.position-1:this.listener.position]);
      MusicUtilities.playAll(this.listener.listener.fragment.getActivity(), psongs.getids(), psongs.getPos());
   }
}
