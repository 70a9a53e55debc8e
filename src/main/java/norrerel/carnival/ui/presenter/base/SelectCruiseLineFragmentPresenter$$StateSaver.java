/*
 * Saves a SelectCruiseLineFragmentPresenter's hasFetchedFromServer flag into an Android Bundle
 * under the key "hasFetchedFromServer" and reads it back on restore. The key must match in both
 * methods.
 */
package norrerel.carnival.ui.presenter.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * T is bounded by the presenter, so every subclass is saved here. BUNDLERS is empty because the
 * single field is a plain boolean.
 */
public class SelectCruiseLineFragmentPresenter$$StateSaver<T extends SelectCruiseLineFragmentPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.base.SelectCruiseLineFragmentPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "hasFetchedFromServer", target.hasFetchedFromServer);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.hasFetchedFromServer = HELPER.getBoolean(state, "hasFetchedFromServer");
    }
}
