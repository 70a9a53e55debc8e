/*
 * Saves and restores the fragment's savedLayoutManager field in a Bundle under the key
 * "savedLayoutManager", after the superclass saver has handled the fields of BaseFragment. A
 * static InjectionHelper does the Parcelable put and get. It is built with this class's name and a
 * bundler map that this class never fills.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class NewsfeedListFragment$$StateSaver<T extends NewsfeedListFragment> extends BaseFragment$$StateSaver<T>
{
  private static final HashMap<String, Bundler<?>> sBundlers_NewsfeedListFragment = new HashMap<>();
  private static final InjectionHelper sHelper_NewsfeedListFragment = new InjectionHelper("norrerel.carnival.ui.view.base.NewsfeedListFragment$$StateSaver", sBundlers_NewsfeedListFragment);

  @Override
  public void save(T target, Bundle state) {
    // Super runs first and writes into the same Bundle, so a key written here would overwrite a
    // base field saved under the same name.
    super.save(target, state);
    sHelper_NewsfeedListFragment.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.savedLayoutManager = sHelper_NewsfeedListFragment.getParcelable(state, "savedLayoutManager");
  }
}
