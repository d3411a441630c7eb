/*
 * Carries out the choice made in the long-click song menu for one song, identified by the cursor,
 * row position, id and title captured at long-press time. Queue, playlist and playback choices are
 * posted to a Handler as small runnables that read these fields back. The other choices call
 * MusicUtilities or start activities directly, and the menu dialog is then dismissed in most
 * cases.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import mp3player.mp3cutter.ringtonemaker.cutter.AudioEditor;
import mp3player.mp3cutter.ringtonemaker.utils.common;

final class SongMenuClickListener implements DialogInterface.OnClickListener {
	final SongItemLongClickListener parent;
	final Cursor cursor;
	final int pos;
	final long songid;
	final String songtitle;

	SongMenuClickListener(SongItemLongClickListener songItemLongClickListener,
			Cursor cursor, int pos, long songid, String songtitle) {
		parent = songItemLongClickListener;
		this.cursor = cursor;
		this.pos = pos;
		this.songid = songid;
		this.songtitle = songtitle;
	}

	@Override
	public final void onClick(DialogInterface dlg, int wch) {
		// wch is the index of the chosen label in the list built by SongItemLongClickListener; an
		// index outside 0 to 9 only dismisses the dialog.
		switch (wch) {
		// Index 0 plays every cursor song from pos; index 1 queues this song with mode 2, index 2
		// queues it with mode 3, and index 3 queues every cursor song with mode 3.
		case 0:
			new Handler().post(new PlayAllSongsRunnable2(
					SongMenuClickListener.this));
			break;
		case 1:
			new Handler().post(new AddToQueueRunnable(
					SongMenuClickListener.this));
			break;
		case 2:
			new Handler().post(new AddSongToQueueRunnable(
					SongMenuClickListener.this));
			break;
		case 3:
			new Handler().post(new AddAllToQueueRunnable(
					SongMenuClickListener.this));
			break;

		case 4:
			// add to playlist
			new Handler().post(new AddToPlaylistRunnable2(
					SongMenuClickListener.this));

			break;
		case 5:
			// Index 5 opens AudioEditor for the song after checking, in order, for a path, an mp3
			// path and an existing file.
			try {
				String song_path = MusicUtilities.getPathById(parent.activity,
						songid);
				if (song_path == null) {
					Toast.makeText(
							parent.activity,
							parent.activity
									.getResources()
									.getString(R.string.emptysongpath),
							Toast.LENGTH_LONG).show();

					// This return skips the dlg.dismiss at the end, while the two failed checks
					// below use break and still dismiss.
					return;
				}

				if (!common.isMp3(song_path)) {
					Toast.makeText(
							parent.activity,
							parent.activity.getResources().getString(
									R.string.wrongsongpath),
							Toast.LENGTH_LONG).show();

					break;
				}

				if (!new File(song_path).exists()) {
					Toast.makeText(
							parent.activity,
							parent.activity
									.getResources()
									.getString(R.string.canteditwrongsongpath),
							Toast.LENGTH_LONG).show();

					break;
				}

				Bundle b = new Bundle();
				b.putString("url", song_path);
				if (MusicUtilities.isPlaying()) {
					MusicUtilities.pause();
				}
				parent.activity.startActivity(new Intent(parent.activity,
						AudioEditor.class).putExtras(b));

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case 6:
			// Indexes 6 and 7 hand the id to MusicUtilities, and for the ringtone the title as
			// well.
			MusicUtilities.sendSongbyId(parent.activity, songid);
			break;
		case 7:
			MusicUtilities.setRingtone(parent.activity, songid, songtitle);
			break;
		case 8:
			// Index 8 shows each column value of the song's detail row as one padded text line,
			// without column names, in a dialog titled with the song title.
			Cursor c = MusicUtilities.getSongDetailsFrmId(parent.activity,
					songid);
			if (c != null) {
				if (c.moveToFirst()) {
					int no_of_col = c.getColumnNames().length;
					LinearLayout ll = new LinearLayout(parent.activity);
					ll.setOrientation(LinearLayout.VERTICAL);
					ll.setPadding(10, 10, 10, 10);

					for (int i = 0; i < no_of_col; i++) {
						TextView valtext = new TextView(parent.activity);
						valtext.setPadding(8, 8, 8, 8);
						valtext.setText("  " + c.getString(i));
						ll.addView(valtext);
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(
							parent.activity, R.style.AlertDialogCustom);
					builder.setTitle(songtitle);
					builder.setView(ll);
					builder.setNegativeButton(android.R.string.cancel,
							new CloseDialogListener(SongMenuClickListener.this));
					final AlertDialog dlgbttn = builder.create();
					dlgbttn.show();
				}
				// The detail cursor is closed whether or not it had a row.
				c.close();
			}

			break;
		case 9:
			long[] delList = new long[] { songid };
			Bundle bdel = new Bundle();
			bdel.putString(
					"description",
					parent.activity.getResources().getString(
							R.string.areyousuredlt)
							+ " " + songtitle);
			bdel.putLongArray("items", delList);
			Intent intent = new Intent();
			intent.setClass(parent.activity, DeleteItems.class);
			intent.putExtras(bdel);
			// A negative request code means no result comes back to the activity.
			parent.activity.startActivityForResult(intent, -1);
			break;
		}
		// Close the menu dialog after an item is chosen
		dlg.dismiss();
	}

}
