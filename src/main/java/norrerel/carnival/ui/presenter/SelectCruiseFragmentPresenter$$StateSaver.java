/*
 * Saves and restores the cruise search inputs (ship slug, year, month) and the last delivered
 * cruise list through a Bundle, writing the presenter's package-private fields directly. Each key
 * in save must match its read in restore, or that field comes back missing after recreation.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SelectCruiseFragmentPresenter$$StateSaver<T extends SelectCruiseFragmentPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.SelectCruiseFragmentPresenter$$StateSaver", BUNDLERS);


    public void save(T target, Bundle state) {
        HELPER.putString(state, "cruiseShipSlug", target.cruiseShipSlug);
        // Stored as a parcelable list, so Cruise must remain Parcelable.
        HELPER.putParcelableArrayList(state, "cruises", target.cruises);
        HELPER.putInt(state, "month", target.month);
        HELPER.putInt(state, "year", target.year);
    }

    public void restore(T target, Bundle state) {
        target.cruiseShipSlug = HELPER.getString(state, "cruiseShipSlug");
        target.cruises = HELPER.getParcelableArrayList(state, "cruises");
        target.month = HELPER.getInt(state, "month");
        target.year = HELPER.getInt(state, "year");
    }

}
