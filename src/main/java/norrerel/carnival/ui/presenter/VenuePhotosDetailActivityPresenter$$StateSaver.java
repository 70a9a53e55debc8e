/*
 * Extends the parent photo presenter's saver: super.save and super.restore run first so the
 * parent's fields keep their own keys, and then venueId is added as a long under "venueId". This
 * class's BUNDLERS map stays empty.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class VenuePhotosDetailActivityPresenter$$StateSaver<T extends VenuePhotosDetailActivityPresenter> extends PhotoDetailActivityPresenter$$StateSaver<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.VenuePhotosDetailActivityPresenter$$StateSaver", BUNDLERS);

  @Override public void save(final T target, final Bundle state) {
    super.save(target, state);
    HELPER.putLong(state, "venueId", target.venueId);
  }

  @Override public void restore(final T target, final Bundle state) {
    super.restore(target, state);
    target.venueId = HELPER.getLong(state, "venueId");
  }
}
