/*
 * Stand-in for com.aby.fileaccesstone.FilePermissonUtil, the app maker's own file-access library,
 * which is not served. The app builds it with the screen that deletes songs and asks it to delete
 * each song's file. Here it has only those two members and deletes the file directly.
 */
package com.aby.fileaccesstone;

import android.app.Activity;

import java.io.File;

public class FilePermissonUtil {

    public FilePermissonUtil(Activity activity) {
    }

    /**
     * Deletes the file; true when it is gone.
     */
    public boolean deleteFile(File file) {
        return file.delete();
    }
}
