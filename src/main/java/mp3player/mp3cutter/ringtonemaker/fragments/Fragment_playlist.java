package mp3player.mp3cutter.ringtonemaker.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;

import java.util.ArrayList;

import mp3player.mp3cutter.ringtonemaker.adapters.adapter_playlist;
import mp3player.mp3cutter.ringtonemaker.extras.playlistobj;

/**
 * List of playlists. The adapter starts on an empty list; loading is started when the page is
 * shown: from setMenuVisibility once the page is added, else at the end of onActivityCreated.
 */
public class Fragment_playlist extends ListFragment
{
    private PlaylistLoadTask loadTask;
    ArrayList<playlistobj> playlists;
    adapter_playlist adapter ;

    public static Fragment_playlist newInstance(int sectionNumber, String folder_path)
    {
        Fragment_playlist fragment = new Fragment_playlist();

        return fragment;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // A new list and adapter are made each time the activity is created, so the adapter never
        // holds a stale list.
        playlists= new ArrayList<>();
        adapter = new adapter_playlist(getActivity(),playlists);
        getListView().setAdapter(adapter);


        getListView().setOnItemClickListener(new PlaylistItemClickListener(this));
        getListView().setOnItemLongClickListener(new PlaylistItemLongClickListener(this));
        if (isMenuVisible()) {
            refresh();
        }
    }



    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void onDestroy()
    {
        // Cancels an unfinished load before destruction and clears the field.
        if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        super.onDestroy();
    }

    public void onDestroyView()
    {
        if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        super.onDestroyView();
    }

    public void refresh()
    {
        // A running load is cancelled before a new task replaces it.
        if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new PlaylistLoadTask(this);
        this.loadTask.execute(new Void[0]);
    }








    /**
     * Each time the menu of the added page becomes visible, any running load is cancelled and a new
     * one is started. The list is therefore reloaded on every visit.
     */
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && isAdded())
        {
            if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
                this.loadTask.cancel(true);
            }
            refresh();
        }
    }
}
