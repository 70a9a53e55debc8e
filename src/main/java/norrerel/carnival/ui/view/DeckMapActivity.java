/*
 * Shows one deck-map page per deck in a tab pager titled with a venue name, both taken from the
 * start intent. The activity is its own tab listener and recolours custom tab titles as the
 * selection changes. After the first layout pass, a posted check chooses fixed or scrollable tabs
 * depending on whether the tab strip fits the screen width.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.BasicTextviewTabBinding;
import norrerel.carnival.databinding.DeckMapActivityBinding;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.ui.adapter.DeckMapTabPagerAdapter;
import norrerel.carnival.ui.view.base.BaseActivity;

public class DeckMapActivity extends BaseActivity implements TabLayout.OnTabSelectedListener
{
	DeckMapActivityBinding binding;
	public static final String DECK_LIST_ARG = "DECK_LIST_ARG";
	public static final String VENUE_NAME_ARG = "VENUE_NAME_ARG";

	/**
	 * The deck list is needed by the pager adapter in onCreate, and the venue name becomes the
	 * screen title.
	 */
	public static Intent getActivityStartIntent(Context context, String venueName, ArrayList<Deck> allDecks)
	{
		Intent intent = new Intent(context, DeckMapActivity.class);
		intent.putParcelableArrayListExtra(DECK_LIST_ARG, allDecks);
		intent.putExtra(VENUE_NAME_ARG, venueName);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = DeckMapActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		ArrayList<Deck> allDecks = getIntent().getParcelableArrayListExtra(DECK_LIST_ARG);
		setTitle(getIntent().getStringExtra(VENUE_NAME_ARG));
		DeckMapTabPagerAdapter adapter = new DeckMapTabPagerAdapter(getSupportFragmentManager(), allDecks);
		binding.viewpager.setAdapter(adapter);
		binding.tabLayout.setupWithViewPager(binding.viewpager);

		// Registering the listener before the custom views are attached is harmless, because
		// setCustomView does not change the selection. The first tab's colour comes from
		// getTabView with isSelected.
		binding.tabLayout.addOnTabSelectedListener(this);

		for (int i = 0; i < binding.tabLayout.getTabCount(); i++)
		{
			TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
			tab.setCustomView(adapter.getTabView(i, tab.isSelected()));
		}

		//when the tabs are narrower than the screen, use fixed tabs stretched to full width; otherwise let them scroll
		Runnable runnable = () -> {
			if (binding.tabLayout.getWidth() < getResources().getDisplayMetrics().widthPixels)
			{
				binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
				ViewGroup.LayoutParams params = binding.tabLayout.getLayoutParams();
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
				binding.tabLayout.setLayoutParams(params);
			}
			else
			{
				binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
			}
		};
		// Posting defers the width check until after the view is laid out; before that, getWidth
		// returns 0, which would always pick fixed mode. For example, a 600px strip on a 1080px
		// screen becomes fixed and full-width, while a 1500px strip stays scrollable.
		binding.tabLayout.post(runnable);
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab)
	{
		// Bind only wraps the existing custom view, so this requires that every tab was given a
		// view from getTabView first.
		BasicTextviewTabBinding.bind(tab.getCustomView()).basicTextviewTabTitle.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_selected));
		binding.viewpager.setCurrentItem(tab.getPosition(), true);
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab)
	{
		BasicTextviewTabBinding.bind(tab.getCustomView()).basicTextviewTabTitle.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_unselected));
	}

	/**
	 * Reselecting needs no change, because the pager is already on that page and the title is
	 * already coloured as selected.
	 */
	@Override
	public void onTabReselected(TabLayout.Tab tab)
	{

	}
}
