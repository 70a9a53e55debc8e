/*
 * Saves and restores the presenter's flag telling whether destinations were already downloaded,
 * under the Bundle key "hasFetchedFromServer". Keeping the flag across recreation lets the
 * presenter skip a repeated server download; both methods must use the same key.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class DestinationListFragmentPresenter$$StateSaver<T extends DestinationListFragmentPresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.DestinationListFragmentPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "hasFetchedFromServer", target.hasFetchedFromServer);
    }

    @Override
    public void restore(T target, Bundle state) {
        // Restore reads the flag back as a boolean under the same key that save wrote.
        target.hasFetchedFromServer = HELPER.getBoolean(state, "hasFetchedFromServer");
    }
}
