/*
 * Switches the main screen between its collapsed and expanded player layouts as the sliding panel
 * settles. On collapse it restores the app title, shows the bottom bar, hides both queue buttons
 * and removes the player fragment. On expand it shows the playing track's name, the up arrow and
 * the queue buttons wired to the two listeners given to the constructor, and adds a
 * Fragment_player if the slot is empty. The two states undo each other, so each must stay the
 * mirror of the other.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import mp3player.mp3cutter.ringtonemaker.fragments.Fragment_player;

final class MainPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {

	final private Activity_main activity;
	final private View.OnClickListener leftClickListener;
	final private View.OnClickListener rightClickListener;

	MainPanelSlideListener(Activity_main activity,
			View.OnClickListener leftClickListener,
			View.OnClickListener rightClickListener) {
		this.activity = activity;
		this.leftClickListener = leftClickListener;
		this.rightClickListener = rightClickListener;
	}

	/**
	 * Anchoring, hiding and sliding need no layout changes, so those callbacks are left empty.
	 */
	@Override
	public void onPanelAnchored(View panel) {

	}

	@Override
	public void onPanelCollapsed(View panel) {
		try {
			activity.getSupportActionBar().setTitle(
					activity.getResources().getString(R.string.app_name) );
			// The up arrow is turned off only when the main layout is gone; otherwise its current
			// state is kept.
			if (activity.mainLayout.getVisibility() == View.GONE)
				activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

			activity.findViewById(R.id.main_player_bottom)
					.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.expand_queue_list).setVisibility(
					View.INVISIBLE);
			activity.findViewById(R.id.collapse_queue_list).setVisibility(
					View.INVISIBLE);

			// The fragment removal has its own try, so a failure there is logged on its own after
			// the title and bar changes above have already taken effect.
			try {
				FragmentManager fragmentManager = activity
						.getSupportFragmentManager();
				Fragment oldFragment = fragmentManager
						.findFragmentById(R.id.player_fragment);
				// Removing the player fragment on collapse means onPanelExpanded later finds the
				// slot empty and adds a fresh Fragment_player.
				if (null != oldFragment) {
					FragmentTransaction ft = fragmentManager
							.beginTransaction();
					ft.remove(oldFragment);
					ft.commit();
				}
				TextView txtview = (TextView) activity
						.findViewById(R.id.main_album);
				if (txtview != null) {
					txtview.setSelected(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPanelExpanded(View panel) {
		try {
			// A null action bar, service or view throws here; the catch logs it and every
			// remaining step of the expand is skipped.
			activity.getSupportActionBar().setTitle(
					activity.musicService.getTrackName());
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			activity.findViewById(R.id.main_player_bottom).setVisibility(
					View.INVISIBLE);
			ImageView expand_queue = (ImageView) activity
					.findViewById(R.id.expand_queue_list);
			expand_queue.setVisibility(View.VISIBLE);
			expand_queue.setOnClickListener(leftClickListener);

			ImageView collapsequeue = (ImageView) activity
					.findViewById(R.id.collapse_queue_list);
			collapsequeue.setVisibility(View.VISIBLE);
			collapsequeue.setOnClickListener(rightClickListener);
			FragmentManager fragmentManager = activity
					.getSupportFragmentManager();
			Fragment oldFragment = fragmentManager
					.findFragmentById(R.id.player_fragment);
			// The player is added only when the slot is empty, so an existing player fragment is
			// kept rather than a second one added.
			if (null == oldFragment) {
				Fragment_player fr = new Fragment_player();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.add(R.id.player_fragment, fr);
				ft.commit();
			}
			TextView txtview = (TextView) activity
					.findViewById(R.id.main_album);
			if (txtview != null) {
				txtview.setSelected(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPanelHidden(View panel) {
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
	}

}
