/*
 * Stores the profile presenter's displayedUser as a Parcelable under "displayedUser" and reads it
 * back into the same field. When a saved state exists, the presenter's onCreate calls fetchUser
 * with this field, so the two keys must stay equal for the profile to reload.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.User;

public class UserProfileFragmentPresenter$$StateSaver<T extends UserProfileFragmentPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final com.evernote.android.state.InjectionHelper HELPER =
        new com.evernote.android.state.InjectionHelper("norrerel.carnival.ui.presenter.UserProfileFragmentPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "displayedUser", target.displayedUser);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.displayedUser = HELPER.<User>getParcelable(state, "displayedUser");
    }
}
