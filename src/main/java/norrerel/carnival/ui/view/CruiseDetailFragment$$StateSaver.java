/*
 * Saves and restores the two int fields lastSelectedItineraryIndex and position of a
 * CruiseDetailFragment in a Bundle through the android-state InjectionHelper, after the base saver
 * has handled the inherited fields. Each value is stored under a key equal to its field name.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseFragment$$StateSaver;

public class CruiseDetailFragment$$StateSaver<T extends CruiseDetailFragment> extends BaseFragment$$StateSaver<T> {

  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.CruiseDetailFragment$$StateSaver", BUNDLERS);


  @Override
  public void save(T target, Bundle state) {
    // The base saver runs first in both save and restore, so the inherited state is written and
    // read in the same order. The keys used in restore must match those used in save exactly, or
    // getInt returns a default instead of the saved value.
    super.save(target, state);
    HELPER.putInt(state, "lastSelectedItineraryIndex", target.lastSelectedItineraryIndex);
    HELPER.putInt(state, "position", target.position);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.lastSelectedItineraryIndex = HELPER.getInt(state, "lastSelectedItineraryIndex");
    target.position = HELPER.getInt(state, "position");
  }

}
