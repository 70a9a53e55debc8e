/*
 * Saves and restores the five @State fields of EditProfileActivityPresenter into a Bundle and
 * reads them back. Each field goes under a string key equal to its field name, with a put/get
 * helper chosen by the field's type: boxed long, string, parcelable or serializable.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.io.File;
import java.util.HashMap;

import norrerel.carnival.model.database.User;

/**
 * State Handler for class norrerel.carnival.ui.presenter.EditProfileActivityPresenter
 *
 * This file has been auto generated. Do not modify the content. To apply the changes,
 * recompile the class and don't modify this file manually.
 *
 * @see Injector
 */
public class EditProfileActivityPresenter$$StateSaver<T extends EditProfileActivityPresenter>
        extends Injector.Object<T> {

    /**
     * Stays empty in this class. It is handed to the helper together with this class's name.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper(
            EditProfileActivityPresenter$$StateSaver.class.getName(), BUNDLERS);

    /**
     * The keys written here must match the keys read in restore exactly, including the
     * "initailUser" spelling, or a restored field comes back without its saved value.
     */
    public void save(T target, Bundle state) {
        HELPER.putBoxedLong(state, "facebookId", target.facebookId);
        HELPER.putString(state, "facebookPermissions", target.facebookPermissions);
        HELPER.putString(state, "facebookToken", target.facebookToken);
        HELPER.putParcelable(state, "initailUser", target.initailUser);
        HELPER.putSerializable(state, "updatedProfilePic", target.updatedProfilePic);
    }

    /**
     * The parcelable and serializable getters return a plain object, so they are cast back to User
     * and File.
     */
    public void restore(T target, Bundle state) {
        target.facebookId = HELPER.getBoxedLong(state, "facebookId");
        target.facebookPermissions = HELPER.getString(state, "facebookPermissions");
        target.facebookToken = HELPER.getString(state, "facebookToken");
        target.initailUser = (User) HELPER.getParcelable(state, "initailUser");
        target.updatedProfilePic = (File) HELPER.getSerializable(state, "updatedProfilePic");
    }
}
