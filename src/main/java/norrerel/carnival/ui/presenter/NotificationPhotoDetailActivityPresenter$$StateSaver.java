/*
 * Saves and restores the photoListItems field of NotificationPhotoDetailActivityPresenter in a
 * Bundle under the key "photoListItems". It builds on the parent presenter's saver: both save and
 * restore call super first, so the parent's fields are handled before this one. The key string
 * must stay the same in both methods, or the restored list comes back empty of the saved data.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class NotificationPhotoDetailActivityPresenter$$StateSaver<T extends NotificationPhotoDetailActivityPresenter> extends PhotoDetailActivityPresenter$$StateSaver<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.NotificationPhotoDetailActivityPresenter$$StateSaver", BUNDLERS);



    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putParcelableArrayList(state, "photoListItems", target.photoListItems);
    }


    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.photoListItems = HELPER.getParcelableArrayList(state, "photoListItems");
    }


}
