package mp3player.mp3cutter.ringtonemaker;

import android.support.v7.widget.SearchView;

/**
 * Refreshes the main list with the trimmed query on every text change; submit does nothing more,
 * and returning false leaves it to the search view.
 */
final class SearchQueryListener implements SearchView.OnQueryTextListener {

	final Activity_main activity;

	SearchQueryListener(final Activity_main activity_main) {
		this.activity = activity_main;
	}

	@Override
	public final boolean onQueryTextChange(final String newText) {
		this.activity.refresh(newText.trim());
		return false;
	}

	@Override
	public final boolean onQueryTextSubmit(final String text) {
		return false;
	}
}
