/*
 * Writes and reads the savedLayoutManager field of a CabinNumberReviewListActivity in a Bundle
 * under the key "savedLayoutManager". The parent saver first handles the fields inherited from
 * CabinReviewListActivity. Both methods call the parent first, so the inherited fields and this
 * field always travel in the same Bundle.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import norrerel.carnival.ui.view.base.CabinReviewListActivity$$StateSaver;

public class CabinNumberReviewListActivity$$StateSaver<T extends CabinNumberReviewListActivity> extends CabinReviewListActivity$$StateSaver<T> {
    /**
     * Empty, since this field needs no custom bundler.
     */
    private static final java.util.HashMap<String, Bundler<?>> BUNDLERS = new java.util.HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper(
            "norrerel.carnival.ui.view.CabinNumberReviewListActivity$$StateSaver",
            CabinNumberReviewListActivity$$StateSaver.BUNDLERS);

    public void save(T target, Bundle state) {
        super.save(target, state);
        CabinNumberReviewListActivity$$StateSaver.HELPER.putParcelable(state, "savedLayoutManager", target.savedLayoutManager);
    }

    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.savedLayoutManager = CabinNumberReviewListActivity$$StateSaver.HELPER.getParcelable(
                state, "savedLayoutManager");
    }
}
