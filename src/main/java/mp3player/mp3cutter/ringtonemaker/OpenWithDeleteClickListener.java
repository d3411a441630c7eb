/*
 * Opens the DeleteItems screen for the open-with song, passing a confirmation text built from the
 * shown name and a one-element id array.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenWithDeleteClickListener implements View.OnClickListener {
	final Activity_openwith activity;

	OpenWithDeleteClickListener(Activity_openwith openwithactivity) {
		activity = openwithactivity;
	}

	@Override
	public final void onClick(View view) {
		try {
			// A songId below 1 is treated as no song, so the click does nothing.
			if (activity.songId < 1) {
				return;
			}

			long[] delList = new long[] { activity.songId };
			Bundle bdel = new Bundle();
			bdel.putString(
					"description",
					activity.getResources().getString(R.string.areyousuredlt)
							+ " " + activity.nameView.getText());
			bdel.putLongArray("items", delList);
			Intent intent = new Intent();
			intent.setClass(activity, DeleteItems.class);
			intent.putExtras(bdel);
			// With a negative request code Android delivers no result back to this activity, so
			// this acts like startActivity.
			activity.startActivityForResult(intent, -1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
