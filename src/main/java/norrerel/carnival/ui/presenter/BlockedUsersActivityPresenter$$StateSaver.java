/*
 * Writes the presenter's user into the Bundle as a Parcelable under the key "user" and restores it
 * into that field. After recreation, BlockedUsersActivityPresenter.onCreate can then call
 * fetchBlockedUsers again for the same user.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

public class BlockedUsersActivityPresenter$$StateSaver<T extends BlockedUsersActivityPresenter> extends Injector.Object<T> {

  private static final java.util.HashMap<java.lang.String, Bundler<?>> BUNDLERS = new java.util.HashMap<>();
  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.BlockedUsersActivityPresenter$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putParcelable(state, "user", target.user);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.user = HELPER.getParcelable(state, "user");
  }
}
