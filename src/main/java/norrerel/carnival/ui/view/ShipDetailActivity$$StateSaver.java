/*
 * Saves and restores the hasSubmittedAnalytics flag of ShipDetailActivity in the instance-state
 * bundle. The superclass handles the base activity's fields first, and then the flag is written or
 * read under one fixed key.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class ShipDetailActivity$$StateSaver<T extends ShipDetailActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS;

  private static final InjectionHelper HELPER;

  static {
    BUNDLERS = new HashMap<String, Bundler<?>>();
    HELPER = new InjectionHelper("norrerel.carnival.ui.view.ShipDetailActivity$$StateSaver", BUNDLERS);
  }

  @Override
  public void save(T target, Bundle outState) {
    super.save(target, outState);
    // The key must match the one read in restore; if they differ, the flag comes back false after
    // recreation and the ship-view event is logged again.
    HELPER.putBoolean(outState, "hasSubmittedAnalytics", target.hasSubmittedAnalytics);
  }

  @Override
  public void restore(T target, Bundle savedState) {
    super.restore(target, savedState);
    target.hasSubmittedAnalytics = HELPER.getBoolean(savedState, "hasSubmittedAnalytics");
  }
}
