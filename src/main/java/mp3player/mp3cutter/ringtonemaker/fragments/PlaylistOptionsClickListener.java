/*
 * Runs the action picked from the playlist long-press menu, using the index order fixed in
 * PlaylistItemLongClickListener and the stored row position. Playback and queue actions are posted
 * as runnables to a new Handler so they run after this callback. Rename calls PlaylistUtil
 * directly, and modify starts an EDIT activity with the playlist id as a string extra. Delete
 * opens a second confirmation dialog. The menu dialog is dismissed afterwards in every case except
 * an out-of-range play all.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.utils.PlaylistUtil;

final class PlaylistOptionsClickListener implements DialogInterface.OnClickListener {
    final PlaylistItemLongClickListener listener;
    final int position;

    PlaylistOptionsClickListener(PlaylistItemLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int option) {
        switch (option) {
            case 0:
                if (position >= 0 && position < listener.fragment.playlists.size()) {
                    new Handler().post(new PlaylistPlayAllRunnable(this));
                    break;
                }
                // An out-of-range position returns before the dismiss below. Options 1 to 5 index
                // playlists without this check.
                return;
            case 1:
                new Handler().post(new PlaylistEnqueueNextRunnable(this));
                break;
            case 2:
                new Handler().post(new PlaylistEnqueueLastRunnable(this));
                break;
            case 3:
                PlaylistUtil.renamePlaylist(listener.fragment.getActivity(), listener.fragment.playlists.get(position).getId());
                break;
            case 4:
                try {
                    Intent intent = new Intent("android.intent.action.EDIT");
                    // The empty data Uri, this custom MIME type and the id in the "playlist" extra
                    // are what intent resolution uses to find the editor. A failure to start it is
                    // caught and printed.
                    intent.setDataAndType(Uri.EMPTY, "mp3.musicplayer.player.mp3player/track");
                    intent.putExtra("playlist", Long.valueOf(listener.fragment.playlists.get(position).getId()).toString());
                    listener.fragment.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                AlertDialog.Builder builder = new AlertDialog.Builder(listener.fragment.getActivity(), R.style.mydialogstyle);
                builder.setTitle(R.string.delete);
                builder.setMessage(listener.fragment.playlists.get(position).getName());
                builder.setNegativeButton(android.R.string.cancel, new PlaylistInfoDismissListener(this));
                // Confirmation goes first because PlaylistDeleteConfirmListener removes the
                // playlist from MediaStore.
                builder.setPositiveButton(R.string.delete, new PlaylistDeleteConfirmListener(this));
                builder.create().show();
                break;
        }
        dialog.dismiss();
    }
}
