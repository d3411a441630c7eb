/*
 * Collapses the main sliding panel on each click if it is fully expanded, and hides the given menu
 * item whatever the panel state.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.view.MenuItem;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

final class PanelCollapseClickListener implements View.OnClickListener {

	final Activity_main activity;
	final MenuItem item;

	PanelCollapseClickListener(final Activity_main activity_main, final MenuItem closeOption) {
		activity = activity_main;
		item = closeOption;
	}

	@Override
	public final void onClick(final View v) {
		// A missing panel, or one in any other state, is left unchanged.
		if (this.activity.slidingPanel != null
		        && this.activity.slidingPanel.getPanelState() == PanelState.EXPANDED) {
			this.activity.slidingPanel.setPanelState(PanelState.COLLAPSED);
		}
		if (item != null) {
			item.setVisible(false);
		}
	}
}
