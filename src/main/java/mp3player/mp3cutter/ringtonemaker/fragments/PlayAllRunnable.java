/*
 * Plays every song found under one entry of a directory list, reaching the fragment through the
 * options listener that built it.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class PlayAllRunnable
        implements Runnable
{
    final DirsOptionsClickListener optionsListener;

    PlayAllRunnable(DirsOptionsClickListener optionsListener)
    {
        this.optionsListener = optionsListener;
    }

    public final void run()
    {
        // When a parent entry is shown first, list position 3 reads files[2]. The song list and
        // the value 0 are passed to playAll unchanged.
        MusicUtilities.playAll(this.optionsListener.listener.fragment.getActivity(), MusicUtilities.getAllSongsUnderSelectedDir(this.optionsListener.listener.fragment.getActivity(), this.optionsListener.listener.fragment.files[(this.optionsListener.listener.fragment.hasParentEntry ? this.optionsListener.position - 1 : this.optionsListener.position)].getPath()), 0);
    }
}
