/*
 * Copies the currentPos and hasSubmittedAnalytics fields of a PhotoDetailActivity into a Bundle
 * and reads them back, letting the parent saver handle the inherited BaseActivity fields first.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class PhotoDetailActivity$$StateSaver<T extends PhotoDetailActivity> extends BaseActivity$$StateSaver<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.view.base.PhotoDetailActivity$$StateSaver", PhotoDetailActivity$$StateSaver.BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putInt(state, "currentPos", target.currentPos);
        HELPER.putBoolean(state, "hasSubmittedAnalytics", target.hasSubmittedAnalytics);
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        // Reads the same two keys that save writes, and calls the parent restore first, in the
        // same order as save.
        target.currentPos = HELPER.getInt(state, "currentPos");
        target.hasSubmittedAnalytics = HELPER.getBoolean(state, "hasSubmittedAnalytics");
    }
}
