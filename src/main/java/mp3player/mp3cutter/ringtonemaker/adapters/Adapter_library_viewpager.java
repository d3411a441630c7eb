/*
 * Supplies the six library tabs of a view pager, in this order: albums, tracks, artists, genres,
 * folders and playlists. getItem builds each fragment from its position and localized title, and
 * getPageTitle returns the same title in upper case, so both switches must keep the same order.
 * Positions outside 0 to 5 give a null fragment and an empty title.
 */
package mp3player.mp3cutter.ringtonemaker.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import mp3player.mp3cutter.ringtonemaker.R;
import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_album;
import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_artist;
import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_dirs;
import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_gender;
import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_playlist;
import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_track;

public class Adapter_library_viewpager extends FragmentPagerAdapter {

    /**
     * Must equal the number of cases handled by getItem and getPageTitle.
     */
    private static int pageCount = 6;
    Context context;

    public Adapter_library_viewpager(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The position passed to each newInstance equals its tab index.
        Fragment fragment = null;

        switch (position) {
            case 0:fragment = Fragment_album.newInstance(0,context.getString(R.string.albums));break;
            case 1:fragment = Fragment_track.newInstance(1, context.getString(R.string.trackr));break;
            case 2:fragment = Fragment_artist.newInstance(2,context.getString(R.string.artists));break;
            case 3:fragment = Fragment_gender.newInstance(3,context.getString(R.string.genders));break;
            case 4:fragment = Fragment_dirs.newInstance(4,context.getString(R.string.folders));break;
            case 5:fragment = Fragment_playlist.newInstance(5,context.getString(R.string.playlists));break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }


    @Override
    public CharSequence getPageTitle(int index) {
        // Upper-casing uses the default locale.
        String tabName = "";
        switch (index) {
            case 0:   tabName = context.getString(R.string.albums).toUpperCase();break;
            case 1:  tabName = context.getString(R.string.trackr).toUpperCase();break;
            case 2:  tabName = context.getString(R.string.artists).toUpperCase();break;
            case 3:  tabName = context.getString(R.string.genders).toUpperCase();break;
            case 4:  tabName = context.getString(R.string.folders).toUpperCase();break;
            case 5:  tabName = context.getString(R.string.playlists).toUpperCase();break;
        }
        return tabName;
    }
}
