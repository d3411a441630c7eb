/*
 * Feeds the grid pager from a list that is held by reference, so later changes to that list show
 * up in the counts and pages it reports.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.wearable.view.FragmentGridPagerAdapter;

import java.util.List;

/**
 * The watch pages in one row, a column per fragment, in list order.
 */
public class FragmentPagerAdapter2 extends FragmentGridPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentPagerAdapter2(Context context, FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getFragment(int row, int column) {
        // The row is ignored since there is only one; a column outside the list throws from
        // List.get.
        return fragments.get(column);
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount(int row) {
        // An empty list gives zero columns.
        return fragments.size();
    }
}
