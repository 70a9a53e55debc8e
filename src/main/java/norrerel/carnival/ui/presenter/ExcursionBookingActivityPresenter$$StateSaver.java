package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.model.ExcursionBookingDetails;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Port;

/**
 * State Handler for class norrerel.carnival.ui.presenter.ExcursionBookingActivityPresenter
 *
 * This file has been auto generated. Do not modify the content. To apply the changes,
 * recompile the class and don't modify this file manually.
 *
 * @see Injector
 */
public class ExcursionBookingActivityPresenter$$StateSaver<T extends ExcursionBookingActivityPresenter>
        extends Injector.Object<T> {

    /**
     * Empty because all four fields are Parcelable and need no custom bundler.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper(
            ExcursionBookingActivityPresenter$$StateSaver.class.getName(), BUNDLERS);

    /**
     * Keys equal the field names. Every field must appear in both save and restore under the same
     * key.
     */
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "bookingDetails", target.bookingDetails);
        HELPER.putParcelable(state, "cruise", target.cruise);
        HELPER.putParcelable(state, "excursion", target.excursion);
        HELPER.putParcelable(state, "port", target.port);
    }

    /**
     * Each cast must match the field's declared type; it fails at restore time if the stored class
     * differs.
     */
    public void restore(T target, Bundle state) {
        target.bookingDetails = (ExcursionBookingDetails) HELPER.getParcelable(state, "bookingDetails");
        target.cruise = (Cruise) HELPER.getParcelable(state, "cruise");
        target.excursion = (ExcursionEntity) HELPER.getParcelable(state, "excursion");
        target.port = (Port) HELPER.getParcelable(state, "port");
    }
}
