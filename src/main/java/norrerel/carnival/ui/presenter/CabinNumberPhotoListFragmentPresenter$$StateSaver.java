/*
 * Saves and restores the cabinNumber of a CabinNumberPhotoListFragmentPresenter under the key
 * "cabinNumber". It first lets PhotosListPresenter's saver handle the base class fields.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.presenter.base.PhotosListPresenter$$StateSaver;

public class CabinNumberPhotoListFragmentPresenter$$StateSaver<T extends CabinNumberPhotoListFragmentPresenter> extends PhotosListPresenter$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper(CabinNumberPhotoListFragmentPresenter$$StateSaver.class.getName(), BUNDLERS);

  public void save(T target, Bundle state) {
    // Super runs first so base fields are handled before cabinNumber. Every key lives in the same
    // Bundle, so names must not clash.
    super.save(target, state);
    HELPER.putParcelable(state, "cabinNumber", target.cabinNumber);
  }

  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.cabinNumber = HELPER.getParcelable(state, "cabinNumber");
  }
}
