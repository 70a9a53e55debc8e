/*
 * Saves and restores the list activity's savedLayoutManager field in a Bundle under the key
 * "savedLayoutManager". The parent class's fields are handled first. The saved value is whatever
 * the activity assigned before its own super.onSaveInstanceState ran.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class CabinCategoryListActivity$$StateSaver<T extends CabinCategoryListActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.CabinCategoryListActivity$$StateSaver", BUNDLERS);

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
