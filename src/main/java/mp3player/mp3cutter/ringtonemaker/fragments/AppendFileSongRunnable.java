/*
 * Adds the chosen file's song to the current queue by its media id, passing 3 as the queue
 * argument where QueueFileSongRunnable passes 2.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class AppendFileSongRunnable implements Runnable {
   final FileItemMenuListener listener;

   AppendFileSongRunnable(FileItemMenuListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      // Same index shift as the other file runnables: position minus one when hasParentEntry is
      // set.
      long id = MusicUtilities.getMediaItemIdFromAbspath(this.listener.listener.fragment.getActivity(), this.listener.listener.fragment.files[this.listener.listener.fragment.hasParentEntry?this.listener.position-1:this.listener.position].getAbsolutePath());
      MusicUtilities.addToCurrentQueue(this.listener.listener.fragment.getActivity(), new long[]{id}, 3);
   }
}
