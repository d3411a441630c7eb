package mp3player.mp3cutter.ringtonemaker.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import mp3player.mp3cutter.ringtonemaker.adapters.Adapter_dir;

/**
 * The folders page: the folders and audio files of currentDir, opened on external storage. When
 * hasParentEntry is set, row 0 is "..." (up one folder) and row n shows files[n - 1].
 */
public class Fragment_dirs extends ListFragment
{
    /**
     * The first visible row of each folder above the one shown, pushed on the way down and popped
     * on the way up.
     */
    public static ArrayList<String> scrollPositions = new ArrayList<String>();
    private static final String[] audioExtensions = {".mp3", ".wav", ".ogg", ".m4a", ".aac", ".flac", ".wma",
            ".amr", ".mid", ".midi", ".opus"};
    File[] files;
    File currentDir;
    boolean hasParentEntry;
    Adapter_dir adapter;
    private LoadDirFilesTask loadTask;
    private DirsItemClickListener itemClickListener;

    public static Fragment_dirs newInstance(int sectionNumber, String title)
    {
        Fragment_dirs fragment = new Fragment_dirs();

        return fragment;
    }

    /**
     * True for the name of an audio file, by its extension in any case ("Song.MP3").
     */
    public static boolean checkFileExtension(String name)
    {
        String lower = name.toLowerCase(Locale.ENGLISH);
        for (String extension : audioExtensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Like a folder reached by "...", the start folder has an up row while it has a parent.
        currentDir = Environment.getExternalStorageDirectory();
        hasParentEntry = currentDir.getParent() != null;
        scrollPositions.clear();

        itemClickListener = new DirsItemClickListener(this);
        getListView().setOnItemClickListener(itemClickListener);
        getListView().setOnItemLongClickListener(new DirsItemLongClickListener(this));

        this.loadTask = new LoadDirFilesTask(this);
        this.loadTask.execute(new Object[0]);
    }

    public void onDestroyView()
    {
        if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        super.onDestroyView();
    }

    /**
     * The back key: up one folder, as a tap on "..." does; nothing without an up row or before the
     * first listing.
     */
    public void onBack()
    {
        if (hasParentEntry && adapter != null) {
            new DirsEntryRunnable(itemClickListener, 0).run();
        }
    }

    /**
     * The folders of currentDir, then its audio files, each sorted by name ignoring case; null
     * when the folder cannot be read.
     */
    File[] listAllFiles()
    {
        File[] all = currentDir.listFiles();
        if (all == null) {
            return null;
        }
        ArrayList<File> folders = new ArrayList<File>();
        ArrayList<File> songs = new ArrayList<File>();
        for (File file : all) {
            if (file.isDirectory()) {
                folders.add(file);
            } else if (checkFileExtension(file.getName())) {
                songs.add(file);
            }
        }
        Collections.sort(folders, new NameComparator());
        Collections.sort(songs, new NameComparator());
        folders.addAll(songs);
        return folders.toArray(new File[folders.size()]);
    }

    /**
     * The row names: "..." first when hasParentEntry, then the name of each of files.
     */
    String[] getContentsArray()
    {
        int offset = hasParentEntry ? 1 : 0;
        String[] names = new String[files.length + offset];
        if (hasParentEntry) {
            names[0] = "...";
        }
        for (int i = 0; i < files.length; i++) {
            names[i + offset] = files[i].getName();
        }
        return names;
    }

    private static final class NameComparator implements Comparator<File>
    {
        public int compare(File a, File b)
        {
            return a.getName().compareToIgnoreCase(b.getName());
        }
    }
}
