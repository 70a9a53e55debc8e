/*
 * Extends the parent presenter's state saver so the venue id is kept along with whatever the
 * parent stores. The parent's save and restore run first, then venueId is written to or read from
 * the Bundle under the key "venueId", so both sides must use that same key.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

import norrerel.carnival.ui.presenter.base.PhotosListPresenter$$StateSaver;

public class VenuePhotosListFragmentPresenter$$StateSaver<T extends VenuePhotosListFragmentPresenter> extends PhotosListPresenter$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper(VenuePhotosListFragmentPresenter$$StateSaver.class.getName(), BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putLong(state, "venueId", target.venueId);
  }

  @Override
  public void restore(T target, Bundle state) {
    super.restore(target, state);
    target.venueId = HELPER.getLong(state, "venueId");
  }
}
