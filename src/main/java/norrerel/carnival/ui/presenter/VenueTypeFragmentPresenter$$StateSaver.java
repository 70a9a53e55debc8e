/*
 * Saves and restores the presenter's cruiseShip field as a Parcelable in a Bundle under the key
 * "cruiseShip".
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.CruiseShip;

public class VenueTypeFragmentPresenter$$StateSaver<T extends VenueTypeFragmentPresenter> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper(VenueTypeFragmentPresenter$$StateSaver.class.getName(), BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putParcelable(state, "cruiseShip", target.cruiseShip);
  }

  @Override
  public void restore(T target, Bundle state) {
    // The helper returns a plain Parcelable, so this cast relies on save having stored a
    // CruiseShip under the same key.
    target.cruiseShip = (CruiseShip) HELPER.getParcelable(state, "cruiseShip");
  }
}
