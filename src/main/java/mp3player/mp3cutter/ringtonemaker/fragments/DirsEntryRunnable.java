/*
 * Handles a tap on a folder list row after DirsItemClickListener posts it. The up row moves
 * currentDir to its parent, a folder row moves into that folder, and any other row posts
 * PlayDirSongsRunnable. Both moves relist files and refresh the adapter. They use
 * Fragment_dirs.scrollPositions as a stack: going down pushes the old first visible row, and going
 * up pops it to restore the scroll.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.os.Handler;

final class DirsEntryRunnable implements Runnable {
    DirsEntryRunnable(DirsItemClickListener listener, int pos) {
        this.parent = listener;
        this.position = pos;
    }

    public final void run() {
        // With hasParentEntry true, row 0 is the up entry, so files is indexed at position - 1. For
        // example, position 3 maps to files[2].
        if (!this.parent.dirsFragment.hasParentEntry || this.position != 0) {
            if (this.parent.dirsFragment.files != null) {
                if (this.parent.dirsFragment.files[this.parent.dirsFragment.hasParentEntry ? this.position - 1 : this.position].isDirectory()) {
                    this.parent.dirsFragment.currentDir = this.parent.dirsFragment.files[this.parent.dirsFragment.hasParentEntry ? this.position - 1 : this.position];
                    // After going down, hasParentEntry is set true without a check, so the new
                    // listing expects an up row at position 0.
                    this.parent.dirsFragment.hasParentEntry = true;
                    this.parent.dirsFragment.files = this.parent.dirsFragment.listAllFiles();
                    if (this.parent.dirsFragment.files != null) {
                        // The first visible row is read before refresh, because refresh replaces
                        // the rows and the value would then describe the new folder.
                        Fragment_dirs.scrollPositions.add(String.valueOf(this.parent.dirsFragment.getListView().getFirstVisiblePosition()));
                        this.parent.dirsFragment.adapter.refresh(this.parent.dirsFragment.getContentsArray());
                        this.parent.dirsFragment.getListView().setSelectionFromTop(0, 0);
                        return;
                    }
                    return;
                }
                // A row that is not a directory is played. The work is posted again, so it runs
                // after this runnable returns, and it reads the same files array and position.
                new Handler().post(new PlayDirSongsRunnable(this));
            }
        } else {
            try {
                this.parent.dirsFragment.currentDir = this.parent.dirsFragment.currentDir.getParentFile();
                // hasParentEntry stays true only if the new folder itself has a parent, so at the root
                // no up row is expected.
                this.parent.dirsFragment.hasParentEntry = this.parent.dirsFragment.currentDir.getParent() != null;
                this.parent.dirsFragment.files = this.parent.dirsFragment.listAllFiles();
                if (this.parent.dirsFragment.files != null) {
                    this.parent.dirsFragment.adapter.refresh(this.parent.dirsFragment.getContentsArray());
                    // Restores the scroll pushed when this folder was entered, then pops that
                    // entry. If the stack is empty, get(-1) throws after the refresh has already
                    // happened, and the catch below prints it.
                    this.parent.dirsFragment.getListView().setSelectionFromTop(Integer.valueOf(Fragment_dirs.scrollPositions.get(Fragment_dirs.scrollPositions.size() - 1)).intValue(), 0);
                    Fragment_dirs.scrollPositions.remove(Fragment_dirs.scrollPositions.size() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    final DirsItemClickListener parent;
    final int position;
}
