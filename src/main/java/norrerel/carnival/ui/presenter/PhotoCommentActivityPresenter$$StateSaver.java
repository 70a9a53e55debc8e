/*
 * Saves and restores the photoListItem field of PhotoCommentActivityPresenter as a Parcelable
 * under the key "photoListItem". That field is the whole saved state of the presenter. Paging
 * fields and the comment list are not kept across recreation.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.PhotoListItem;

public class PhotoCommentActivityPresenter$$StateSaver<T extends PhotoCommentActivityPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.PhotoCommentActivityPresenter$$StateSaver", BUNDLERS);



    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "photoListItem", target.photoListItem);
    }


    @Override
    public void restore(T target, Bundle state) {
        target.photoListItem = (PhotoListItem) HELPER.getParcelable(state, "photoListItem");
    }


}
