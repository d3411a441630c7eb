/*
 * Sends the open-with song to AudioEditor after checking, in order, that an id is set,
 * MusicUtilities finds a path, the path passes common.isMp3 and the file exists. The first check
 * that fails shows its own long toast and stops the click.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import mp3player.mp3cutter.ringtonemaker.cutter.AudioEditor;
import mp3player.mp3cutter.ringtonemaker.utils.common;

final class OpenWithEditClickListener implements View.OnClickListener {
	final Activity_openwith activity;

	OpenWithEditClickListener(Activity_openwith openwithactivity) {
		activity = openwithactivity;
	}

	@Override
	public final void onClick(View view) {
		try {
			if (activity.songId < 1) {
				return;
			}
			String song_path = MusicUtilities.getPathById(activity,
                    activity.songId);
			if (song_path == null) {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.emptysongpath), Toast.LENGTH_LONG)
						.show();

				return;
			}

			if (!common.isMp3(song_path)) {
				Toast.makeText(
						activity,
						activity.getResources()
								.getString(R.string.wrongsongpath),
						Toast.LENGTH_LONG).show();

				return;
			}

			if (!new File(song_path).exists()) {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.canteditwrongsongpath),
						Toast.LENGTH_LONG).show();

				return;
			}

			// The editor receives the file path under the "url" key.
			Bundle b = new Bundle();
			b.putString("url", song_path);
			// Playback is paused before the editor starts, so the player is not left running
			// underneath it.
			if (MusicUtilities.isPlaying()) {
				MusicUtilities.pause();
			}
			activity.startActivity(new Intent(activity, AudioEditor.class)
					.putExtras(b));

		} catch (Exception ex) {
			// Any exception from the lookups or the launch is only printed; no message reaches the
			// user.
			ex.printStackTrace();
		}
	}

}
