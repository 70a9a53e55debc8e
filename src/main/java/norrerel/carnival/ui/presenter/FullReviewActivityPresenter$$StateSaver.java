/*
 * Copies the presenter's two @State fields into an Android Bundle and back under the keys
 * "reviewId" and "source", so both survive recreation of the presenter. save and restore must use
 * the same keys. BUNDLERS is never filled in this class, so HELPER only uses its built-in long and
 * Serializable methods.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.cruiselinesdk.api.service.ReviewService;

public class FullReviewActivityPresenter$$StateSaver<T extends FullReviewActivityPresenter>
        extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS =
            new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper(
            "norrerel.carnival.ui.presenter.FullReviewActivityPresenter"
                    + "$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putLong(state, "reviewId", target.reviewId);
        HELPER.putSerializable(state, "source", target.source);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.reviewId = HELPER.getLong(state, "reviewId");
        // The Serializable read back is cast to ReviewService.Source, so only a Source value may
        // be stored under "source".
        target.source = (ReviewService.Source) HELPER.getSerializable(state, "source");
    }
}
