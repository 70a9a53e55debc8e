/*
 * Saves the price alert presenter's cruise as a Parcelable and currentUserEmail as a String, and
 * restores both, casting the Parcelable back to Cruise. A restored cruise lets the presenter
 * restart its list request in onCreate.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.Cruise;

public class PriceAlertListActivityPresenter$$StateSaver<T extends PriceAlertListActivityPresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper(PriceAlertListActivityPresenter$$StateSaver.class.getName(), PriceAlertListActivityPresenter$$StateSaver.BUNDLERS);

    public void save(T injectionTarget, Bundle state) {
        // currentUserEmail is saved along with the cruise so that watch and unwatch requests made
        // after restore can use it before the login status emits again.
        PriceAlertListActivityPresenter$$StateSaver.HELPER.putParcelable(state, "cruise", injectionTarget.cruise);
        PriceAlertListActivityPresenter$$StateSaver.HELPER.putString(state, "currentUserEmail", injectionTarget.currentUserEmail);
    }

    public void restore(T injectionTarget, Bundle state) {
        injectionTarget.cruise = (Cruise) PriceAlertListActivityPresenter$$StateSaver.HELPER.getParcelable(state, "cruise");
        injectionTarget.currentUserEmail = PriceAlertListActivityPresenter$$StateSaver.HELPER.getString(state, "currentUserEmail");
    }
}
