package mp3player.mp3cutter.ringtonemaker.fragments;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;

final class PlayAllRunnable
        implements Runnable
{
    final DirsOptionsClickListener holder;

    PlayAllRunnable(DirsOptionsClickListener holder)
    {
        this.holder = holder;
    }

    public final void run()
    {
        // When row 0 is a parent entry, rows are one ahead of dirs, so the position is shifted
        // back by one. Playback starts at index 0.
        MusicUtilities.playAll(this.holder.holder.fragment.getActivity(), MusicUtilities.getAllSongsUnderSelectedDir(this.holder.holder.fragment.getActivity(), this.holder.holder.fragment.files[(this.holder.holder.fragment.hasParentEntry ? this.holder.position - 1 : this.holder.position)].getPath()), 0);
    }
}
