/*
 * Copies the presenter's cruiseShipSlug into a Bundle under the key "cruiseShipSlug" on save, and
 * assigns the bundle's value back to the field on restore. This lets the chosen ship survive
 * recreation of the presenter. BUNDLERS stays empty because a String needs no custom bundler.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class AddReviewSelectCruiseActivityPresenter$$StateSaver<T extends AddReviewSelectCruiseActivityPresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.AddReviewSelectCruiseActivityPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T obj, Bundle outState) {
        HELPER.putString(outState, "cruiseShipSlug", obj.cruiseShipSlug);
    }

    @Override
    public void restore(T obj, Bundle savedState) {
        obj.cruiseShipSlug = HELPER.getString(savedState, "cruiseShipSlug");
    }
}
