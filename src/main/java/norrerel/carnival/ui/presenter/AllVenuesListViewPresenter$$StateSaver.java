/*
 * Writes the presenter's cruiseShip into the Bundle as a Parcelable under the key "cruiseShip" and
 * reads it back into the same field on restore. This lets the ship passed to fetchVenues survive
 * recreation of the presenter.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

public class AllVenuesListViewPresenter$$StateSaver<T extends AllVenuesListViewPresenter> extends Injector.Object<T> {

  private static final java.util.HashMap<java.lang.String, Bundler<?>> BUNDLERS = new java.util.HashMap<>();
  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.AllVenuesListViewPresenter$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putParcelable(state, "cruiseShip", target.cruiseShip);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.cruiseShip = HELPER.getParcelable(state, "cruiseShip");
  }
}
