package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

/**
 * Queues every song under the tapped directory. With a parent entry shown, list position 3 maps to
 * files[2].
 */
final class QueueDirSongsRunnable implements Runnable {
   final DirsOptionsClickListener pageHolder;

   QueueDirSongsRunnable(DirsOptionsClickListener pageHolder) {
      this.pageHolder = pageHolder;
   }

   @Override
   public final void run() {
      long[] songIds = MusicUtilities.getAllSongsUnderSelectedDir(this.pageHolder.holder.fragment.getActivity(), this.pageHolder.holder.fragment.files[this.pageHolder.holder.fragment.hasParentEntry?this.pageHolder.position-1:this.pageHolder.position].getPath());
      MusicUtilities.addToCurrentQueue(this.pageHolder.holder.fragment.getActivity(), songIds, 3);
   }
}
