/*
 * Hosts a two-tab pager for one cruise ship, with the decks tab and the venue-types tab, and opens
 * on the tab named in the start intent. The pager adapter supplies both the pages and each tab's
 * custom title view. A tab listener recolours the titles and moves the pager as the selection
 * changes.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.BasicTabLayoutViewBinding;
import norrerel.carnival.databinding.BasicTextviewTabBinding;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.adapter.DeckAndVenueTypesPagerAdapter;
import norrerel.carnival.ui.view.base.BaseActivity;

public class DeckListAndVenueTypesActivity extends BaseActivity
{
	BasicTabLayoutViewBinding binding;

	/**
	 * Both extras are required in practice: the ship is dereferenced straight away in onCreate,
	 * and the tab index defaults to DECKS when absent.
	 */
	public static final String CRUISE_SHIP_ARG = "CRUISE_SHIP_ARG";
	public static final String TAB_TOP_OPEN_ARG = "TAB_TOP_OPEN_ARG";
	/**
	 * These values double as tab positions, so the adapter must put decks at index 0 and venue
	 * types at index 1.
	 */
	public static final int DECKS = 0;
	public static final int VENUE_TYPES = 1;

	public static Intent getActivityStartIntent(Activity activity, CruiseShip cruiseShip, @TabToOpen int tabToOpen)
	{
		Intent intent = new Intent(activity, DeckListAndVenueTypesActivity.class);
		intent.putExtra(CRUISE_SHIP_ARG, cruiseShip);
		intent.putExtra(TAB_TOP_OPEN_ARG, tabToOpen);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = BasicTabLayoutViewBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		int tabToOpen = getIntent().getIntExtra(TAB_TOP_OPEN_ARG, DECKS);
		CruiseShip cruiseShip = getIntent().getParcelableExtra(CRUISE_SHIP_ARG);
		setTitle(cruiseShip.getName());
		DeckAndVenueTypesPagerAdapter adapter = new DeckAndVenueTypesPagerAdapter(getSupportFragmentManager(), cruiseShip, tabToOpen);
		binding.viewpager.setAdapter(adapter);
		// setupWithViewPager rebuilds the tabs from the adapter, so custom views can only be
		// attached after this call. Otherwise they would be discarded.
		binding.tabLayout.setupWithViewPager(binding.viewpager);
		for (int i = 0; i < binding.tabLayout.getTabCount(); i++)
		{
			TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
			// The initial colour comes from the adapter via isSelected, because a tab that is
			// already selected fires no onTabSelected when chosen again.
			tab.setCustomView(adapter.getTabView(i, tab.isSelected()));
		}
		binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
		{
			@Override
			public void onTabSelected(TabLayout.Tab tab)
			{
				BasicTextviewTabBinding.bind(tab.getCustomView()).basicTextviewTabTitle.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_selected));
				binding.viewpager.setCurrentItem(tab.getPosition(), true);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab)
			{
				BasicTextviewTabBinding.bind(tab.getCustomView()).basicTextviewTabTitle.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_unselected));
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab)
			{

			}
		});

		// Runs after the listener is added, so choosing tab 1 fires onTabSelected and recolours
		// it. Choosing tab 0, which is already selected, fires only onTabReselected, which does
		// nothing.
		selectTab(tabToOpen);
	}

	private void selectTab(@TabToOpen int tabToOpen)
	{
		binding.tabLayout.getTabAt(tabToOpen).select();
		binding.viewpager.setCurrentItem(tabToOpen);
	}

	/**
	 * With source retention this is only a lint check on the int arguments; any int is accepted at
	 * runtime, and getTabAt returns null for an out-of-range index.
	 */
	@IntDef({DECKS, VENUE_TYPES})
	@Retention(RetentionPolicy.SOURCE)
	public @interface TabToOpen {}

}
