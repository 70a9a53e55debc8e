/*
 * Saves and restores the fragment's search query under the Bundle key "searchQuery", after the
 * parent saver has handled the state that BaseFragment declares.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class SelectCruiseShipFragment$$StateSaver<T extends SelectCruiseShipFragment> extends BaseFragment$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper(
        "norrerel.carnival.ui.view.base.SelectCruiseShipFragment$$StateSaver",
        BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    // The superclass runs first so that inherited state is written to the same Bundle before this
    // class's own field.
    super.save(target, state);
    HELPER.putString(state, "searchQuery", target.searchQuery);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.searchQuery = HELPER.getString(state, "searchQuery");
  }
}
