/*
 * Extends the photo detail presenter's state saver: the parent's fields are saved and restored
 * first, and then portSlug is handled as a String. This uses the same "portSlug" key for both save
 * and restore, through this class's own InjectionHelper.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class PortPhotosDetailActivityPresenter$$StateSaver<T extends PortPhotosDetailActivityPresenter> extends PhotoDetailActivityPresenter$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper(PortPhotosDetailActivityPresenter$$StateSaver.class.getName(), PortPhotosDetailActivityPresenter$$StateSaver.BUNDLERS);

    public void save(T injectionTarget, Bundle state) {
        // Calling super first keeps the parent's fields in the same Bundle alongside portSlug.
        super.save(injectionTarget, state);
        PortPhotosDetailActivityPresenter$$StateSaver.HELPER.putString(state, "portSlug", injectionTarget.portSlug);
    }

    public void restore(T injectionTarget, Bundle state) {
        super.restore(injectionTarget, state);
        injectionTarget.portSlug = PortPhotosDetailActivityPresenter$$StateSaver.HELPER.getString(state, "portSlug");
    }
}
