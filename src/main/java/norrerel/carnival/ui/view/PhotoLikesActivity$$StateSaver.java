/*
 * Saves and restores the likes screen's scroll position for the Evernote State library. Each call
 * first runs the base activity's saver, then writes or reads the one savedLayoutManager
 * parcelable. That value is stored under a fixed key, so save and restore must use the same key
 * string.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class PhotoLikesActivity$$StateSaver<T extends PhotoLikesActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.PhotoLikesActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager");
    }
}
