/*
 * Carries out a choice from the long-press menu of a file row, keyed by the tapped item index
 * which. Choices 0 to 4 post a Runnable on a new Handler bound to the calling thread, so playing,
 * queueing or playlist work runs only after this click and the dialog dismissal return. Choices 5
 * to 9 act at once: open the audio editor, share, set as ringtone, show details or start deletion.
 * Each choice turns the row position into an index in the fragment's files array, one lower when
 * hasParentEntry is set.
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
import mp3player.mp3cutter.ringtonemaker.cutter.AudioEditor;
import mp3player.mp3cutter.ringtonemaker.utils.common;

final class FileItemMenuListener implements DialogInterface.OnClickListener {
   /**
    * Long-click listener whose fragment supplies the activity, resources, files array and
    * hasParentEntry flag for every choice.
    */
   final DirsItemLongClickListener listener;
   /**
    * Adapter position of the long-pressed row, before the parent-entry shift.
    */
   final int position;

   FileItemMenuListener(DirsItemLongClickListener listener, int position) {
      this.listener = listener;
      this.position = position;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // which values outside 0 to 9 match no case and only reach the dismiss below.
      switch(which) {
      // Posting defers the work until this click has returned, since the Handler runs it later on
      // the same thread.
      case 0:
         (new Handler()).post(new PlayFileSongsRunnable(this));
         break;
      // Queues only this one file's id, with queue argument 2.
      case 1:
         (new Handler()).post(new QueueFileSongRunnable(this));
         break;
      case 2:
         (new Handler()).post(new AppendFileSongRunnable(this));
         break;
      // Queues every song getAllSongsUnderSelectedFile returns for this file, not just the file
      // itself.
      case 3:
         (new Handler()).post(new QueueFileSongsRunnable(this));
         break;
      // Adds this file's media id to a playlist.
      case 4:
         (new Handler()).post(new AddFileToPlaylistRunnable(this));
         break;
      case 5:
         // Opens the file in AudioEditor only after the checks pass in order: a path exists,
         // common.isMp3 accepts it, and the file is on disk; the first failing check shows its own
         // long toast and nothing opens.
         try {
            String filePath = this.listener.fragment.files[this.listener.fragment.hasParentEntry?this.position-1:this.position].getAbsolutePath();
            if(null == filePath) {
               Toast.makeText(this.listener.fragment.getActivity(), this.listener.fragment.getResources().getString(2131165231), Toast.LENGTH_LONG).show();
               return;
            } else if(!common.isMp3(filePath)) {
               Toast.makeText(this.listener.fragment.getActivity(), this.listener.fragment.getResources().getString(2131165233), Toast.LENGTH_LONG).show();
            } else if(!(new File(filePath)).exists()) {
               Toast.makeText(this.listener.fragment.getActivity(), this.listener.fragment.getResources().getString(2131165232), Toast.LENGTH_LONG).show();
            } else {
               Bundle bundle = new Bundle();
               // The path travels in the extras under the key url.
               bundle.putString("url", filePath);
               // Playback is paused first, so it does not go on while the editor is open.
               if(MusicUtilities.isPlaying()) {
                  MusicUtilities.pause();
               }

               Intent intent = new Intent(this.listener.fragment.getActivity(), AudioEditor.class);
               intent.putExtras(bundle);
               this.listener.fragment.startActivity(intent);
            }
         } catch (Exception e) {
            // An exception in this choice is printed and swallowed, so control still reaches the
            // dismiss.
            e.printStackTrace();
         }
         break;
      case 6:
         // Shares the song through sendSongbyId with the media id looked up from the file's
         // absolute path.
         int audio_id = MusicUtilities.getMediaItemIdFromAbspath(this.listener.fragment.getActivity(), this.listener.fragment.files[this.listener.fragment.hasParentEntry?this.position-1:this.position].getAbsolutePath());
         MusicUtilities.sendSongbyId(this.listener.fragment.getActivity(), audio_id);
         break;
      case 7:
         // Sets the song as ringtone by media id, passing the file name as well.
         int ringtoneId = MusicUtilities.getMediaItemIdFromAbspath(this.listener.fragment.getActivity(), this.listener.fragment.files[this.listener.fragment.hasParentEntry?this.position-1:this.position].getAbsolutePath());
         MusicUtilities.setRingtone(this.listener.fragment.getActivity(), ringtoneId, this.listener.fragment.files[this.listener.fragment.hasParentEntry?this.position-1:this.position].getName());
         break;
      case 8:
         // Shows one line per column of the song's details row, values only without column names;
         // nothing appears when the cursor is null or has no first row.
         Cursor cCheck = MusicUtilities.getSongDetailsFromAbspath(this.listener.fragment.getActivity(), this.listener.fragment.files[this.listener.fragment.hasParentEntry?this.position-1:this.position].getAbsolutePath());
         if(cCheck != null) {
            if(cCheck.moveToFirst()) {
               int nLength = cCheck.getColumnNames().length;
               LinearLayout linearLayout = new LinearLayout(this.listener.fragment.getActivity());
               linearLayout.setPadding(10, 10, 10, 10);
               linearLayout.setOrientation(LinearLayout.VERTICAL);

               for(int i = 0; i < nLength; ++i) {
                  TextView textView = new TextView(this.listener.fragment.getActivity());
                  textView.setPadding(8, 8, 8, 8);
                  // Two leading spaces indent each value in the dialog.
                  textView.setText("  " + cCheck.getString(i));
                  linearLayout.addView(textView);
               }

               AlertDialog.Builder builder = new AlertDialog.Builder(this.listener.fragment.getActivity(), 2131361964);
               builder.setTitle(this.listener.fragment.files[this.listener.fragment.hasParentEntry?this.position-1:this.position].getName());
               builder.setView(linearLayout);
               builder.setNegativeButton(android.R.string.cancel, new FileMenuCancelListener(this));
               builder.create().show();
            }

            // The cursor can be closed right after the dialog is shown because every value was
            // already copied into a TextView.
            cCheck.close();
         }
         break;
      case 9:
         // Asks DeleteItems to delete this one file: the description is a string resource plus the
         // file name, and items holds its single media id.
         Bundle arguments = new Bundle();
         arguments.putString("description", this.listener.fragment.getResources().getString(2131165253) + " " + this.listener.fragment.files[this.listener.fragment.hasParentEntry?this.position-1:this.position].getName());
         arguments.putLongArray("items", new long[]{MusicUtilities.getMediaItemIdFromAbspath(this.listener.fragment.getActivity(), this.listener.fragment.files[this.listener.fragment.hasParentEntry?this.position-1:this.position].getAbsolutePath())});
         Intent intent = new Intent();
         intent.setClass(this.listener.fragment.getActivity(), DeleteItems.class);
         intent.putExtras(arguments);
         this.listener.fragment.startActivityForResult(intent, -1);
      }

      // Closes the menu after the choice; posted runnables run after this.
      dialog.dismiss();
   }
}
