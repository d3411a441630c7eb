/*
 * Runs MusicUtilities.getSongCursorForArtiAlbu for a query string off the UI thread and hands the
 * resulting cursor to the main activity's list.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.database.Cursor;
import android.os.AsyncTask;

final class ArtistAlbumSongsTask extends AsyncTask {
	final Activity_main activity;
	String query = "";

	ArtistAlbumSongsTask(Activity_main activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The query is kept in a field because onPostExecute passes it to setListdata together
		// with the cursor.
		query = (String) params[0];
		return MusicUtilities.getSongCursorForArtiAlbu(activity, query,
				103);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A null cursor or a cancelled task leaves the list unchanged.
		if (!isCancelled() && result != null)
			activity.setListdata((Cursor) result, query, true);
	}

	/**
	 * A cancelled task closes the cursor that its query still returned.
	 */
	@Override
	protected final void onCancelled(Object result) {
		if (result != null)
			((Cursor) result).close();
	}

}
