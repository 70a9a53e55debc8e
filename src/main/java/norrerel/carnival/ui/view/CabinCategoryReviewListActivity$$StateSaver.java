/*
 * Saves and restores the savedLayoutManager field of a CabinCategoryReviewListActivity through a
 * Bundle under the key "savedLayoutManager". It first lets the parent saver handle the fields
 * inherited from CabinReviewListActivity. Both methods call the parent first, so the inherited
 * fields and this field always travel in the same Bundle.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import norrerel.carnival.ui.view.base.CabinReviewListActivity$$StateSaver;

public class CabinCategoryReviewListActivity$$StateSaver<T extends CabinCategoryReviewListActivity> extends CabinReviewListActivity$$StateSaver<T> {
    /**
     * Empty map, so no custom bundler is registered for any field here.
     */
    private static final java.util.HashMap<String, Bundler<?>> BUNDLERS = new java.util.HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper(
            "norrerel.carnival.ui.view.CabinCategoryReviewListActivity$$StateSaver",
            CabinCategoryReviewListActivity$$StateSaver.BUNDLERS);

    public void save(T target, Bundle state) {
        super.save(target, state);
        CabinCategoryReviewListActivity$$StateSaver.HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
    }

    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.savedLayoutManager = CabinCategoryReviewListActivity$$StateSaver.HELPER.getParcelable(
                state, "savedLayoutManager");
    }
}
