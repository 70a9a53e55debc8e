/*
 * Saves and restores the list activity's savedLayoutManager field in a Bundle, after first
 * delegating to the parent saver for the BaseActivity state. save and restore use the same
 * "savedLayoutManager" key, so the two must stay in step.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class ExcursionBookingListActivity$$StateSaver<T extends ExcursionBookingListActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.ExcursionBookingListActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        // Stored as a Parcelable, and restore reads it back under this same key.
        HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager");
    }
}
