/*
 * Shows a tabbed ViewPager of chat pages for one cruise, passed in as a Parcelable extra. The
 * adapter builds the pages and each tab's custom view. A selection listener recolors the tab
 * titles and moves the pager. Both setTitle overloads ignore their argument and show the cruise's
 * ship name.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.BasicTabLayoutViewBinding;
import norrerel.carnival.databinding.BasicTextviewTabBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.adapter.CruiseAndShipChatAdapter;
import norrerel.carnival.ui.view.base.BaseActivity;

public class CruiseAndShipChatActivity extends BaseActivity {

    public static final String CRUISE_ARG = "CRUISE_ARG";

    public static Intent getActivityStartIntent(Context context, Cruise cruise) {
        Intent intent = new Intent(context, CruiseAndShipChatActivity.class);
        intent.putExtra(CRUISE_ARG, cruise);
        return intent;
    }

    BasicTabLayoutViewBinding binding;
    private Cruise cruise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BasicTabLayoutViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // cruise is dereferenced by both setTitle overrides, so a launch without CRUISE_ARG fails
        // there.
        cruise = getIntent().getParcelableExtra(CRUISE_ARG);

        CruiseAndShipChatAdapter vpAdapter = new CruiseAndShipChatAdapter(getSupportFragmentManager(), cruise);

        binding.viewpager.setAdapter(vpAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewpager);

        // Each tab gets its custom view once, built with its initial selection state. The listener
        // below depends on that view being present, because it binds to it.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            tab.setCustomView(vpAdapter.getTabView(i, tab.isSelected()));
        }

        // Selecting a tab recolors its title and smoothly scrolls the pager. Unselecting only
        // recolors. Reselecting does nothing.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                BasicTextviewTabBinding basicTextviewTabBinding = BasicTextviewTabBinding.bind(tab.getCustomView());
                basicTextviewTabBinding.basicTextviewTabTitle.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_selected));
                binding.viewpager.setCurrentItem(tab.getPosition(), true);
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {
                BasicTextviewTabBinding basicTextviewTabBinding = BasicTextviewTabBinding.bind(tab.getCustomView());
                basicTextviewTabBinding.basicTextviewTabTitle.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_unselected));
            }
            @Override public void onTabReselected(TabLayout.Tab tab) { }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // The requested title is discarded. Any title set on this activity becomes the ship name,
        // which needs cruise to be non-null.
        super.setTitle(cruise.getShipName());
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(cruise.getShipName());
    }
}
