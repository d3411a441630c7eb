/*
 * Handles taps on album grid items. It reads the tapped row's Cursor and, when the cursor holds
 * rows and the host is Activity_main, posts an OpenAlbumSongsRunnable to the current thread's
 * looper to run later.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import mp3player.mp3cutter.ringtonemaker.Activity_main;

final class AlbumItemClickListener
        implements AdapterView.OnItemClickListener
{
    final Fragment_album fragment;

    AlbumItemClickListener(Fragment_album fragment)
    {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Cursor selectedObject = (Cursor)parent.getItemAtPosition(position);
        // A null cursor, an empty cursor or any other host activity makes the tap do nothing.
        if ((selectedObject != null) && (selectedObject.getCount() > 0) && ((this.fragment.getActivity() instanceof Activity_main))) {
            new Handler().post(new OpenAlbumSongsRunnable(this, selectedObject));
        }
    }
}
