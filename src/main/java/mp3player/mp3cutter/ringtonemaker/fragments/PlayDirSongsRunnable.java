/*
 * Runs once DirsEntryRunnable has posted it. getAllSongsUnderSelectedFile returns song ids
 * together with a position for the file picked from files, and playAll is then called with both.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.extras.PairValsForAudioUnderDir;

/**
 * Plays the audio under the tapped entry, using the same hasParentEntry offset as DirsEntryRunnable.
 */
final class PlayDirSongsRunnable implements Runnable {
    PlayDirSongsRunnable(DirsEntryRunnable listener) {
        this.parent = listener;
    }

    public final void run() {
        try {
            PairValsForAudioUnderDir songsUnderDir = MusicUtilities.getAllSongsUnderSelectedFile(this.parent.parent.dirsFragment.getActivity(), this.parent.parent.dirsFragment.files[this.parent.parent.dirsFragment.hasParentEntry ? this.parent.position - 1 : this.parent.position]);
            // A position of -1 first triggers scanMedia on the same file. playAll is still called
            // afterwards with that same pair, including the -1.
            if (songsUnderDir.getPos() == -1) {
                MusicUtilities.scanMedia(this.parent.parent.dirsFragment.getActivity(), this.parent.parent.dirsFragment.files[this.parent.parent.dirsFragment.hasParentEntry ? this.parent.position - 1 : this.parent.position]);
            }
            MusicUtilities.playAll(this.parent.parent.dirsFragment.getActivity(), songsUnderDir.getids(), songsUnderDir.getPos());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    final DirsEntryRunnable parent;
}
