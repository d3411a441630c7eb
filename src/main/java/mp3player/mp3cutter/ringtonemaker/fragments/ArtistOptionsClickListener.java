/*
 * Carries out the action picked in the artist long-press menu; the dialog's item index selects the
 * case. Play, queue, next and add-to-playlist are posted as runnables to a Handler on the current
 * thread, so the work runs after this click callback returns. Those runnables look the artist up
 * by the _id column of this listener's cursor. Delete gathers the artist's song ids at once and
 * starts DeleteItems.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;

import mp3player.mp3cutter.ringtonemaker.Activity_main;
import mp3player.mp3cutter.ringtonemaker.DeleteItems;
import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.R;

final class ArtistOptionsClickListener implements DialogInterface.OnClickListener {
    ArtistOptionsClickListener(ArtistItemLongClickListener listener, Cursor c) {
        this.parent = listener;
        this.cursor = c;
    }

    public final void onClick(DialogInterface dialog, int id) {
        switch (id) {
            case 0:
                // This rule holds in every case: an empty cursor returns without dismissing the
                // dialog. A non-empty cursor breaks to the dismiss below, even when the activity
                // is not Activity_main and nothing was posted.
                if (this.cursor.getCount() > 0) {
                    if (this.parent.artistFragment.getActivity() instanceof Activity_main) {
                        new Handler().post(new PlayArtistRunnable(this));
                    }
                    break;
                }
                return;
            case 1:
                if (this.cursor.getCount() > 0) {
                    if (this.parent.artistFragment.getActivity() instanceof Activity_main) {
                        // Item 1, queue all, posts QueueArtistRunnable, and item 2, next all,
                        // posts QueueArtistLastRunnable.
                        new Handler().post(new QueueArtistRunnable(this));
                    }
                    break;
                }
                return;
            case 2:
                if (this.cursor.getCount() > 0) {
                    if (this.parent.artistFragment.getActivity() instanceof Activity_main) {
                        new Handler().post(new QueueArtistLastRunnable(this));
                    }
                    break;
                }
                return;
            case 3:
                if (this.cursor.getCount() > 0) {
                    if (this.parent.artistFragment.getActivity() instanceof Activity_main) {
                        new Handler().post(new AddArtistToPlaylistRunnable(this));
                    }
                    break;
                }
                return;
            case 4:
                if (this.cursor.getCount() > 0) {
                    // Delete reads two columns. It uses _id to look up the artist's song ids and
                    // artist for the prompt, which is the are_u_sure_del text, a space, then the
                    // artist name.
                    String artiID = this.cursor.getString(this.cursor.getColumnIndex("_id"));
                    String artiName = this.cursor.getString(this.cursor.getColumnIndex("artist"));
                    long[] artistSongIds = MusicUtilities.getSongsIdsFromArtistid(this.parent.artistFragment.getActivity(), artiID);
                    Bundle b = new Bundle();
                    b.putString("description", this.parent.artistFragment.getResources().getString(R.string.are_u_sure_del) + " " + artiName);
                    b.putLongArray("items", artistSongIds);
                    Intent i = new Intent();
                    i.setClass(this.parent.artistFragment.getActivity(), DeleteItems.class);
                    i.putExtras(b);
                    // A negative request code means the platform delivers no onActivityResult call
                    // for this launch.
                    this.parent.artistFragment.startActivityForResult(i, -1);
                    break;
                }
                return;
        }
        // Any id outside 0 to 4 skips the switch and only dismisses.
        dialog.dismiss();
    }
    
    final ArtistItemLongClickListener parent;
    final Cursor cursor;
}
