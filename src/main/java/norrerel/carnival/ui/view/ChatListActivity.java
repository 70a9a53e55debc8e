/*
 * Hosts one ChatListFragment chosen by which source extra the launching intent carries. Callers
 * build the intent with one of the getActivityStartIntent overloads, each storing a single
 * parcelable under its own key. On first creation, onCreate inflates the single-container layout
 * and showFragment reads that extra, then replaces the container with a fragment for the ship,
 * port or cruise.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.view.base.BaseActivity;

/**
 * Hosts a {@link ChatListFragment} showing the chats for a {@link CruiseShip}, {@link Port} or {@link Cruise}.
 */
public class ChatListActivity extends BaseActivity {

	/**
	 * Each start intent carries exactly one of these keys, and showFragment picks the fragment
	 * from whichever key is present.
	 */
	public static final String SHIP_ARG = "SHIP_ARG";
	public static final String PORT_ARG = "PORT_ARG";
	public static final String CRUISE_ARG = "CRUISE_ARG";

	public static Intent getActivityStartIntent(Context context, CruiseShip cruiseShip) {
		Intent intent = new Intent(context, ChatListActivity.class);
		intent.putExtra(SHIP_ARG, cruiseShip);
		return intent;
	}

	public static Intent getActivityStartIntent(Context context, Port port) {
		Intent intent = new Intent(context, ChatListActivity.class);
		intent.putExtra(PORT_ARG, port);
		return intent;
	}

	public static Intent getActivityStartIntent(Context context, Cruise cruise) {
		Intent intent = new Intent(context, ChatListActivity.class);
		intent.putExtra(CRUISE_ARG, cruise);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_fragment_view);
		// Skipped on recreation because the fragment manager restores the fragment already in the
		// container. Replacing it again would build a second one with no saved state, which would
		// repeat its first-creation logging and fetch.
		if (savedInstanceState == null) {
			showFragment();
		}
	}

	private void showFragment() {
		ChatListFragment chatListFragment;
		// Keys are checked in the order ship, port, cruise, so the first one present wins. An
		// intent with none of them fails at once with IllegalStateException.
		if (getIntent().hasExtra(SHIP_ARG)) {
			CruiseShip cruiseShip = getIntent().getParcelableExtra(SHIP_ARG);
			chatListFragment = ChatListFragment.newInstance(cruiseShip);
			getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_NONE).
					replace(getFragmentViewId(), chatListFragment).commit();
		} else if (getIntent().hasExtra(PORT_ARG)) {
			Port port = getIntent().getParcelableExtra(PORT_ARG);
			chatListFragment = ChatListFragment.newInstance(port);
			getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_NONE).
					replace(getFragmentViewId(), chatListFragment).commit();
		} else if (getIntent().hasExtra(CRUISE_ARG)) {
			Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
			chatListFragment = ChatListFragment.newInstance(cruise);
			getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_NONE).
					replace(getFragmentViewId(), chatListFragment).commit();
		} else {
			throw new IllegalStateException("Need to provide a source object (ex. port, ship, cruise");
		}
	}

	public int getFragmentViewId() {
		return R.id.fragment_container;
	}
}
