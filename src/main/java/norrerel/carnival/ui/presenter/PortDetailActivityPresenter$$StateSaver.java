/*
 * Saves the presenter's port into a Bundle as a Parcelable under the key "port" and reads it back
 * on restore. Both steps go through one InjectionHelper built from this class's name and an empty
 * bundler map.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.Port;

public class PortDetailActivityPresenter$$StateSaver<T extends PortDetailActivityPresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper(PortDetailActivityPresenter$$StateSaver.class.getName(), PortDetailActivityPresenter$$StateSaver.BUNDLERS);

    public void save(T injectionTarget, Bundle state) {
        PortDetailActivityPresenter$$StateSaver.HELPER.putParcelable(state, "port", injectionTarget.port);
    }

    public void restore(T injectionTarget, Bundle state) {
        // The value read back is cast to Port, which matches what save stores under the same key.
        injectionTarget.port = (Port) PortDetailActivityPresenter$$StateSaver.HELPER.getParcelable(state, "port");
    }
}
