/*
 * Saves and restores the cabinCategory of a CabinCategoryPhotoListFragmentPresenter under the key
 * "cabinCategory". It first lets PhotosListPresenter's saver handle the base class fields.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.presenter.base.PhotosListPresenter$$StateSaver;

public class CabinCategoryPhotoListFragmentPresenter$$StateSaver<T extends CabinCategoryPhotoListFragmentPresenter> extends PhotosListPresenter$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper(CabinCategoryPhotoListFragmentPresenter$$StateSaver.class.getName(), BUNDLERS);

  public void save(T target, Bundle state) {
    // Super runs first so base fields are written and read before this subclass's own. All of them
    // share one Bundle, so keys must not clash.
    super.save(target, state);
    HELPER.putParcelable(state, "cabinCategory", target.cabinCategory);
  }

  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.cabinCategory = HELPER.getParcelable(state, "cabinCategory");
  }
}
