/*
 * Adds every song found under one entry of a directory list to the current play queue, reaching
 * the fragment through the options listener that built it.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class AddToQueueRunnable
        implements Runnable
{
    final DirsOptionsClickListener optionsListener;

    AddToQueueRunnable(DirsOptionsClickListener optionsListener)
    {
        this.optionsListener = optionsListener;
    }

    public final void run()
    {
        // When the fragment shows a parent entry first, each list position is one past its files
        // index, so position 3 reads files[2]. The last argument, 2, is passed to
        // addToCurrentQueue unchanged.
        MusicUtilities.addToCurrentQueue(this.optionsListener.listener.fragment.getActivity(), MusicUtilities.getAllSongsUnderSelectedDir(this.optionsListener.listener.fragment.getActivity(), this.optionsListener.listener.fragment.files[(this.optionsListener.listener.fragment.hasParentEntry ? this.optionsListener.position - 1 : this.optionsListener.position)].getPath()), 2);
    }
}
