/*
 * Saves and restores the fragment's timeSpinnerIndex in a Bundle under the key "timeSpinnerIndex".
 * Each method calls the BaseFragment saver first, so the parent's state is handled before this
 * field. The int reads and writes go through the static HELPER, which is built with this class's
 * name and an empty bundler map.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

@SuppressWarnings("ConstantConditions")
public class ExcursionBookingStep1Fragment$$StateSaver<T extends ExcursionBookingStep1Fragment> extends BaseFragment$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.base.ExcursionBookingStep1Fragment$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putInt(state, "timeSpinnerIndex", target.timeSpinnerIndex);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    // The index comes back before the fragment's views are rebuilt, so setTourTimes can select it
    // again later.
    target.timeSpinnerIndex = HELPER.getInt(state, "timeSpinnerIndex");
  }
}
