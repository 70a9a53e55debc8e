/*
 * Saves five presenter fields into a Bundle and restores them from it, each under a key equal to
 * its field name. It reaches the fields directly, so they must stay visible inside this package.
 * The key strings in save and restore must match exactly, or a value comes back missing.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.cruiselinesdk.api.service.ReviewService;

@SuppressWarnings("unchecked")
public class ReviewListActivityPresenter$$StateSaver<T extends ReviewListActivityPresenter> extends Injector.Object<T> {
    private static final HashMap<java.lang.String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.ReviewListActivityPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putBoxedBoolean(state, "shouldCache", target.shouldCache);
        // The review source is stored as a Serializable value. restore casts it back to
        // ReviewService.Source.
        HELPER.putSerializable(state, "source", target.source);
        HELPER.putBoxedLong(state, "sourceId", target.sourceId);
        HELPER.putString(state, "sourceName", target.sourceName);
        HELPER.putString(state, "sourceSlug", target.sourceSlug);
    }

    @Override
    public void restore(T target, Bundle state) {
        // The values are read back in the same order and under the same keys that save wrote them.
        target.shouldCache = HELPER.getBoxedBoolean(state, "shouldCache");
        target.source = (ReviewService.Source) HELPER.getSerializable(state, "source");
        target.sourceId = HELPER.getBoxedLong(state, "sourceId");
        target.sourceName = HELPER.getString(state, "sourceName");
        target.sourceSlug = HELPER.getString(state, "sourceSlug");
    }
}
