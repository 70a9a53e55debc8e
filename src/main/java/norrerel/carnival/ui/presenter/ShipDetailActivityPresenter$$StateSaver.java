/*
 * Saves a ShipDetailActivityPresenter's current CruiseShip into a Bundle as a Parcelable under the
 * "cruiseShip" key and reads it back into the same field on restore, so both methods must use the
 * same key.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.CruiseShip;

public class ShipDetailActivityPresenter$$StateSaver<T extends ShipDetailActivityPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper(
            "norrerel.carnival.ui.presenter.ShipDetailActivityPresenter$$StateSaver",
            BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "cruiseShip", target.cruiseShip);
    }

    @Override
    public void restore(T target, Bundle state) {
        // The helper returns a Parcelable, so the cast back is needed. putParcelable above accepts
        // the field, which shows that CruiseShip is Parcelable.
        target.cruiseShip = (CruiseShip) HELPER.getParcelable(state, "cruiseShip");
    }
}
