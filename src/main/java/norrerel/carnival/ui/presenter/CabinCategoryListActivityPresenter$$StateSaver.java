/*
 * Writes the presenter's ship into a Bundle under the key "ship" and reads it back into the same
 * field. CabinCategoryListActivityPresenter.onCreate refetches whenever ship is already set.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class CabinCategoryListActivityPresenter$$StateSaver<T extends CabinCategoryListActivityPresenter> extends Injector.Object<T> {
  /**
   * No custom bundlers are registered, so the helper stores and reads ship as a plain Parcelable.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper(CabinCategoryListActivityPresenter$$StateSaver.class.getName(), BUNDLERS);

  public void save(T target, Bundle state) {
    HELPER.putParcelable(state, "ship", target.ship);
  }

  public void restore(T target, Bundle state) {
    target.ship = HELPER.getParcelable(state, "ship");
  }
}
