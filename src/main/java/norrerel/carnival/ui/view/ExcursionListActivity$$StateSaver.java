/*
 * Writes the activity's savedLayoutManager field into a Bundle under the key "savedLayoutManager"
 * when state is saved, and reads it back on restore. Both methods call the BaseActivity saver
 * first, so inherited fields are handled before this one.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class ExcursionListActivity$$StateSaver<T extends ExcursionListActivity> extends BaseActivity$$StateSaver<T> {
  private static final java.util.HashMap<String, Bundler<?>> BUNDLERS = new java.util.HashMap<String, Bundler<?>>();
  /**
   * HELPER does the Bundle reads and writes; BUNDLERS is never filled here, so no custom bundlers
   * are registered.
   */
  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.ExcursionListActivity$$StateSaver", BUNDLERS);

  public void save(T target, Bundle outState) {
    super.save(target, outState);
    HELPER.putParcelable(outState, "savedLayoutManager", target.savedLayoutManager);
  }

  public void restore(T target, Bundle savedState) {
    super.restore(target, savedState);
    target.savedLayoutManager = HELPER.getParcelable(savedState, "savedLayoutManager");
  }
}
