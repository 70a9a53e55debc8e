/*
 * Writes UserFriendsListActivity's savedLayoutManager into the instance-state Bundle and reads it
 * back under the key "savedLayoutManager". Both save and restore call the parent first, so the
 * base activity's fields are handled in the same order each way. The key must match in both
 * methods, or restore yields null and the scroll position is lost.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class UserFriendsListActivity$$StateSaver<T extends UserFriendsListActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.UserFriendsListActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager");
  }
}
