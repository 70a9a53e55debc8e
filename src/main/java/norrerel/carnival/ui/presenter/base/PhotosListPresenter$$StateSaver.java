/*
 * Writes a PhotosListPresenter's photoListId and reviewId into an Android Bundle under fixed
 * string keys and reads them back into the presenter. The key strings in save and restore must
 * stay identical, or a restored presenter loses that value.
 */
package norrerel.carnival.ui.presenter.base;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * T is bounded by PhotosListPresenter, so every presenter subclass is saved through this one
 * class. BUNDLERS is left empty because both fields are a plain String and long.
 */
public class PhotosListPresenter$$StateSaver<T extends PhotosListPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.base.PhotosListPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putString(state, "photoListId", target.photoListId);
        HELPER.putLong(state, "reviewId", target.reviewId);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.photoListId = HELPER.getString(state, "photoListId");
        target.reviewId = HELPER.getLong(state, "reviewId");
    }
}
