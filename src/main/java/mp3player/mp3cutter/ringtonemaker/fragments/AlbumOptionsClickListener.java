/*
 * Carries out the action picked in the album long-press menu; the dialog's item index selects the
 * case. Play, queue, next and add-to-playlist are posted as runnables to a Handler on the current
 * thread, so the work runs after this click callback returns. Those runnables read the album name
 * from this listener's cursor when they run. Delete instead gathers the album's song ids right
 * away and starts DeleteItems.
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

final class AlbumOptionsClickListener implements DialogInterface.OnClickListener {
    AlbumOptionsClickListener(AlbumLongClickListener parent, Cursor c) {
        this.parent = parent;
        this.cursor = c;
    }

    public final void onClick(DialogInterface dialog, int id) {
        switch (id) {
            case 0:
                // This rule holds in every case: an empty cursor returns without dismissing the
                // dialog. A non-empty cursor breaks to the dismiss below, even when the activity
                // is not Activity_main and nothing was posted.
                if (this.cursor.getCount() > 0) {
                    if (parent.albumFragment.getActivity() instanceof Activity_main) {
                        new Handler().post(new PlayAlbumRunnable(this));
                    }
                    break;
                }
                return;
            case 1:
                if (this.cursor.getCount() > 0) {
                    if (parent.albumFragment.getActivity() instanceof Activity_main) {
                        // Item 1, queue all, posts QueueAlbumRunnable, and item 2, next all, posts
                        // QueueAlbumLastRunnable.
                        new Handler().post(new QueueAlbumRunnable(this));
                    }
                    break;
                }
                return;
            case 2:
                if (this.cursor.getCount() > 0) {
                    if (parent.albumFragment.getActivity() instanceof Activity_main) {
                        new Handler().post(new QueueAlbumLastRunnable(this));
                    }
                    break;
                }
                return;
            case 3:
                if (this.cursor.getCount() > 0) {
                    if (parent.albumFragment.getActivity() instanceof Activity_main) {
                        new Handler().post(new AddAlbumToPlaylistRunnable(this));
                    }
                    break;
                }
                return;
            case 4:
                if (this.cursor.getCount() > 0) {
                    String albumName = this.cursor.getString(this.cursor.getColumnIndex("album"));
                    long[] albumSongIds = MusicUtilities.getSongsIdsFromAlbum_name(parent.albumFragment.getActivity(), albumName);
                    Bundle b = new Bundle();
                    // For an album named Blue, the description is the are_u_sure_del text, a
                    // space, then Blue. Items holds the ids getSongsIdsFromAlbum_name returns for
                    // that name.
                    b.putString("description", parent.albumFragment.getResources().getString(R.string.are_u_sure_del) + " " + albumName);
                    b.putLongArray("items", albumSongIds);
                    Intent i = new Intent();
                    i.setClass(parent.albumFragment.getActivity(), DeleteItems.class);
                    i.putExtras(b);
                    // A negative request code means the platform delivers no onActivityResult call
                    // for this launch.
                    parent.albumFragment.startActivityForResult(i, -1);
                    break;
                }
                return;
        }
        // Any id outside 0 to 4 skips the switch and only dismisses.
        dialog.dismiss();
    }

    final AlbumLongClickListener parent;
    final Cursor cursor;
}
