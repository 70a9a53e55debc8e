/*
 * Saves the presenter's held cruise as a Parcelable under "cruise" and its cruiseId as a long
 * under "cruiseId". Restore reads both back, casting the parcelable to Cruise. Restoring
 * overwrites the field's -1 initial value with whatever id the bundle holds, so the presenter's
 * "no cruise" marker survives only if it was saved as -1.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.Cruise;

public class AddShipReviewActivityPresenter$$StateSaver<T extends AddShipReviewActivityPresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.AddShipReviewActivityPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T obj, Bundle outState) {
        HELPER.putParcelable(outState, "cruise", obj.cruise);
        HELPER.putLong(outState, "cruiseId", obj.cruiseId);
    }

    @Override
    public void restore(T obj, Bundle savedState) {
        obj.cruise = (Cruise) HELPER.getParcelable(savedState, "cruise");
        obj.cruiseId = HELPER.getLong(savedState, "cruiseId");
    }
}
