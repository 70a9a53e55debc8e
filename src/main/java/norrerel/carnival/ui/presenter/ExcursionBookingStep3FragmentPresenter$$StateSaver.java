/*
 * Writes the presenter's paymentKey into a Bundle under the key "paymentKey" and reads it back, so
 * a key already fetched can outlive the presenter being re-created.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Saves or restores the presenter's state fields.
 *
 * @see Injector
 **/
public class ExcursionBookingStep3FragmentPresenter$$StateSaver<T extends ExcursionBookingStep3FragmentPresenter> extends Injector.Object<T> {

    /**
     * No custom bundlers are registered; the map stays empty and is only handed to HELPER.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new java.util.HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.ExcursionBookingStep3FragmentPresenter$$StateSaver", BUNDLERS);

    public void save(T injectionParent, Bundle state) {
        HELPER.putString(state, "paymentKey", injectionParent.paymentKey);
    }

    public void restore(T injectionParent, Bundle state) {
        injectionParent.paymentKey = HELPER.getString(state, "paymentKey");
    }
}
