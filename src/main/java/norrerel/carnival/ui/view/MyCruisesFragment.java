/*
 * Hosts the my-cruises tabs: a view pager whose tabs use custom title views, remembering the last
 * chosen tab for the current user. Selecting a tab recolours its title, moves the pager and stores
 * the choice, while unselecting restores the unselected colour. On first creation the stored
 * choice picks the starting page; on recreation the pager keeps its restored state. The binding
 * exists only between onCreateView and onDestroyView.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.BasicTextviewTabBinding;
import norrerel.carnival.databinding.LayoutMyCruisesFragmentBinding;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.MyCruisesPagerAdapter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.base.TitledFragment;

public class MyCruisesFragment extends BaseFragment implements TitledFragment {
  LayoutMyCruisesFragmentBinding binding;

  public static MyCruisesFragment newInstance() {
    return new MyCruisesFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = LayoutMyCruisesFragmentBinding.inflate(inflater, container, false);
    CoordinatorLayout myCruises = binding.getRoot();
    MyCruisesPagerAdapter adapter = new MyCruisesPagerAdapter(getChildFragmentManager());
    binding.viewpager.setAdapter(adapter);
    binding.tabLayout.setupWithViewPager(binding.viewpager);
    // Custom views are set after setupWithViewPager has created the tabs from the adapter, and
    // each view starts coloured according to whether its tab is already selected.
    for (int x = 0; x < binding.tabLayout.getTabCount(); x++) {
      TabLayout.Tab tab = binding.tabLayout.getTabAt(x);
      tab.setCustomView(adapter.getTabView(x, tab.isSelected()));
    }
    binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Rebinds the custom view set earlier to reach its title text.
        BasicTextviewTabBinding custom = BasicTextviewTabBinding.bind(tab.getCustomView());
        custom.basicTextviewTabTitle.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_selected));
        binding.viewpager.setCurrentItem(tab.getPosition(), true);
        // Storing on every selection means the preference follows swipes as well as taps.
        saveTabSelection(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        BasicTextviewTabBinding custom = BasicTextviewTabBinding.bind(tab.getCustomView());
        custom.basicTextviewTabTitle.setTextColor(ContextCompat.getColor(NorreRelApp.getAppContext(), R.color.tab_title_unselected));
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
    // Only a fresh fragment applies the saved preference; after recreation the pager's own
    // restored page wins.
    if (savedInstanceState == null) {
      decideWhichTabToOpen();
    }
    return myCruises;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  private void decideWhichTabToOpen() {
    // "next_cruise" opens page 0; "all_cruises" and any other stored value open page 1, without
    // animation.
    switch (User.CurrentUser.getMyCruisesTabSelection()) {
      case "next_cruise":
        binding.viewpager.setCurrentItem(0, false);
        break;
      case "all_cruises":
        binding.viewpager.setCurrentItem(1, false);
        break;
      default:
        binding.viewpager.setCurrentItem(1, false);
        break;
    }
  }

  private void saveTabSelection(int selection) {
    // Pages 1 and 2 both store "all_cruises", so a later fresh start opens page 1 for either. Any
    // other position stores nothing.
    switch (selection) {
      case 0:
        User.CurrentUser.saveMyCruisesTabSelection("next_cruise");
        break;
      case 1:
      case 2:
        User.CurrentUser.saveMyCruisesTabSelection("all_cruises");
        break;
    }
  }

  @Override
  public int getTitle() {
    return R.string.my_cruises;
  }
}
