/*
 * Saves and restores only the shop type presenter's port field, under the key "port", through an
 * InjectionHelper keyed by this class's name.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.Port;

public class ShopTypeFragmentPresenter$$StateSaver<T extends ShopTypeFragmentPresenter> extends Injector.Object<T> {

  private static final HashMap<String, Bundler<?>> BUNDLERS;

  private static final InjectionHelper HELPER;

  static {
    BUNDLERS = new HashMap<>();
    HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.ShopTypeFragmentPresenter$$StateSaver", BUNDLERS);
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putParcelable(state, "port", target.port);
  }

  @Override
  public void restore(T target, Bundle state) {
    // The cast back to Port is needed because getParcelable does not return that type.
    target.port = (Port) HELPER.getParcelable(state, "port");
  }
}
