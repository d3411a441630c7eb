/*
 * Adds every song id found under the chosen directory to the current queue with queue argument 3,
 * reading the directory by getPath rather than an absolute path.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class QueueDirSongsRunnable implements Runnable {
   final DirsOptionsClickListener optionsListener;

   QueueDirSongsRunnable(DirsOptionsClickListener optionsListener) {
      this.optionsListener = optionsListener;
   }

   @Override
   public final void run() {
      // With hasParentEntry set, list position 5 reads files[4].
      long[] songIds = MusicUtilities.getAllSongsUnderSelectedDir(this.optionsListener.listener.fragment.getActivity(), this.optionsListener.listener.fragment.files[this.optionsListener.listener.fragment.hasParentEntry?this.optionsListener.position-1:this.optionsListener.position].getPath());
      MusicUtilities.addToCurrentQueue(this.optionsListener.listener.fragment.getActivity(), songIds, 3);
   }
}
