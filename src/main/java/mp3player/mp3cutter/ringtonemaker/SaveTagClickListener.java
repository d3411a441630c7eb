/*
 * Saves edited tag fields for the song the music service is playing, in two parts. A
 * MetadataUpdateTask writes the tags into the file off the UI thread, and right after it starts,
 * the same values go into the MediaStore row whose DATA column equals the file path. The
 * MediaStore update does not wait for the file write, and its failure does not stop the task.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import mp3player.mp3cutter.ringtonemaker.extras.MusicMetaData;
import mp3player.mp3cutter.ringtonemaker.utils.common;

final class SaveTagClickListener implements DialogInterface.OnClickListener {
	final TrackOptionsDialogListener owner;
	final EditText albumText;
	final EditText artistText;
	final EditText titleText;
	final EditText trackText;
	final EditText yearText;

	SaveTagClickListener(
			TrackOptionsDialogListener trackOptionsDialogListener,
			EditText albumText, EditText artistText, EditText titleText,
			EditText trackText, EditText yearText) {
		owner = trackOptionsDialogListener;
		this.albumText = albumText;
		this.artistText = artistText;
		this.titleText = titleText;
		this.trackText = trackText;
		this.yearText = yearText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Album, artist and title must all be non-empty; otherwise a short toast shows and
			// nothing is saved.
			if (albumText.getText().length() <= 0
					|| artistText.getText().length() <= 0
					|| titleText.getText().length() <= 0) {
				Toast.makeText(
						owner.parent.activity,
						owner.parent.activity
								.getString(R.string.emptytxtnotsave), Toast.LENGTH_SHORT).show();
				return;
			}
			// The service's path goes through common.getExactPath, and that result is both the
			// file the task writes and the DATA value matched below.
			String curpath = common.getExactPath(
					owner.parent.activity,
					owner.parent.activity.musicService.getPath());

			/**
			 * editing meta data
			 */
			MusicMetaData metaData = new MusicMetaData(artistText.getText()
					.toString(), albumText.getText().toString(), titleText
					.getText().toString(), null, curpath,
					owner.parent.activity.musicService.getAlbumId(),
					Integer.parseInt(trackText.getText().toString().length() > 0 ? trackText
							.getText().toString() : "0"),
					Integer.parseInt(yearText.getText().toString().length() == 4 ? yearText
							.getText().toString() : "0"));

			// In the metadata, empty track text becomes 0 and year text of any length other than 4
			// becomes 0; for example a year of "99" gives 0. The task runs asynchronously, so the
			// MediaStore update below can happen while the file is still being written.
			new MetadataUpdateTask(SaveTagClickListener.this, metaData).execute();

			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			ContentValues cv = new ContentValues();
			if (albumText.getText().toString().length() <= 0) {
				cv.put(MediaStore.Audio.Media.ALBUM, " ");
			} else {
				cv.put(MediaStore.Audio.Media.ALBUM, albumText
						.getText().toString());
			}
			if (titleText.getText().toString().length() <= 0) {
				cv.put(MediaStore.Audio.Media.TITLE, " ");
			} else {

				cv.put(MediaStore.Audio.Media.TITLE, titleText
						.getText().toString());
			}

			if (artistText.getText().toString().length() <= 0) {
				cv.put(MediaStore.Audio.Media.ARTIST, " ");
			} else {

				cv.put(MediaStore.Audio.Media.ARTIST, artistText
						.getText().toString());

			}
			// Year goes into the MediaStore row only when it has exactly 4 characters, as in the file.
			if (yearText.getText().toString().length() != 4) {

			} else {
				// Four non-digit characters such as "abcd" make parseInt throw, which skips the
				// MediaStore update even though the task above has already started.
				cv.put(MediaStore.Audio.Media.YEAR,
						Integer.parseInt(yearText.getText().toString()));

			}
			if (trackText.getText().toString().length() <= 0) {

			} else {
				cv.put(MediaStore.Audio.Media.TRACK,
						Integer.parseInt(trackText.getText().toString()));

			}
			// Rows are matched by DATA equal to curpath, so only rows with that exact path string
			// change.
			owner.parent.activity.getContentResolver().update(uri, cv,
					MediaStore.Audio.Media.DATA + " = ?",
					new String[] { curpath });
		} catch (Exception e) {
			// Any failure, such as a NumberFormatException from non-numeric track or year text, is
			// logged and told to the user.
			e.printStackTrace();
			Toast.makeText(owner.parent.activity, R.string.metaerrors, Toast.LENGTH_LONG).show();
		}
	}
}
