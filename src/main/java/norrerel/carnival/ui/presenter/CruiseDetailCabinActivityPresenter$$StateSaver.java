/*
 * Saves the presenter's two cabin fields into a Bundle as parcelables keyed "newUserCabin" and
 * "originalUserCabin", and restores them from it, so both the edited copy and the stored baseline
 * come back together.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.UserCabin;

/**
 * Generated state saver class for {@link CruiseDetailCabinActivityPresenter}.
 */
public class CruiseDetailCabinActivityPresenter$$StateSaver<T extends CruiseDetailCabinActivityPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper(CruiseDetailCabinActivityPresenter$$StateSaver.class.getName(), BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        // use InjectionHelper to put values
        HELPER.putParcelable(state, "newUserCabin", target.newUserCabin);
        HELPER.putParcelable(state, "originalUserCabin", target.originalUserCabin);
    }

    @Override
    public void restore(T target, Bundle state) {
        // no super call
        // use InjectionHelper to retrieve values
        target.newUserCabin = HELPER.getParcelable(state, "newUserCabin");
        // After restore originalUserCabin can still be null, which happens when no stored cabin
        // existed, and shouldSave treats that as the new-cabin case.
        target.originalUserCabin = HELPER.getParcelable(state, "originalUserCabin");
    }
}
