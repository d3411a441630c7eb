/*
 * Looks up the media id of the file picked in the file item menu and passes it, as a one-element
 * array, to MusicUtilities.add_to_plylst.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class AddFileToPlaylistRunnable implements Runnable {
   final FileItemMenuListener listener;

   AddFileToPlaylistRunnable(FileItemMenuListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      // With hasParentEntry set, position 2 maps to files[1]; the id is looked up by absolute
      // path.
      long id = MusicUtilities.getMediaItemIdFromAbspath(this.listener.listener.fragment.getActivity(), this.listener.listener.fragment.files[this.listener.listener.fragment.hasParentEntry?this.listener.position-1:this.listener.position].getAbsolutePath());
      MusicUtilities.add_to_plylst(this.listener.listener.fragment.getActivity(), new long[]{id});
   }
}
