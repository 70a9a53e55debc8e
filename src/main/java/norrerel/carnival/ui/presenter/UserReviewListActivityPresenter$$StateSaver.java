/*
 * Writes the presenter's user into a Bundle as a Parcelable under the key "user" and reads it back
 * under the same key, casting the result to User. BUNDLERS is left empty, so the helper is given
 * no custom bundlers for this class.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.User;

public class UserReviewListActivityPresenter$$StateSaver<T extends UserReviewListActivityPresenter> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.UserReviewListActivityPresenter$$StateSaver", BUNDLERS);

  @Override public void save(final T target, final Bundle state) {
    HELPER.putParcelable(state, "user", target.user);
  }

  @Override public void restore(final T target, final Bundle state) {
    target.user = (User) HELPER.getParcelable(state, "user");
  }
}
