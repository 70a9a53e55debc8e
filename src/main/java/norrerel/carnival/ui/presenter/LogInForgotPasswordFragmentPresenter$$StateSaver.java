/*
 * Writes the presenter's @State email into a Bundle under the key "email" and reads it back, so
 * the address survives recreation of the presenter. save and restore share that key. BUNDLERS is
 * never filled here, so only the helper's String methods are used.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class LogInForgotPasswordFragmentPresenter$$StateSaver<T extends LogInForgotPasswordFragmentPresenter>
        extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS =
            new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper(
            "norrerel.carnival.ui.presenter.LogInForgotPasswordFragmentPresenter"
                    + "$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putString(state, "email", target.email);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.email = HELPER.getString(state, "email");
    }
}
