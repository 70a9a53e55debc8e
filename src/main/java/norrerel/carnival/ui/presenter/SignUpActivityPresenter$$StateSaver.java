/*
 * Writes the sign-up presenter's eight form and login fields into a Bundle on save and reads them
 * back on restore. Every key equals its field name. Seven fields are strings. The photo File goes
 * through putSerializable and getSerializable, because java.io.File implements Serializable, and
 * it is cast back on restore. A key must be spelled the same in save and restore for its value to
 * survive recreation.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.io.File;
import java.util.HashMap;

public class SignUpActivityPresenter$$StateSaver<T extends SignUpActivityPresenter> extends Injector.Object<T> {

  private static final HashMap<String, Bundler<?>> BUNDLERS;

  private static final InjectionHelper HELPER;

  static {
    BUNDLERS = new HashMap<>();
    HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.SignUpActivityPresenter$$StateSaver", BUNDLERS);
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putString(state, "email", target.email);
    HELPER.putString(state, "facebookId", target.facebookId);
    HELPER.putString(state, "facebookPermissions", target.facebookPermissions);
    HELPER.putString(state, "facebookToken", target.facebookToken);
    HELPER.putString(state, "password", target.password);
    // Serializing a File saves only its path, not the file's contents, so after restore the file
    // exists only if nothing deleted it in the meantime.
    HELPER.putSerializable(state, "userPhotoFile", target.userPhotoFile);
    HELPER.putString(state, "userPhotoURL", target.userPhotoURL);
    HELPER.putString(state, "username", target.username);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.email = HELPER.getString(state, "email");
    target.facebookId = HELPER.getString(state, "facebookId");
    target.facebookPermissions = HELPER.getString(state, "facebookPermissions");
    target.facebookToken = HELPER.getString(state, "facebookToken");
    target.password = HELPER.getString(state, "password");
    target.userPhotoFile = (File) HELPER.getSerializable(state, "userPhotoFile");
    target.userPhotoURL = HELPER.getString(state, "userPhotoURL");
    target.username = HELPER.getString(state, "username");
  }
}
