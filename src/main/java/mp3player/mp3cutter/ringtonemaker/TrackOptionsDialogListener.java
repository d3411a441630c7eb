/*
 * Runs the choice picked in the track options menu by its position: 0 opens the audio editor, 1
 * adds to a playlist, 3 edits tags, 4 picks artwork, 5 shares, 6 sets a ringtone, 7 deletes and 8
 * opens the equalizer. Each action reads the current track from the main activity's music service.
 * Cases 1 and 2 are the only ones that break out of the switch, so only they collapse an expanded
 * sliding panel afterwards.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.File;

import mp3player.mp3cutter.ringtonemaker.cutter.AudioEditor;
import mp3player.mp3cutter.ringtonemaker.utils.common;

final class TrackOptionsDialogListener implements DialogInterface.OnClickListener {

	final TrackOptionsClickListener parent;

	TrackOptionsDialogListener(final TrackOptionsClickListener clickListener) {
		parent = clickListener;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		case 0:
			try {
				// Case 0 needs an MP3 file that exists on disk; otherwise a toast explains and the
				// editor does not open.
				final String path = common.getExactPath(this.parent.activity,
				        this.parent.activity.musicService.getPath());
				System.out.println("path is " + path);
				if (!common.isMp3(path)) {
					Toast.makeText(this.parent.activity, this.parent.activity.getResources().getString(R.string.non_mp3),
							Toast.LENGTH_LONG).show();
					return;
				} else if (!new File(path).exists()) {
					Toast.makeText(this.parent.activity, this.parent.activity.getResources().getString(R.string.filenotfound),
							Toast.LENGTH_LONG).show();
					return;
				} else {
					final Bundle bundle = new Bundle();
					bundle.putString("url", path);
					// Playback is paused before the editor opens; a track that is not playing is
					// left as it is.
					if (this.parent.activity.musicService.isPlaying()) {
						this.parent.activity.musicService.pause();
					}
					this.parent.activity.startActivity(new Intent(this.parent.activity, AudioEditor.class)
							.putExtras(bundle));
					return;
				}
			} catch (final RemoteException e) {
				e.printStackTrace();
				return;
			}
		case 1:
			if (this.parent.activity.musicService != null) {
				try {
					final long[] ids = { this.parent.activity.musicService.getAudioId() };
					// The playlist step is posted to this thread's message queue, so it runs after
					// this click callback returns.
					new Handler().post(new AddToPlaylistRunnable(this, ids));
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
			}
			break;
		// Position 2 does nothing here except the panel collapse after the switch.
		case 2:
			break;
			
		case 3:
			if (this.parent.activity.musicService != null) {
				try {
					// Builds the tag editor with album, artist, title, track number and year
					// fields, and hands all five fields to SaveTagClickListener on the save
					// button.
					final AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.activity,
							R.style.AppCompatAlertDialogStyle);
					builder.setTitle(this.parent.activity.getString(R.string.edit_id3_tag));
					builder.setCancelable(true);
					final View dialogView = this.parent.activity.getLayoutInflater().inflate(R.layout.song_editor_dialog,
							null);
					final EditText albumname = (EditText) dialogView.findViewById(R.id.stAlbum);
					final EditText artistname = (EditText) dialogView.findViewById(R.id.stArtist);
					final EditText songname = (EditText) dialogView.findViewById(R.id.stTrack);
					final EditText trackname = (EditText) dialogView.findViewById(R.id.stTractNo);
					final EditText yeartext = (EditText) dialogView.findViewById(R.id.stYear);
					builder.setNegativeButton(this.parent.activity.getResources().getString(android.R.string.cancel),
							new CancelDialogListener(this));
					builder.setPositiveButton(this.parent.activity.getResources().getString(R.string.save),
							new SaveTagClickListener(this, albumname, artistname, songname, trackname, yeartext));
					builder.setView(dialogView);
					final AlertDialog tagDialog = builder.create();
					// The fields are filled from the service after create() and before show(), so
					// the dialog opens with the current values.
					albumname.setText(this.parent.activity.musicService.getAlbumName());
					artistname.setText(this.parent.activity.musicService.getArtistName());
					songname.setText(this.parent.activity.musicService.getTrackName());
					trackname.setText(String.valueOf(this.parent.activity.musicService.getTrack()));
					yeartext.setText(String.valueOf(this.parent.activity.musicService.getYear()));
					tagDialog.show();
					return;
				} catch (final Exception e) {
					e.printStackTrace();
					return;
				}
			}
			return;
		case 4:
			// Without a bound service the artwork case does nothing.
			if (this.parent.activity.musicService != null) {
				try {
					// The path and album id are kept on the activity, where UpdateMetadataTask
					// later reads them as artSongPath and artAlbumId.
					this.parent.activity.artSongPath = common.getExactPath(this.parent.activity,
					        this.parent.activity.musicService.getPath());
					this.parent.activity.artAlbumId = this.parent.activity.musicService.getAlbumId();
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
				// The image picker opens even if reading the path failed; its result comes back to
				// the activity under pickRequestCode.
				final Intent intent = new Intent("android.intent.action.PICK",
				        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				this.parent.activity.startActivityForResult(intent, Activity_main.pickRequestCode);
				return;
			}
			return;
		case 5:
			// A remote failure leaves path null, so nothing is shared. The file must also exist
			// before it is sent as a file Uri.
			String path = null;
			try {
				path = common
				        .getExactPath(this.parent.activity, this.parent.activity.musicService.getPath());
			} catch (final RemoteException ex) {
				ex.printStackTrace();
			}
			// An empty path is treated like null, and nothing is shared.
			if (path != null && !path.isEmpty()) {
				if (!new File(path).exists()) {
					Toast.makeText(this.parent.activity, this.parent.activity.getResources().getString(R.string.filenotfound),
							Toast.LENGTH_LONG).show();
					return;
				}
				final Intent intent = new Intent("android.intent.action.SEND");
				final File file = new File(path);
				intent.setType("audio/*");
				// The file goes into the stream extra as a file Uri with an audio MIME type, and a
				// chooser lets the user pick the app to send it to.
				intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
				this.parent.activity.startActivity(Intent.createChooser(intent, this.parent.activity
				        .getResources().getString(R.string.share_track)));
				return;
			}
			return;
		case 6:
			if (this.parent.activity.musicService != null) {
				try {
					// Sets the ringtone from the audio id and title; any failure is printed and
					// the menu handling ends.
					MusicUtilities.setRingtone(this.parent.activity,
							this.parent.activity.musicService.getAudioId(), this.parent.activity.musicService.getTrackName());
					return;
				} catch (final Exception ex) {
					ex.printStackTrace();
					return;
				}
			}
			return;
		case 7:
			if (this.parent.activity.musicService != null) {
				try {
					final long[] ids = { this.parent.activity.musicService.getAudioId() };
					final Bundle bundle = new Bundle();
					// The delete screen gets a description made of a localized prefix plus the
					// track name, and the single id in an array under "items".
					bundle.putString(
					        "description",
					        this.parent.activity.getResources().getString(R.string.delete_item_desc)
					                + " " + this.parent.activity.musicService.getTrackName());
					bundle.putLongArray("items", ids);
					final Intent intent = new Intent();
					intent.setClass(this.parent.activity, DeleteItems.class);
					intent.putExtras(bundle);
					// Request code -1 is passed, and Android returns no result for a negative
					// request code.
					this.parent.activity.startActivityForResult(intent, -1);
					return;
				} catch (final Exception ex) {
					ex.printStackTrace();
					return;
				}
			}
			return;
		case 8:
			this.parent.activity.startActivity(new Intent(this.parent.activity, Activity_Equalizer.class));
			return;
		default:
			return;
		}
		// Reached only after cases 1 and 2, which break instead of returning.
		if (this.parent.activity.slidingPanel != null
		        && this.parent.activity.slidingPanel.getPanelState() == PanelState.EXPANDED) {
			this.parent.activity.slidingPanel.setPanelState(PanelState.COLLAPSED);
		}
	}
}
