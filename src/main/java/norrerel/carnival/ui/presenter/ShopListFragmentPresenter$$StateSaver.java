/*
 * Copies the shop list presenter's port and shopType fields into a Bundle on save and back onto
 * the presenter on restore, through one InjectionHelper keyed by this class's name. save and
 * restore must use the same key strings for a value to make the round trip.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.Port;

public class ShopListFragmentPresenter$$StateSaver<T extends ShopListFragmentPresenter> extends Injector.Object<T> {

  private static final HashMap<String, Bundler<?>> BUNDLERS;

  private static final InjectionHelper HELPER;

  static {
    BUNDLERS = new HashMap<>();
    HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.ShopListFragmentPresenter$$StateSaver", BUNDLERS);
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putParcelable(state, "port", target.port);
    HELPER.putString(state, "shopType", target.shopType);
  }

  @Override
  public void restore(T target, Bundle state) {
    // The cast is needed because the helper's getParcelable does not return the Port type.
    target.port = (Port) HELPER.getParcelable(state, "port");
    target.shopType = HELPER.getString(state, "shopType");
  }
}
