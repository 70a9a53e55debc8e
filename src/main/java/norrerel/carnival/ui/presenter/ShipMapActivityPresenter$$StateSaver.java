/*
 * Saves a ShipMapActivityPresenter's cruise ship slug into a Bundle under "cruiseShipSlug" and
 * restores it into the same field, so the location request can be rebuilt for the same ship.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ShipMapActivityPresenter$$StateSaver<T extends ShipMapActivityPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper(
            "norrerel.carnival.ui.presenter.ShipMapActivityPresenter$$StateSaver",
            BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putString(state, "cruiseShipSlug", target.cruiseShipSlug);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.cruiseShipSlug = HELPER.getString(state, "cruiseShipSlug");
    }
}
