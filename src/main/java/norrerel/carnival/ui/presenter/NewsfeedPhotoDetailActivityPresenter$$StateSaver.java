/*
 * Writes and reads the newsfeed detail presenter's savedPhotoListItems as a parcelable list under
 * the key savedPhotoListItems. Each direction calls the parent saver first, so the base detail
 * presenter's fields are handled before this one.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class NewsfeedPhotoDetailActivityPresenter$$StateSaver<T extends NewsfeedPhotoDetailActivityPresenter> extends PhotoDetailActivityPresenter$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.NewsfeedPhotoDetailActivityPresenter$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putParcelableArrayList(state, "savedPhotoListItems", target.savedPhotoListItems);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    // The restored list is the one onTakeView later replays into the view.
    target.savedPhotoListItems = HELPER.getParcelableArrayList(state, "savedPhotoListItems");
  }
}
