/*
 * Copies the list presenter's cruise, excursionFilter and portSlug into a Bundle and back, each
 * under a key equal to its field name, so a re-created presenter can resume the same port search.
 * Cruise and filter are stored as Parcelables and cast back to their types on restore.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.utils.ExcursionFilter;

/**
 * Saves or restores the presenter's state fields.
 *
 * @see Injector
 **/
public class ExcursionListActivityPresenter$$StateSaver<T extends ExcursionListActivityPresenter> extends Injector.Object<T> {

    /**
     * Empty: no custom bundlers are used for these fields.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new java.util.HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.ExcursionListActivityPresenter$$StateSaver", BUNDLERS);

    public void save(T injectionParent, Bundle state) {
        HELPER.putParcelable(state, "cruise", injectionParent.cruise);
        HELPER.putParcelable(state, "excursionFilter", injectionParent.excursionFilter);
        HELPER.putString(state, "portSlug", injectionParent.portSlug);
    }

    public void restore(T injectionParent, Bundle state) {
        // The casts rely on save having stored these Parcelable types under these keys.
        injectionParent.cruise = (Cruise) HELPER.getParcelable(state, "cruise");
        injectionParent.excursionFilter = (ExcursionFilter) HELPER.getParcelable(state, "excursionFilter");
        injectionParent.portSlug = HELPER.getString(state, "portSlug");
    }
}
