/*
 * Opens the long-press menu for an album tile. It takes the adapter's cursor for the pressed row
 * and titles an AlertDialog with the album name. It then lists five actions, and
 * AlbumOptionsClickListener handles the chosen one using that same cursor.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import mp3player.mp3cutter.ringtonemaker.Activity_main;
import mp3player.mp3cutter.ringtonemaker.R;

final class AlbumLongClickListener implements AdapterView.OnItemLongClickListener {
    AlbumLongClickListener(Fragment_album albumFragment) {
        this.albumFragment = albumFragment;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        Cursor c = (Cursor) parent.getItemAtPosition(position);
        // The menu appears only for a non-null, non-empty cursor while the fragment is attached to
        // Activity_main. Otherwise nothing opens, but the press is still reported as consumed.
        if (!(c == null || c.getCount() <= 0 || !(this.albumFragment.getActivity() instanceof Activity_main))) {
            String mAlbumName = c.getString(c.getColumnIndex("album"));
            AlertDialog.Builder alert = new AlertDialog.Builder(this.albumFragment.getActivity(), R.style.AlertDialogCustom);
            alert.setTitle(mAlbumName);
            alert.setNegativeButton(android.R.string.cancel, new AlbumNegativeClickListener(this));
            // The item order fixes the ids AlbumOptionsClickListener switches on: 0 play all, 1
            // queue all, 2 next all, 3 add to playlist, 4 delete all.
            alert.setItems(new String[]{this.albumFragment.getActivity().getResources().getString(R.string.context_menu_play_all), this.albumFragment.getActivity().getResources().getString(R.string.context_menu_queue_all), this.albumFragment.getActivity().getResources().getString(R.string.context_menu_next_all), this.albumFragment.getActivity().getResources().getString(R.string.context_menu_add_to_playlist), this.albumFragment.getActivity().getResources().getString(R.string.context_menu_delete_all)}, new AlbumOptionsClickListener(this, c));
            alert.create().show();
        }
        return true;
    }

    final Fragment_album albumFragment;
}
