/*
 * Writes the presenter's cabinCategory into a Bundle under the key "cabinCategory" and reads it
 * back. onCreate can then refetch reviews for a recreated presenter.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class CabinCategoryReviewListActivityPresenter$$StateSaver<T extends CabinCategoryReviewListActivityPresenter> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper(CabinCategoryReviewListActivityPresenter$$StateSaver.class.getName(), BUNDLERS);

  public void save(T target, Bundle state) {
    // No custom bundlers are registered, so the category is handled as a plain Parcelable.
    HELPER.putParcelable(state, "cabinCategory", target.cabinCategory);
  }

  public void restore(T target, Bundle state) {
    target.cabinCategory = HELPER.getParcelable(state, "cabinCategory");
  }
}
