package mp3player.mp3cutter.ringtonemaker;

import android.support.v7.widget.SearchView;
import android.view.MenuItem;

/**
 * When search closes, turns title mode back on and shows the menu item again; returning false
 * keeps the search view's default close behavior.
 */
final class SearchCloseListener implements SearchView.OnCloseListener {

	final Activity_main activity;
	final MenuItem item;

	SearchCloseListener(final Activity_main activity_main, final MenuItem closeOption) {
		activity = activity_main;
		item = closeOption;
	}

	@Override
	public final boolean onClose() {
		this.activity.setTitleMode(true);
		if (item != null) {
			item.setVisible(true);
		}
		return false;
	}
}
