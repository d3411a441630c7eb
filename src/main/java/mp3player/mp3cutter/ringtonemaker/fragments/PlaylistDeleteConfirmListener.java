/*
 * Positive button of the playlist delete dialog. It deletes the chosen playlist row from
 * MediaStore, drops the same entry from the fragment's in-memory list, refreshes the list adapter
 * and closes the dialog. It reaches the fragment and row position through the
 * PlaylistOptionsClickListener that built it.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;

import mp3player.mp3cutter.ringtonemaker.adapters.adapter_playlist;

final class PlaylistDeleteConfirmListener implements DialogInterface.OnClickListener {
    final PlaylistOptionsClickListener optionsListener;

    PlaylistDeleteConfirmListener(PlaylistOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri uri = ContentUris.withAppendedId(
                MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                optionsListener.listener.fragment.playlists.get(optionsListener.position).getId());
        optionsListener.listener.fragment.getActivity().getContentResolver().delete(uri, null, null);
        // The local removal follows the provider delete so the row disappears without reloading
        // playlists.
        optionsListener.listener.fragment.playlists.remove(optionsListener.position);
        adapter_playlist adapter = (adapter_playlist) optionsListener.listener.fragment.getListView().getAdapter();
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
