/*
 * A long press on a playlist row opens a dialog titled with the playlist name, offering six
 * actions plus Cancel. The option order built here is the index contract with
 * PlaylistOptionsClickListener, which receives the pressed row's position and switches on the
 * chosen index.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import mp3player.mp3cutter.ringtonemaker.R;

final class PlaylistItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Fragment_playlist fragment;

    PlaylistItemLongClickListener(Fragment_playlist fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String name = fragment.playlists.get(position).getName();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.mydialogstyle);
        builder.setTitle(name);
        builder.setNegativeButton(android.R.string.cancel, new PlaylistMenuDismissListener(this));
        // Index 0 is play all, 1 enqueue next, 2 enqueue last, 3 rename, 4 modify and 5 delete.
        // Reordering this array must be matched in PlaylistOptionsClickListener.
        String[] options = {fragment.getActivity().getResources().getString(R.string.play_all),
                fragment.getActivity().getResources().getString(R.string.enqueue_next),
                fragment.getActivity().getResources().getString(R.string.enqueue_last),
                fragment.getActivity().getResources().getString(R.string.rename_playlist),
                fragment.getActivity().getResources().getString(R.string.modify_playlist),
                fragment.getActivity().getResources().getString(R.string.delete)};
        builder.setItems(options, new PlaylistOptionsClickListener(this, position));
        builder.create().show();
        // Returning true consumes the long press so no normal item click follows.
        return true;
    }
}
