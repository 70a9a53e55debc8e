/*
 * Saves the presenter's selected cruise into a Bundle under the key "cruise" and reads it back on
 * restore, so the cruise survives recreation of the presenter. The key in save and restore must
 * stay the same, or restore reads nothing back.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.Cruise;

public class CruiseDetailFragmentPresenter$$StateSaver<T extends CruiseDetailFragmentPresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.CruiseDetailFragmentPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "cruise", target.cruise);
    }

    @Override
    public void restore(T target, Bundle state) {
        // The Parcelable read back is cast to Cruise, so only a Cruise may ever be stored under
        // this key.
        target.cruise = (Cruise) HELPER.getParcelable(state, "cruise");
    }
}
