/*
 * Shows albums in a GridView whose rows are loaded in the background by an AlbumLoadTask.
 * onActivityCreated finds the grid, sets its column count, starts the load and attaches tap and
 * long-press listeners. The column count is worked out again on each configuration change. The
 * loader field holds the newest task: refresh cancels an unfinished one before starting another,
 * and teardown of the view or the fragment cancels a task that is still running.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.utils.common;

public class Fragment_album extends Fragment
{
    /**
     * Newest load task. It is null before the first refresh and after teardown cancels an
     * unfinished task.
     */
    private AlbumLoadTask loader;
    GridView gridView;

    public static Fragment_album newInstance(int sectionNumber, String folder_path)
    {
        Fragment_album fragment = new Fragment_album();

        Bundle args = new Bundle();
        args.putInt("someInt", sectionNumber);

        fragment.setArguments(args);

        return fragment;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // getView() returns the layout inflated in onCreateView, which runs before this callback.
        gridView = (GridView)getView().findViewById(R.id.gridView_folder);

        updateColumnCount();
        refresh();

        gridView.setOnItemClickListener(new AlbumItemClickListener(this));
        gridView.setOnItemLongClickListener(new AlbumLongClickListener(this));

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumnCount();
    }
    /**
     * gridView stays null until onActivityCreated sets it, so an earlier call changes nothing.
     */
    private void updateColumnCount() {
        if (gridView != null) {
            gridView.setNumColumns(common.getColumnCount(getActivity()));
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reads the section number stored by newInstance but does not keep it.
        getArguments().getInt("someInt", 0);


    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.gridview, container, false);
    }

    /**
     * A finished task stays in the field. Only a pending or running task is cancelled and cleared.
     */
    public void onDestroy()
    {
        if ((this.loader != null) && (this.loader.getStatus() != AsyncTask.Status.FINISHED)) {
            this.loader.cancel(true);
            this.loader = null;
        }
        super.onDestroy();
    }

    public void onDestroyView()
    {
        if ((this.loader != null) && (this.loader.getStatus() != AsyncTask.Status.FINISHED)) {
            this.loader.cancel(true);
            this.loader = null;
        }
        super.onDestroyView();
    }

    /**
     * Cancels an unfinished earlier task so that it does not compete with the new one, then starts
     * a fresh task.
     */
    public void refresh()
    {
        if ((this.loader != null) && (this.loader.getStatus() != AsyncTask.Status.FINISHED)) {
            this.loader.cancel(true);
        }
        this.loader = new AlbumLoadTask(this);
        this.loader.execute(new Void[0]);
    }
}
