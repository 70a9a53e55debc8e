/*
 * Writes the presenter's cabinNumber into a Bundle under the key "cabinNumber" as a Parcelable,
 * and reads it back from the same key on restore. The key must be identical in save and restore,
 * or the field comes back empty.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class CabinNumberReviewListActivityPresenter$$StateSaver<T extends CabinNumberReviewListActivityPresenter> extends Injector.Object<T> {

  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.CabinNumberReviewListActivityPresenter$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putParcelable(state, "cabinNumber", target.cabinNumber);
  }

  @Override
  public void restore(T target, Bundle savedState) {
    target.cabinNumber = HELPER.getParcelable(savedState, "cabinNumber");
  }

}
