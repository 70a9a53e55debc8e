/*
 * Saves and restores four presenter fields in a Bundle, each under a key equal to its field name:
 * photoListId as a String, shouldCache as a boxed Boolean, venue as a Parcelable cast back to
 * Venue, and venueId as a long. Because shouldCache stays boxed, a null value, which the presenter
 * treats as not yet decided, survives recreation.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import norrerel.carnival.model.database.Venue;

public class VenueDetailActivityPresenter$$StateSaver<T extends VenueDetailActivityPresenter> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("norrerel.carnival.ui.presenter.VenueDetailActivityPresenter$$StateSaver", BUNDLERS);

  @Override public void save(final T target, final Bundle state) {
    HELPER.putString(state, "photoListId", target.photoListId);
    HELPER.putBoxedBoolean(state, "shouldCache", target.shouldCache);
    HELPER.putParcelable(state, "venue", target.venue);
    HELPER.putLong(state, "venueId", target.venueId);
  }

  @Override public void restore(final T target, final Bundle state) {
    target.photoListId = HELPER.getString(state, "photoListId");
    target.shouldCache = HELPER.getBoxedBoolean(state, "shouldCache");
    target.venue = (Venue) HELPER.getParcelable(state, "venue");
    target.venueId = HELPER.getLong(state, "venueId");
  }
}
