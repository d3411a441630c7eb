/*
 * Carries out the action picked from the track long-press menu, using the index order set in
 * TrackItemLongClickListener and the cursor, position, song id and title captured there. Play,
 * queue and add-to-playlist actions are posted as runnables to a new Handler. Editing checks the
 * song's file path before starting AudioEditor, and sharing and ringtone go straight to
 * MusicUtilities. Details shows each column of the song's row in a dialog, and delete hands the id
 * to the DeleteItems activity. The menu dialog is dismissed after the switch unless a null path
 * returns early.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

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

import mp3player.mp3cutter.ringtonemaker.DeleteItems;
import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.cutter.AudioEditor;
import mp3player.mp3cutter.ringtonemaker.utils.common;

final class TrackOptionsClickListener implements DialogInterface.OnClickListener {
    final TrackItemLongClickListener listener;
    final Cursor cursor;
    final int position;
    final long songId;
    final String title;

    TrackOptionsClickListener(TrackItemLongClickListener listener, Cursor cursor, int position, long songId, String title) {
        this.listener = listener;
        this.cursor = cursor;
        this.position = position;
        this.songId = songId;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialog, int option) {
        switch (option) {
            case 0:
                // Cases 0 to 4 post to a new Handler on this thread, so their work runs after this
                // dialog callback has returned.
                new Handler().post(new TrackPlayAllRunnable(this));
                break;
            case 1:
                new Handler().post(new TrackEnqueueNextRunnable(this));
                break;
            case 2:
                new Handler().post(new TrackEnqueueLastRunnable(this));
                break;
            case 3:
                new Handler().post(new AddCursorSongsToQueueRunnable(this));
                break;
            case 4:
                new Handler().post(new AddSongToPlaylistRunnable(this));
                break;
            case 5:
                try {
                    String mPath = MusicUtilities.getPathById(listener.fragment.getActivity(), songId);
                    // A null path returns at once and skips the dismiss below. The other failed
                    // checks break and still reach it.
                    if (mPath == null) {
                        Toast.makeText(listener.fragment.getActivity(), listener.fragment.getResources().getString(R.string.not_available_path), Toast.LENGTH_LONG).show();
                        return;
                    } else if (!common.isMp3(mPath)) {
                        Toast.makeText(listener.fragment.getActivity(), listener.fragment.getResources().getString(R.string.cannot_open), Toast.LENGTH_LONG).show();
                        break;
                    } else if (!new File(mPath).exists()) {
                        Toast.makeText(listener.fragment.getActivity(), listener.fragment.getResources().getString(R.string.file_not_present), Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        Bundle editorData = new Bundle();
                        editorData.putString("url", mPath);
                        // Playback, if running, is paused before AudioEditor starts with the path
                        // under the "url" extra.
                        if (MusicUtilities.isPlaying()) {
                            MusicUtilities.pause();
                        }
                        listener.fragment.startActivity(new Intent(listener.fragment.getActivity(), AudioEditor.class).putExtras(editorData));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                MusicUtilities.sendSongbyId(listener.fragment.getActivity(), songId);
                break;
            case 7:
                MusicUtilities.setRingtone(listener.fragment.getActivity(), songId, title);
                break;
            case 8:
                Cursor details;
                details = MusicUtilities.getSongDetailsFrmId(listener.fragment.getActivity(), songId);
                if (details != null) {
                    if (details.moveToFirst()) {
                        String[] names = details.getColumnNames();
                        int colcount = names.length;
                        LinearLayout myLayout = new LinearLayout(listener.fragment.getActivity());
                        myLayout.setOrientation(LinearLayout.VERTICAL);
                        myLayout.setPadding(10, 10, 10, 10);
                        // Each column gets one TextView in cursor column order, showing only the
                        // value with no column name.
                        for (int i = 0; i < colcount; i++) {
                            TextView newLine = new TextView(listener.fragment.getActivity());
                            newLine.setPadding(8, 8, 8, 8);
                            newLine.setText("  " + details.getString(i));
                            myLayout.addView(newLine);
                        }
                        AlertDialog.Builder alertDialogBuilders = new AlertDialog.Builder(listener.fragment.getActivity(), R.style.mydialogstyle);
                        alertDialogBuilders.setTitle(title);
                        alertDialogBuilders.setView(myLayout);
                        alertDialogBuilders.setNegativeButton(android.R.string.cancel, new DismissDialogListener2(this));
                        alertDialogBuilders.create().show();
                    }
                    // The details cursor is closed whether or not it had a row. An empty result
                    // shows no dialog.
                    details.close();
                }
                break;
            case 9:
                long[] delList = new long[1];
                delList[0] = songId;
                Bundle args = new Bundle();
                args.putString("description", listener.fragment.getResources().getString(R.string.delete_track_dialog) + " " + title);
                args.putLongArray("items", delList);
                Intent intent = new Intent();
                intent.setClass(listener.fragment.getActivity(), DeleteItems.class);
                intent.putExtras(args);
                // DeleteItems gets a one-element id array and a description made of the
                // delete_track_dialog text plus the title. With request code -1,
                // startActivityForResult delivers no result back to this fragment.
                listener.fragment.startActivityForResult(intent, -1);
                break;
        }
        dialog.dismiss();
    }
}
