package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

/**
 * Adds every song under the tapped directory to a playlist, using the same parent-entry shift as
 * QueueDirSongsRunnable.
 */
final class AddDirSongsToPlaylistRunnable implements Runnable {
   final DirsOptionsClickListener pageHolder;

   AddDirSongsToPlaylistRunnable(DirsOptionsClickListener pageHolder) {
      this.pageHolder = pageHolder;
   }

   @Override
   public final void run() {
      long[] songIds = MusicUtilities.getAllSongsUnderSelectedDir(this.pageHolder.holder.fragment.getActivity(), this.pageHolder.holder.fragment.files[this.pageHolder.holder.fragment.hasParentEntry?this.pageHolder.position-1:this.pageHolder.position].getPath());
      MusicUtilities.add_to_plylst(this.pageHolder.holder.fragment.getActivity(), songIds);
   }
}
