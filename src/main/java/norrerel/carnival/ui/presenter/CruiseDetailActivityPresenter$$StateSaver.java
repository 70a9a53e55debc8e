package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.Cruise;

/**
 * Generated state saver class for {@link CruiseDetailActivityPresenter}.
 */
public class CruiseDetailActivityPresenter$$StateSaver<T extends CruiseDetailActivityPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper(CruiseDetailActivityPresenter$$StateSaver.class.getName(), BUNDLERS);

    /**
     * Writes cruise under the key "cruise". restore reads the same key, so both must change
     * together.
     */
    @Override
    public void save(T target, Bundle state) {
        // use InjectionHelper to put values
        HELPER.putParcelable(state, "cruise", target.cruise);
    }

    /**
     * The field is overwritten with whatever the bundle holds under that key.
     */
    @Override
    public void restore(T target, Bundle state) {
        // no super call
        // use InjectionHelper to retrieve values
        target.cruise = HELPER.getParcelable(state, "cruise");
    }
}
