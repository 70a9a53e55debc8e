/*
 * Saves and restores the ship photos presenter's cruiseShipSlug in a Bundle under the key
 * "cruiseShipSlug". Both save and restore call the parent photos-list state saver first, so the
 * inherited fields and this one travel in the same Bundle.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.presenter.base.PhotosListPresenter$$StateSaver;

public class ShipPhotosListFragmentPresenter$$StateSaver<T extends ShipPhotosListFragmentPresenter> extends PhotosListPresenter$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.ShipPhotosListFragmentPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        // Written under the same key that restore reads. A null slug is written as is.
        HELPER.putString(state, "cruiseShipSlug", target.cruiseShipSlug);
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.cruiseShipSlug = HELPER.getString(state, "cruiseShipSlug");
    }
}
