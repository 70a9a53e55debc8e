/*
 * Supplies the five fixed pages of the main screen's tab pager and creates a new fragment whenever
 * a position is requested. The photos page at position 3 is built with a freshly generated random
 * list id, which is kept so callers can read it through getAllPhotosListId.
 */
package norrerel.carnival.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import norrerel.carnival.ui.view.AllPhotosListFragment;
import norrerel.carnival.ui.view.ExploreFragment;
import norrerel.carnival.ui.view.MyCruisesFragment;
import norrerel.carnival.ui.view.MyProfileFragment;
import norrerel.carnival.ui.view.NewsfeedFragment;
import norrerel.carnival.utils.IdGenerator;

public class MainActivityTabsPagerAdapter extends FragmentStatePagerAdapter {

  private static final int NEWSFEED_FRAGMENT_POS = 0;
  private static final int MY_CRUISES_FRAGMENT_POS = 1;
  private static final int EXPLORE_FRAGMENT_POS = 2;
  private static final int PHOTOS_FRAGMENT_POS = 3;
  private static final int PROFILE_FRAGMENT_POS = 4;

  /**
   * Null until getItem has created the photos page; after that it holds the id from the most
   * recent such call, since each call generates a new id.
   */
  private String allPhotosListId;

  public MainActivityTabsPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case NEWSFEED_FRAGMENT_POS:
        return NewsfeedFragment.newInstance();
      case MY_CRUISES_FRAGMENT_POS:
        return MyCruisesFragment.newInstance();
      case EXPLORE_FRAGMENT_POS:
        return ExploreFragment.newInstance();
      case PHOTOS_FRAGMENT_POS:
        AllPhotosListFragment allPhotosListFragment = AllPhotosListFragment
            .newInstance(IdGenerator.getRandomId());
        allPhotosListId = allPhotosListFragment.getPhotoListId();
        return allPhotosListFragment;
      case PROFILE_FRAGMENT_POS:
        return MyProfileFragment.newInstance();
      default:
        return new Fragment();
    }
  }

  public String getAllPhotosListId() {
    return allPhotosListId;
  }

  @Override
  public int getCount() {
    // Must match the position constants handled in getItem; any position outside 0 to 4 gets an
    // empty Fragment.
    return 5;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Returning null leaves every tab without a text title.
    return null;
  }
}
