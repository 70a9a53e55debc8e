/*
 * Saves the displayed user for the post-list presenter by running the newsfeed parent saver first,
 * then storing user as a Parcelable under the "user" key. Restore reads in the same order. The
 * presenter's onCreate fetches posts only when user is already set, so losing this key leaves the
 * list unloaded.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NewsfeedListFragmentPresenter$$StateSaver;

public class UserPostListFragmentPresenter$$StateSaver<T extends UserPostListFragmentPresenter> extends NewsfeedListFragmentPresenter$$StateSaver<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final com.evernote.android.state.InjectionHelper HELPER =
        new com.evernote.android.state.InjectionHelper("norrerel.carnival.ui.presenter.UserPostListFragmentPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putParcelable(state, "user", target.user);
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.user = HELPER.<User>getParcelable(state, "user");
    }
}
