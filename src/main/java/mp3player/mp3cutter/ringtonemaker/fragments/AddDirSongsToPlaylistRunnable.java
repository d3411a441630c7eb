/*
 * Gathers the ids of all songs under the directory chosen in the directory options menu and adds
 * them to a playlist through MusicUtilities.add_to_plylst.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class AddDirSongsToPlaylistRunnable implements Runnable {
   final DirsOptionsClickListener optionsListener;

   AddDirSongsToPlaylistRunnable(DirsOptionsClickListener optionsListener) {
      this.optionsListener = optionsListener;
   }

   @Override
   public final void run() {
      // When hasParentEntry is set, list positions run one ahead of files, so position 4 reads
      // files[3]; the directory is passed by getPath.
      long[] songIds = MusicUtilities.getAllSongsUnderSelectedDir(this.optionsListener.listener.fragment.getActivity(), this.optionsListener.listener.fragment.files[this.optionsListener.listener.fragment.hasParentEntry?this.optionsListener.position-1:this.optionsListener.position].getPath());
      MusicUtilities.add_to_plylst(this.optionsListener.listener.fragment.getActivity(), songIds);
   }
}
