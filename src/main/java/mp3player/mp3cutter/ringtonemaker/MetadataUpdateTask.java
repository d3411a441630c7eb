/*
 * Order of calls: onPreExecute shows a non-cancelable, title-only dialog on the UI thread,
 * doInBackground calls common.updateMusicMetadata, and onPostExecute closes the dialog and reacts
 * to the result. The activity is always reached through parent.owner.parent.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import mp3player.mp3cutter.ringtonemaker.extras.MusicMetaData;
import mp3player.mp3cutter.ringtonemaker.utils.common;

/**
 * Writes the tags off the UI thread behind a "please wait" dialog, tells the user when they could
 * not be written, then asks the music service to reload the song details.
 */
final class MetadataUpdateTask extends AsyncTask {
	/**
	 * Created and shown in onPreExecute and dismissed in onPostExecute.
	 */
	AlertDialog progressDialog;
	final SaveTagClickListener parent;
	final MusicMetaData metaData;

	MetadataUpdateTask(SaveTagClickListener parent, MusicMetaData metaData) {
		super();
		this.parent = parent;
		this.metaData = metaData;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		try {
			// Both Exception and Throwable are caught, so even an Error from the write comes back
			// as a null result instead of ending the worker thread.
			return common.updateMusicMetadata(parent.owner.parent.activity, metaData);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (progressDialog != null)
			progressDialog.dismiss();
		// Only Boolean.TRUE counts as success; false, the null from a caught error or any other
		// value shows the error toast.
		if (!Boolean.TRUE.equals(result))
			Toast.makeText(parent.owner.parent.activity, R.string.metaerrors, Toast.LENGTH_LONG).show();
		try {
			// The song details are refreshed whether or not the write succeeded.
			parent.owner.parent.activity.musicService.refreshSongDetail();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		AlertDialog.Builder loadingDialog = new AlertDialog.Builder(
				parent.owner.parent.activity, R.style.AlertDialogCustom);
		loadingDialog.setTitle(parent.owner.parent.activity
				.getString(R.string.pleasewi));
		// setCancelable(false) keeps the back button from closing the wait dialog while the write
		// runs.
		loadingDialog.setCancelable(false);
		progressDialog = loadingDialog.create();
		progressDialog.show();

	}

}
