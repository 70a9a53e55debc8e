/*
 * Saves and restores the port list presenter's destinationName as a String and its
 * hasFetchedFromServer flag as a boolean. Both go through a shared InjectionHelper under keys that
 * match the field names. nextPage and canLoadMore are not stored, so they take their default
 * values after restore.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class PortListFragmentPresenter$$StateSaver<T extends PortListFragmentPresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper(PortListFragmentPresenter$$StateSaver.class.getName(), PortListFragmentPresenter$$StateSaver.BUNDLERS);

    public void save(T injectionTarget, Bundle state) {
        PortListFragmentPresenter$$StateSaver.HELPER.putString(state, "destinationName", injectionTarget.destinationName);
        // Keeping hasFetchedFromServer means a recreated presenter does not request the first
        // server page again on the next database result.
        PortListFragmentPresenter$$StateSaver.HELPER.putBoolean(state, "hasFetchedFromServer", injectionTarget.hasFetchedFromServer);
    }

    public void restore(T injectionTarget, Bundle state) {
        injectionTarget.destinationName = PortListFragmentPresenter$$StateSaver.HELPER.getString(state, "destinationName");
        injectionTarget.hasFetchedFromServer = PortListFragmentPresenter$$StateSaver.HELPER.getBoolean(state, "hasFetchedFromServer");
    }
}
