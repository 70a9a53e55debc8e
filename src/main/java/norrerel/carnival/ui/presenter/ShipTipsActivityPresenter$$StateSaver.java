/*
 * Writes the tips presenter's cruiseShipSlug and shouldCache into a Bundle and reads both back
 * under the same keys. shouldCache is stored as a boxed Boolean, so a null meaning "not decided
 * yet" survives a restore, and getTipsFromServer then works it out again.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ShipTipsActivityPresenter$$StateSaver<T extends ShipTipsActivityPresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.ShipTipsActivityPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putString(state, "cruiseShipSlug", target.cruiseShipSlug);
        HELPER.putBoxedBoolean(state, "shouldCache", target.shouldCache);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.cruiseShipSlug = HELPER.getString(state, "cruiseShipSlug");
        // Reads the same key that save wrote, so null comes back as null.
        target.shouldCache = HELPER.getBoxedBoolean(state, "shouldCache");
    }
}
