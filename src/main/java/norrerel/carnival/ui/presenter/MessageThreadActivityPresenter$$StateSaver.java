/*
 * Copies the presenter's two @State User fields, currentUser and toUser, into a Bundle and back.
 * save writes each with putParcelable under a fixed key, and restore reads the same keys and casts
 * the result to User, so the key strings must match between the two methods.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.User;

public class MessageThreadActivityPresenter$$StateSaver<T extends MessageThreadActivityPresenter> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.MessageThreadActivityPresenter$$StateSaver", BUNDLERS);

    @Override
    public void save(T injectionTarget, Bundle state) {
        // The presenter's fields are read and assigned directly, which works because they are
        // package-private and this class is in the same package.
        MessageThreadActivityPresenter$$StateSaver.HELPER.putParcelable(state, "currentUser", injectionTarget.currentUser);
        MessageThreadActivityPresenter$$StateSaver.HELPER.putParcelable(state, "toUser", injectionTarget.toUser);
    }

    @Override
    public void restore(T injectionTarget, Bundle state) {
        injectionTarget.currentUser = (User) MessageThreadActivityPresenter$$StateSaver.HELPER.getParcelable(state, "currentUser");
        injectionTarget.toUser = (User) MessageThreadActivityPresenter$$StateSaver.HELPER.getParcelable(state, "toUser");
    }
}
