/*
 * Saves and restores the @State field savedLayoutManager of a ReviewListActivity in a Bundle under
 * the key "savedLayoutManager". The base activity's saver handles its own fields first. The static
 * HELPER pairs this class name with an empty bundler map and does the Parcelable put and get.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class ReviewListActivity$$StateSaver<T extends ReviewListActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper(
            "norrerel.carnival.ui.view.ReviewListActivity$$StateSaver", BUNDLERS);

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
