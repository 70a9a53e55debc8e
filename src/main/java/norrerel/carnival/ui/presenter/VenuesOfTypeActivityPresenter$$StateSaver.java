/*
 * Saves and restores the presenter's cruiseShip as a Parcelable under "cruiseShip" and its
 * venueType as a String under "venueType". The unannotated serverFetchStarted flag is not part of
 * the Bundle.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.CruiseShip;

public class VenuesOfTypeActivityPresenter$$StateSaver<T extends VenuesOfTypeActivityPresenter> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper(VenuesOfTypeActivityPresenter$$StateSaver.class.getName(), BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putParcelable(state, "cruiseShip", target.cruiseShip);
    HELPER.putString(state, "venueType", target.venueType);
  }

  @Override
  public void restore(T target, Bundle state) {
    // The cast assumes save wrote a CruiseShip under "cruiseShip".
    target.cruiseShip = (CruiseShip) HELPER.getParcelable(state, "cruiseShip");
    target.venueType = HELPER.getString(state, "venueType");
  }
}
