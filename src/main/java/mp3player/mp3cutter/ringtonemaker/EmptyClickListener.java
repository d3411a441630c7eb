/*
 * Dialog click handler with an empty body: pressing a button that uses it runs no code of its own,
 * and it keeps its creating TrackOptionsClickListener.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	final TrackOptionsClickListener owner;

	EmptyClickListener(TrackOptionsClickListener trackOptionsClickListener) {
		owner = trackOptionsClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
	}
}
