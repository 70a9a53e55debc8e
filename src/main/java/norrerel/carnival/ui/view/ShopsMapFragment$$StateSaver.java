/*
 * Saves the map fragment's centre, zoom, marker flag and zoom-animation flag into the state Bundle
 * and reads them back on recreation. It uses the Evernote state library's InjectionHelper with
 * each field name as its key, and no custom bundlers are registered.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ShopsMapFragment$$StateSaver<T extends ShopsMapFragment> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.ShopsMapFragment$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        // Each key here must match its counterpart in restore, or that value is lost when the
        // fragment is recreated.
        HELPER.putParcelable(state, "currentCenter", target.currentCenter);
        HELPER.putInt(state, "currentZoom", target.currentZoom);
        HELPER.putBoolean(state, "hasMarkers", target.hasMarkers);
        HELPER.putBoolean(state, "shouldAnimateZoom", target.shouldAnimateZoom);
    }

    @Override
    public void restore(T target, Bundle state) {
        // A null centre is saved and comes back as null.
        target.currentCenter = HELPER.getParcelable(state, "currentCenter");
        target.currentZoom = HELPER.getInt(state, "currentZoom");
        target.hasMarkers = HELPER.getBoolean(state, "hasMarkers");
        target.shouldAnimateZoom = HELPER.getBoolean(state, "shouldAnimateZoom");
    }
}
