/*
 * Lists tracks in a ListFragment whose data comes from a TrackLoadTask started by refresh. Once
 * the activity exists, it starts the load, attaches tap and long-press listeners and turns on fast
 * scrolling. An unfinished load is cancelled whenever a new one starts and when the view or the
 * fragment is destroyed.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;

public class Fragment_track extends ListFragment
{
    /**
     * Newest load task. It is null before the first refresh and after teardown cancels an
     * unfinished task.
     */
    private TrackLoadTask loadTask;

    public static Fragment_track newInstance(int sectionNumber, String folder_path)
    {
        Fragment_track fragment = new Fragment_track();

        return fragment;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        refresh();

        getListView().setOnItemClickListener(new TrackItemClickListener(this));
        getListView().setOnItemLongClickListener(new TrackItemLongClickListener(this));
        getListView().setFastScrollEnabled(true);
    }



    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void onDestroy()
    {
        // A finished task stays in the field. Only a pending or running task is cancelled and
        // cleared.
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

    /**
     * The earlier task is cancelled only if it has not finished, and the field is then replaced by
     * the new task.
     */
    public void refresh()
    {
        if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new TrackLoadTask(this);
        this.loadTask.execute(new Void[0]);
    }


}
