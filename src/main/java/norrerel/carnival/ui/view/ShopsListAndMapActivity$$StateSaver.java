/*
 * Saves and restores the showingBack flag of ShopsListAndMapActivity in the state Bundle through
 * the Evernote state library's InjectionHelper, under the key "showingBack". No custom bundlers
 * are registered, so the map stays empty.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ShopsListAndMapActivity$$StateSaver<T extends ShopsListAndMapActivity> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.ShopsListAndMapActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "showingBack", target.showingBack);
    }

    @Override
    public void restore(T target, Bundle state) {
        // The key must match the one used in save, or the flag does not survive recreation.
        target.showingBack = HELPER.getBoolean(state, "showingBack");
    }
}
