/*
 * Saves and restores the hasSubmittedAnalytics flag of VenueDetailActivity through the state
 * Bundle under the key "hasSubmittedAnalytics". The base class saver runs first in both
 * directions, so inherited state is handled before this field.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class VenueDetailActivity$$StateSaver<T extends VenueDetailActivity> extends BaseActivity$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.VenueDetailActivity$$StateSaver", BUNDLERS);
  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoolean(state, "hasSubmittedAnalytics", target.hasSubmittedAnalytics);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    // Reads back the flag written by save, so a recreated screen keeps the value it had and does
    // not log the venue view a second time.
    target.hasSubmittedAnalytics = HELPER.getBoolean(state,"hasSubmittedAnalytics");
  }
}
