/*
 * Extends the photos list presenter's state saver. The base fields are saved and restored first,
 * and then this presenter's portSlug is stored as a String under the key "portSlug" through its
 * own InjectionHelper.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.presenter.base.PhotosListPresenter$$StateSaver;

public class PortPhotosListFragmentPresenter$$StateSaver<T extends PortPhotosListFragmentPresenter> extends PhotosListPresenter$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper(PortPhotosListFragmentPresenter$$StateSaver.class.getName(), PortPhotosListFragmentPresenter$$StateSaver.BUNDLERS);

    public void save(T injectionTarget, Bundle state) {
        // The parent's save runs first, so base fields and portSlug share one Bundle.
        super.save(injectionTarget, state);
        PortPhotosListFragmentPresenter$$StateSaver.HELPER.putString(state, "portSlug", injectionTarget.portSlug);
    }

    public void restore(T injectionTarget, Bundle state) {
        super.restore(injectionTarget, state);
        injectionTarget.portSlug = PortPhotosListFragmentPresenter$$StateSaver.HELPER.getString(state, "portSlug");
    }
}
