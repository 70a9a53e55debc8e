/*
 * Adds the user id to the photo-list state saving. The parent saver runs first in both save and
 * restore, then userId is stored or read as a long under "userId". The key must match in both
 * methods, or the restored presenter gets the wrong user id.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.presenter.base.PhotosListPresenter$$StateSaver;

public class UserPhotosListFragmentPresenter$$StateSaver<T extends UserPhotosListFragmentPresenter> extends PhotosListPresenter$$StateSaver<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final com.evernote.android.state.InjectionHelper HELPER =
        new com.evernote.android.state.InjectionHelper("norrerel.carnival.ui.presenter.UserPhotosListFragmentPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putLong(state, "userId", target.userId);
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.userId = HELPER.getLong(state, "userId");
    }
}
