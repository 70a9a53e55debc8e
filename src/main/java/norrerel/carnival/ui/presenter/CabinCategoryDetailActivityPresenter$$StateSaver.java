/*
 * Writes cabinCategory as a Parcelable and photoListId as a String into the Bundle under keys
 * named after the fields, and restores both. CabinCategoryDetailActivityPresenter.onCreate
 * restarts the detail fetch after recreation, and that fetch needs both values.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

public class CabinCategoryDetailActivityPresenter$$StateSaver<T extends CabinCategoryDetailActivityPresenter> extends Injector.Object<T> {

  private static final java.util.HashMap<java.lang.String, Bundler<?>> BUNDLERS = new java.util.HashMap<>();
  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.CabinCategoryDetailActivityPresenter$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putParcelable(state, "cabinCategory", target.cabinCategory);
    HELPER.putString(state, "photoListId", target.photoListId);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.cabinCategory = HELPER.getParcelable(state, "cabinCategory");
    target.photoListId = HELPER.getString(state, "photoListId");
  }
}
