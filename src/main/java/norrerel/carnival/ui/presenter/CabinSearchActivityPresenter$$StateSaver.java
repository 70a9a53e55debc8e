package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Copies the presenter's ship field to and from the state bundle under the key "ship".
 * save and restore must use the same key.
 */
public class CabinSearchActivityPresenter$$StateSaver<T extends CabinSearchActivityPresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.CabinSearchActivityPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "ship", target.ship);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.ship = HELPER.getParcelable(state, "ship");
    }
}
