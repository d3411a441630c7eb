/*
 * Lists the directory's files on a background thread through the fragment's listAllFiles, then on
 * the main thread stores them in the fragment's files, builds an Adapter_dir from
 * getContentsArray, tints folders with the action bar color and shows the list.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.os.AsyncTask;

import java.io.File;

import mp3player.mp3cutter.ringtonemaker.adapters.Adapter_dir;
import mp3player.mp3cutter.ringtonemaker.utils.common;

final class LoadDirFilesTask extends AsyncTask<Object, Void, Object> {
   final Fragment_dirs fragment;

   LoadDirFilesTask(Fragment_dirs fragment) {
      this.fragment = fragment;
   }

   @Override
   protected final Object doInBackground(Object ... params) {
      return this.fragment.listAllFiles();
   }

   @Override
   protected final void onPostExecute(Object data) {
      super.onPostExecute(data);
      // A cancelled task or null result leaves files unchanged and the list hidden.
      if(!this.isCancelled() && data != null) {
         this.fragment.files = (File[])data;
         if(this.fragment.files != null) {
            this.fragment.adapter = new Adapter_dir(this.fragment.getActivity(), this.fragment.getContentsArray());
            this.fragment.adapter.setFolderColor(common.getActionBarcolor(this.fragment.getActivity()));
            this.fragment.setListAdapter(this.fragment.adapter);
            this.fragment.setListShown(true);
         }
      }
   }
}
