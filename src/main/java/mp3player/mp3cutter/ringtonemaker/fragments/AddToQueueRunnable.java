package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class AddToQueueRunnable
        implements Runnable
{
    final DirsOptionsClickListener holder;

    AddToQueueRunnable(DirsOptionsClickListener holder)
    {
        this.holder = holder;
    }

    public final void run()
    {
        // Uses the same row-to-directory shift as PlayAllRunnable. All songs under that directory
        // are added to the current queue.
        MusicUtilities.addToCurrentQueue(this.holder.holder.fragment.getActivity(), MusicUtilities.getAllSongsUnderSelectedDir(this.holder.holder.fragment.getActivity(), this.holder.holder.fragment.files[(this.holder.holder.fragment.hasParentEntry ? this.holder.position - 1 : this.holder.position)].getPath()), 2);
    }
}
