/*
 * Writes ShopListFragment's savedLayoutManager into the state Bundle under the key
 * "savedLayoutManager" and reads it back on restore. The base fragment's state is handled first in
 * both directions, and save and restore must use the same key.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseFragment$$StateSaver;

public class ShopListFragment$$StateSaver<T extends ShopListFragment> extends BaseFragment$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.ShopListFragment$$StateSaver",
      BUNDLERS);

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
