package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.ViewGroup;

/**
 * Stand-in for the watch UI library's android.support.wearable.view (not served by the registries here).
 * Supplies a GridViewPager's pages as framework fragments: a page is added to the pager (its
 * container) when it comes into reach and detached when it leaves it.
 */
public abstract class FragmentGridPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getFragment(int row, int column);

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    Fragment instantiateItem(ViewGroup container, int row, int column) {
        String tag = "android:switcher:" + container.getId() + ":" + row + ":" + column;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getFragment(row, column);
            transaction.add(container.getId(), fragment, tag);
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        return fragment;
    }

    void destroyItem(Fragment fragment) {
        fragmentManager.beginTransaction().detach(fragment).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
