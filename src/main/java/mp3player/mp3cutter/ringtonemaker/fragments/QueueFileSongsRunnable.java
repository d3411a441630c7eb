/*
 * Adds to the current queue all song ids getAllSongsUnderSelectedFile returns for the chosen file,
 * with queue argument 3; the position it also reports goes unused here, unlike in
 * PlayFileSongsRunnable.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.extras.PairValsForAudioUnderDir;

final class QueueFileSongsRunnable implements Runnable {
   final FileItemMenuListener listener;

   QueueFileSongsRunnable(FileItemMenuListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      // Reads files at position minus one when hasParentEntry is set.
      PairValsForAudioUnderDir psongs = MusicUtilities.getAllSongsUnderSelectedFile(this.listener.listener.fragment.getActivity(), this.listener.listener.fragment.files[this.listener.listener.fragment.hasParentEntry?this.listener.position-1:this.listener.position]);
      MusicUtilities.addToCurrentQueue(this.listener.listener.fragment.getActivity(), psongs.getids(), 3);
   }
}
