/*
 * A long press on a track row opens a ten-option dialog titled with the track's title. It moves
 * the adapter's cursor to the pressed row and reads the title and _ID columns. It then hands the
 * cursor, position, id and title to TrackOptionsClickListener, whose switch follows the option
 * order built here.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.AudioColumns;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import mp3player.mp3cutter.ringtonemaker.R;

final class TrackItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Fragment_track fragment;

    TrackItemLongClickListener(Fragment_track fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor audiocursor = ((CursorAdapter) parent.getAdapter()).getCursor();
        if (audiocursor != null && audiocursor.getCount() > 0) {
            try {
                audiocursor.moveToPosition(position);
            } catch (Exception npe) {
                npe.printStackTrace();
                // If moving the cursor throws, the press is still consumed but no menu appears.
                return true;
            }
            String title = audiocursor.getString(audiocursor.getColumnIndex(AudioColumns.TITLE));
            int idIndex = audiocursor.getColumnIndex(BaseColumns._ID);
            // The id and title are read now, so actions that use them keep this row even if the
            // shared cursor moves later.
            long songid = audiocursor.getLong(idIndex);
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), R.style.mydialogstyle);
            builder.setTitle(title);
            builder.setNegativeButton(android.R.string.cancel, new TrackMenuDismissListener(this));
            // Indexes 0 to 9 are play all, enqueue next, enqueue last, enqueue current playlist,
            // add to playlist, ringdroid, share, set ringtone, view details and delete.
            // TrackOptionsClickListener switches on this order.
            String[] options = {fragment.getResources().getString(R.string.play_all),
                    fragment.getResources().getString(R.string.enqueue_next),
                    fragment.getResources().getString(R.string.enqueue_last),
                    fragment.getResources().getString(R.string.enqueue_current_playlist),
                    fragment.getResources().getString(R.string.add_to_playlist),
                    fragment.getResources().getString(R.string.ringdroid),
                    fragment.getResources().getString(R.string.share_track),
                    fragment.getResources().getString(R.string.set_ringtone),
                    fragment.getResources().getString(R.string.view_details),
                    fragment.getResources().getString(R.string.delete)};
            builder.setItems(options, new TrackOptionsClickListener(this, audiocursor, position, songid, title));
            builder.create().show();
        }
        // The press is consumed whether or not a menu was shown, including when the cursor is null
        // or empty.
        return true;
    }
}
