/*
 * Plays the tapped song list from the tapped row by posting a PlayAllRunnable with the adapter's
 * cursor and the row position.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.database.Cursor;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.AdapterView;

final class SongItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_main activity;

	SongItemClickListener(Activity_main activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> listView, View v, int pos, long id) {

		CursorAdapter songAdapter = (CursorAdapter) listView.getAdapter();

		Cursor cursor = songAdapter.getCursor();
		// A null or empty cursor ignores the tap; Handler posts to the calling thread's looper, so
		// playback starts after this callback returns.
		if (cursor != null && cursor.getCount() > 0)
			new Handler().post(new PlayAllRunnable(SongItemClickListener.this,
					cursor, pos));

	}
}
