/*
 * Supplies one album-art page for each entry in the music service's play queue to a ViewPager
 * shown by Fragment_player. The page count comes from the static Fragment_player.musicService
 * queue size. Each page inflates playerlayout2, looks up the song id at that queue position and
 * maps it to an album id. It then asks the ImageLoader singleton to load the MediaStore album-art
 * URI for that album into the page's image view. The inflated view itself is the page key, so
 * destroyItem removes it and isViewFromObject compares by identity.
 */
package mp3player.mp3cutter.ringtonemaker.fragments;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import mp3player.mp3cutter.ringtonemaker.MusicUtilities;
import mp3player.mp3cutter.ringtonemaker.R;

final class AlbumArtPagerAdapter extends PagerAdapter {
    final Fragment_player fragment;
    private Context context;

    public AlbumArtPagerAdapter(Fragment_player fragment, Context c) {
        this.fragment = fragment;
        context = c;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        View view = (View) object;
        pager.removeView(view);
    }

    @Override
    public final int getCount() {
        int size = 0;
        try {
            // Any exception here, including one from a null musicService, leaves the pager with
            // zero pages.
            size = Fragment_player.musicService.getQueueSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.playerlayout2, null);
        ImageView nowart = (ImageView) view.findViewById(R.id.audio_player_album_art);
        long albumid = -1;
        try {
            long songid = -1;
            // With no service the song id stays -1 and is still passed on to the album lookup.
            if (Fragment_player.musicService != null) {
                songid = Fragment_player.musicService.getSongIdByPos(position);
            }
            albumid = MusicUtilities.getAlbumIdFromSongid(fragment.getActivity(), songid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A RemoteException keeps albumid at -1, so the page is added with no image request.
        if (albumid != -1) {
            ImageLoader.getInstance().displayImage("content://media/external/audio/albumart/" + albumid, nowart);
        }
        ViewPager pager = (ViewPager) container;
        pager.addView(view, 0);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
