/*
 * Saves and restores the presenter's user field through a Bundle for the state-saving library.
 * save writes target.user as a Parcelable under the key "user", and restore reads that same key
 * back and casts it to User, so the two keys must stay identical.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.User;

public class MyFriendsListActivityPresenter$$StateSaver<T extends MyFriendsListActivityPresenter>
        extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper(
            MyFriendsListActivityPresenter$$StateSaver.class.getName(), BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "user", target.user);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.user = (User) HELPER.getParcelable(state, "user");
    }
}
