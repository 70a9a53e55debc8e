/*
 * Persists the fragment's savedLayoutManager parcelable into a Bundle and reads it back, layered
 * on the base fragment's saver so that inherited fields are saved and restored first.
 */
package norrerel.carnival.features.newsfeed.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseFragment$$StateSaver;

public class NewsfeedListFragment$$StateSaver<T extends NewsfeedListFragment>
        extends BaseFragment$$StateSaver<T> {
    private static final InjectionHelper HELPER;
    private static final HashMap<String, Bundler<?>> BUNDLERS;

    static {
        BUNDLERS = new HashMap<>();
        HELPER = new InjectionHelper(
                "norrerel.carnival.features.newsfeed.base.NewsfeedListFragment$$StateSaver",
                BUNDLERS);
    }

    @Override
    public void save(T target, Bundle state) {
        // Calling the base saver first keeps every inherited field in the same Bundle as this
        // subclass's single entry.
        super.save(target, state);

        HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        // Save and restore share the "savedLayoutManager" key, so renaming it in one method but
        // not the other loses the value across recreation.
        target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager");
    }
}
