/*
 * Lists artists in a ListFragment whose data comes from an ArtistLoadTask started by refresh. Once
 * the activity exists, it starts the load, attaches tap and long-press listeners and turns on fast
 * scrolling. On resume it applies the current action bar colour to the adapter. An unfinished load
 * is cancelled whenever a new one starts and when the view or the fragment is destroyed.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;

import mp3player.mp3cutter.ringtonemaker.adapters.Adapter_artist;
import mp3player.mp3cutter.ringtonemaker.utils.common;

public class Fragment_artist extends ListFragment
{
    /**
     * Newest load task. It is null before the first refresh and after teardown cancels an
     * unfinished task.
     */
    private ArtistLoadTask loadTask;
    /**
     * This class never sets this field; onResume skips the colour update while it is null.
     */
    Adapter_artist adapter ;

    public static Fragment_artist newInstance(int sectionNumber, String folder_path)
    {
        Fragment_artist fragment = new Fragment_artist();

        return fragment;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);



        refresh();

        getListView().setOnItemClickListener(new ArtistItemClickListener(this));
        getListView().setOnItemLongClickListener(new ArtistItemLongClickListener(this));
        getListView().setFastScrollEnabled(true);


    }


    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void onDestroy()
    {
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

    @Override
    public void onResume() {
        super.onResume();
        // The colour is read again on each resume, and notifyDataSetChanged redraws the rows with
        // it.
        if (adapter != null) {
            int color = common.getActionBarcolor(getActivity());
            adapter.setFolderColor(color);
            adapter.notifyDataSetChanged();
        }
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
        this.loadTask = new ArtistLoadTask(this);
        this.loadTask.execute(new Void[0]);
    }
}
