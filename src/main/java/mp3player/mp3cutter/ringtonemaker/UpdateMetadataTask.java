/*
 * Writes the picked artwork for a track in the background while a progress dialog is shown, then
 * refreshes the player views and reports the outcome. The song path and album id come from
 * artSongPath and artAlbumId on the activity, which the track options menu sets before it opens
 * the image picker, so both must be set before this task runs.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

import mp3player.mp3cutter.ringtonemaker.extras.ArtworkUtils;
import mp3player.mp3cutter.ringtonemaker.extras.MusicMetaData;
import mp3player.mp3cutter.ringtonemaker.utils.common;

final class UpdateMetadataTask extends AsyncTask<Object, Object, Object> {

	final Activity_main activity;
	final File file;
	ProgressDialog progressDialog;

	UpdateMetadataTask(final Activity_main activity, final File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		// A null file or any exception gives false, which onPostExecute reports as a metadata
		// error.
		if (file != null) {
			final MusicMetaData mInfo = new MusicMetaData(null, null, null, file, this.activity.artSongPath,
			        this.activity.artAlbumId, 0, 0);
			try {
				return common.updateMusicMetadata(this.activity, mInfo);
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// The dialog created in onPreExecute is cancelled first; AsyncTask runs onPreExecute
		// before this, both on the main thread.
		this.progressDialog.cancel();
		MusicUtilities.updateNowPlaying(this.activity);
		activity.reloadPlayerFragment();
		// Warns when the artwork could not be written, else when no artwork is available for the
		// id kept in artAlbumId.
		if (!Boolean.TRUE.equals(result)) {
			Toast.makeText(this.activity, R.string.metaerrors, Toast.LENGTH_LONG).show();
		} else if (!ArtworkUtils.isArtAvail(this.activity, this.activity.artAlbumId)) {
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.noArt), Toast.LENGTH_LONG)
			        .show();
		}
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setTitle(this.activity.getResources().getString(R.string.updatingTags));
		progressDialog.setMessage(this.activity.getResources().getString(R.string.pleasewait));
		progressDialog.show();
	}
}
