/*
 * Saves and restores the cabinCategory of a CabinCategoryPhotosDetailActivityPresenter under the
 * key "cabinCategory". Fields of PhotoDetailActivityPresenter are handled first by that class's
 * saver.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class CabinCategoryPhotosDetailActivityPresenter$$StateSaver<T extends CabinCategoryPhotosDetailActivityPresenter> extends PhotoDetailActivityPresenter$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper(CabinCategoryPhotosDetailActivityPresenter$$StateSaver.class.getName(), BUNDLERS);

  public void save(T target, Bundle state) {
    // Super runs first so base fields are handled before this subclass's. All keys share one
    // Bundle.
    super.save(target, state);
    HELPER.putParcelable(state, "cabinCategory", target.cabinCategory);
  }

  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.cabinCategory = HELPER.getParcelable(state, "cabinCategory");
  }
}
