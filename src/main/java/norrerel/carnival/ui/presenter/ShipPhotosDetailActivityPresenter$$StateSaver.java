/*
 * Extends the photo detail presenter's state saver: save and restore first let the parent handle
 * its own fields, then write or read cruiseShipSlug under the "cruiseShipSlug" key.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class ShipPhotosDetailActivityPresenter$$StateSaver<T extends ShipPhotosDetailActivityPresenter> extends PhotoDetailActivityPresenter$$StateSaver<T> {

    /**
     * This class keeps its own helper and empty bundler map, separate from the parent's.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper(
            "norrerel.carnival.ui.presenter.ShipPhotosDetailActivityPresenter$$StateSaver",
            BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putString(state, "cruiseShipSlug", target.cruiseShipSlug);
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.cruiseShipSlug = HELPER.getString(state, "cruiseShipSlug");
    }
}
