/*
 * Supplies the three tabs of the cruises screen (next cruise, all cruises and credits) on top of
 * TabsPagerAdapter. Each position gets a new fragment, and tab titles are read from string
 * resources through the application context.
 */
package norrerel.carnival.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.ui.adapter.base.TabsPagerAdapter;
import norrerel.carnival.ui.view.CruiseCreditsFragment;
import norrerel.carnival.ui.view.CruiseDetailFragment;
import norrerel.carnival.ui.view.MyCruisesListFragment;

public class MyCruisesPagerAdapter extends TabsPagerAdapter {

  public MyCruisesPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }


  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        return CruiseDetailFragment.newInstance();
      case 1:
        return MyCruisesListFragment.newInstance();
      case 2:
        return CruiseCreditsFragment.newInstance();
      default:
        return new Fragment();
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case 0:
        return NorreRelApp.getAppContext().getString(R.string.next_cruise);
      case 1:
        return NorreRelApp.getAppContext().getString(R.string.all_cruises);
      case 2:
        return NorreRelApp.getAppContext().getString(R.string.credits);
      default:
        return null;
    }
  }

  @Override
  public int getCount() {
    // Must match the cases in getItem and getPageTitle; any other position would get an empty
    // Fragment and a null title.
    return 3;
  }
}
