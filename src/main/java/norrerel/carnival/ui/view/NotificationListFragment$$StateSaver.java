/*
 * Saves the fragment's scroll state into a Bundle under the key "savedLayoutManager" and reads it
 * back. Both save and restore first hand the target to the BaseFragment saver, so inherited state
 * shares the same Bundle.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseFragment$$StateSaver;

public class NotificationListFragment$$StateSaver<T extends NotificationListFragment> extends BaseFragment$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.NotificationListFragment$$StateSaver", BUNDLERS);
  @Override
  public void save(T target, Bundle outState) {
    super.save(target, outState);
    HELPER.putParcelable(outState, "savedLayoutManager", target.savedLayoutManager);
  }

  @Override
  public void restore(T target, Bundle inState) {
    super.restore(target, inState);
    // The key must match the one used in save. If they differ, restore gives back no saved scroll
    // position.
    target.savedLayoutManager = HELPER.getParcelable(inState, "savedLayoutManager");
  }
}
