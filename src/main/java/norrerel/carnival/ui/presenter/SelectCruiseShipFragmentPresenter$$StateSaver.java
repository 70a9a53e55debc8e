/*
 * Copies a SelectCruiseShipFragmentPresenter's cruise line slug and its fetched-from-server flag
 * into an Android Bundle and back through the imported InjectionHelper. save writes both fields
 * under fixed keys and restore reads the same keys into the same fields, so the key strings in the
 * two methods must stay identical.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SelectCruiseShipFragmentPresenter$$StateSaver<T extends SelectCruiseShipFragmentPresenter> extends Injector.Object<T> {

    /**
     * Empty map, so no custom Bundler is registered and each field goes through the helper's typed
     * put and get calls.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper(
            "norrerel.carnival.ui.presenter.SelectCruiseShipFragmentPresenter$$StateSaver",
            BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        InjectionHelper helper = HELPER;
        helper.putString(state, "cruiseLineSlug", target.cruiseLineSlug);
        helper.putBoolean(state, "hasFetchedFromServer", target.hasFetchedFromServer);
    }

    @Override
    public void restore(T target, Bundle state) {
        InjectionHelper helper = HELPER;
        target.cruiseLineSlug = helper.getString(state, "cruiseLineSlug");
        target.hasFetchedFromServer = helper.getBoolean(state, "hasFetchedFromServer");
    }
}
