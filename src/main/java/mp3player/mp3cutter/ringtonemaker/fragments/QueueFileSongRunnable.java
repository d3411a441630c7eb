/*
 * Adds only the chosen file's media id to the current queue with queue argument 2, where the
 * append and multi-song runnables pass 3.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class QueueFileSongRunnable implements Runnable {
   final FileItemMenuListener listener;

   QueueFileSongRunnable(FileItemMenuListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      // The id comes from the absolute path; the row index drops by one when hasParentEntry is
      // set.
      long id = MusicUtilities.getMediaItemIdFromAbspath(this.listener.listener.fragment.getActivity(), this.listener.listener.fragment.files[this.listener.listener.fragment.hasParentEntry?this.listener.position-1:this.listener.position].getAbsolutePath());
      MusicUtilities.addToCurrentQueue(this.listener.listener.fragment.getActivity(), new long[]{id}, 2);
   }
}
