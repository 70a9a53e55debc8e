/*
 * Saves and restores the newsfeed presenter's paging flag across state loss. save writes the
 * package-private canLoadMore field into the Bundle, and restore reads it back under the same key
 * through the state library's InjectionHelper.
 */
package norrerel.carnival.ui.presenter.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class NewsfeedListFragmentPresenter$$StateSaver<T extends NewsfeedListFragmentPresenter> extends Injector.Object<T> {
    /**
     * No bundlers are ever registered here, because the only saved field is a primitive boolean
     * that the helper writes directly.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.base.NewsfeedListFragmentPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
            // The key "canLoadMore" must match the one read in restore, or the flag would come
            // back as the Bundle default.
            HELPER.putBoolean(state, "canLoadMore", target.canLoadMore);
    }

    @Override
    public void restore(T target, Bundle state) {
            // This assignment compiles only because canLoadMore has package access and this class
            // sits in the same package as the presenter.
            target.canLoadMore = HELPER.getBoolean(state, "canLoadMore");
    }
}
