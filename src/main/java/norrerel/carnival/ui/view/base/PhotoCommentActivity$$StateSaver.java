/*
 * Writes PhotoCommentActivity's analytics flag and saved layout-manager state into the
 * instance-state Bundle under keys named after the fields, and reads them back. Both methods call
 * super first, so the base class's state is handled before these two entries.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class PhotoCommentActivity$$StateSaver<T extends PhotoCommentActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper(PhotoCommentActivity$$StateSaver.class.getName(), BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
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
