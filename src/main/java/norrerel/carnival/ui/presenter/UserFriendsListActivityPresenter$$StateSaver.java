/*
 * Copies the presenter's user field into an Android Bundle under the key "user" and reads it back,
 * so the friends list presenter keeps track of whose friends it shows when it is recreated. The
 * key string is the only link between save and restore, so both methods must change together.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.User;

public class UserFriendsListActivityPresenter$$StateSaver<T extends UserFriendsListActivityPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final com.evernote.android.state.InjectionHelper HELPER =
        new com.evernote.android.state.InjectionHelper("norrerel.carnival.ui.presenter.UserFriendsListActivityPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "user", target.user);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.user = HELPER.<User>getParcelable(state, "user");
    }
}
