/*
 * Copies the presenter's review, reviewId and source into a Bundle and back under matching keys,
 * reading and writing the target's fields directly, so those three fields must stay reachable from
 * this package.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.model.base.Review;

public class ReviewReplyActivityPresenter$$StateSaver<T extends ReviewReplyActivityPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.ReviewReplyActivityPresenter$$StateSaver", BUNDLERS);


    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "review", target.review);
        HELPER.putLong(state, "reviewId", target.reviewId);
        HELPER.putSerializable(state, "source", target.source);
    }

    /**
     * Each key and cast must match its save call; renaming a key on one side only makes that field
     * come back missing after recreation.
     */
    public void restore(T target, Bundle state) {
        target.review = (Review) HELPER.getParcelable(state, "review");
        target.reviewId = HELPER.getLong(state, "reviewId");
        target.source = (ReviewService.Source) HELPER.getSerializable(state, "source");
    }

}
