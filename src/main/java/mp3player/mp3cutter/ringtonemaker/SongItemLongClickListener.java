/*
 * On a long press in the song list, moves the adapter's cursor to that row, reads its title and
 * id, and shows a ten-item menu. A SongMenuClickListener handles the choice and is given the same
 * cursor, row, id and title.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class SongItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Activity_main activity;

	SongItemLongClickListener(Activity_main activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> listView, View view,
			int pos, long id) {

		CursorAdapter songAdapter = (CursorAdapter) listView.getAdapter();

		Cursor cursor = songAdapter.getCursor();
		if (cursor != null && cursor.getCount() > 0) {
			try {
				// If moving the cursor throws, the press is still reported as handled and no menu
				// opens.
				cursor.moveToPosition(pos);
			} catch (Exception ex) {
				ex.printStackTrace();
				return true;
			}

			// The cursor must contain TITLE and _ID columns for these reads to work.
			String songtitle = cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.TITLE));
			long songid = cursor.getLong(cursor
					.getColumnIndex(MediaStore.Audio.Media._ID));

			AlertDialog.Builder builder = new AlertDialog.Builder(activity,
					R.style.AlertDialogCustom);
			builder.setTitle(R.string.addto_playlist);

			builder.setNegativeButton(android.R.string.cancel,
					new DismissDialogListener(
							SongItemLongClickListener.this));

			// The order of these labels fixes the indexes 0 to 9 that SongMenuClickListener
			// switches on, so reordering them means changing both.
			builder.setItems(
					new String[] {
							activity.getResources().getString(R.string.play),
							activity.getResources().getString(
									R.string.playallitem),
							activity.getResources().getString(
									R.string.addtoqueue),
							activity.getResources().getString(
									R.string.addAllToQueue),
							activity.getResources().getString(
									R.string.addto_playlist),
							activity.getResources().getString(R.string.edit),
							activity.getResources().getString(R.string.shareit),
							activity.getResources()
									.getString(R.string.rington),
							activity.getResources().getString(R.string.lab_info),
							activity.getResources().getString(R.string.deletM) },
					new SongMenuClickListener(
							SongItemLongClickListener.this, cursor, pos,
							songid, songtitle));
			AlertDialog dlgbttn = builder.create();
			dlgbttn.show();
		}
		// Returning true consumes the long press, so it is not also delivered as a normal item
		// click.
		return true;
	}

}
