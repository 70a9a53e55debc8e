/*
 * Saves and restores the activity's fields into a Bundle through the Android-State library. The
 * superclass's fields are handled first. Then this class's scroll state and analytics flag are
 * stored under keys that match the field names.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class ReviewReplyActivity$$StateSaver<T extends ReviewReplyActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.ReviewReplyActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        // The base class writes its fields first, and restore reads in the same order, so the
        // field sets from both classes share one Bundle.
        super.save(target, state);
        HELPER.putBoolean(state, "hasSubmittedAnalytics", target.hasSubmittedAnalytics);
        HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.hasSubmittedAnalytics = HELPER.getBoolean(state, "hasSubmittedAnalytics");
        target.savedLayoutManager = HELPER.getParcelable(state, "savedLayoutManager");
    }
}
