/*
 * Saves the checklist screen's edit-mode flag and scroll state into a Bundle and reads them back,
 * after the BaseActivity saver has handled inherited fields. Each value goes under a key named
 * after its field, and save and restore must use the same keys.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class PackingChecklistActivity$$StateSaver<T extends PackingChecklistActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.PackingChecklistActivity$$StateSaver", BUNDLERS);
  @Override
  public void save(T target, Bundle outState) {
    super.save(target, outState);
    HELPER.putBoolean(outState, "isInEditMode", target.isInEditMode);
    HELPER.putParcelable(outState, "savedLayoutManager", target.savedLayoutManager);
  }

  @Override
  public void restore(T target, Bundle inState) {
    super.restore(target, inState);
    // If the key is absent this reads false, so edit mode starts off.
    target.isInEditMode = HELPER.getBoolean(inState, "isInEditMode");
    target.savedLayoutManager = HELPER.getParcelable(inState, "savedLayoutManager");
  }
}
