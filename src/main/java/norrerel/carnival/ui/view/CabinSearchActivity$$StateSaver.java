/*
 * Keeps the search text of CabinSearchActivity across recreation by putting searchQuery in the
 * Bundle under the key "searchQuery" and reading it back. The BaseActivity saver handles its own
 * fields first, in both directions.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import norrerel.carnival.ui.view.base.BaseActivity$$StateSaver;

public class CabinSearchActivity$$StateSaver<T extends CabinSearchActivity> extends BaseActivity$$StateSaver<T> {
    /**
     * No custom bundlers are registered.
     */
    private static final java.util.HashMap<String, Bundler<?>> BUNDLERS = new java.util.HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper(
            "norrerel.carnival.ui.view.CabinSearchActivity$$StateSaver",
            CabinSearchActivity$$StateSaver.BUNDLERS);

    public void save(T target, Bundle state) {
        super.save(target, state);
        CabinSearchActivity$$StateSaver.HELPER.putString(state, "searchQuery", target.searchQuery);
    }

    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.searchQuery = CabinSearchActivity$$StateSaver.HELPER.getString(
                state, "searchQuery");
    }
}
