/*
 * Saves the presenter's cruise ship into a Bundle under the key "cruiseShip" and reads it back on
 * restore, so the ship whose decks are listed survives recreation. Both methods must use the same
 * key for the value to come back.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.CruiseShip;

public class DeckListFragmentPresenter$$StateSaver<T extends DeckListFragmentPresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.DeckListFragmentPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "cruiseShip", target.cruiseShip);
    }

    @Override
    public void restore(T target, Bundle state) {
        // The Parcelable read back is cast to CruiseShip.
        target.cruiseShip = (CruiseShip) HELPER.getParcelable(state, "cruiseShip");
    }
}
