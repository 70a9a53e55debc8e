/*
 * Shows cruises grouped by year, for choosing the year of the cruise being reviewed, on top of a
 * shared year-selection base fragment. newInstance stores the ship slug in the arguments. When the
 * user picks a year, the slug and the chosen year go to the hosting activity, which must implement
 * the nested listener; onAttach binds that activity and onDetach clears it. Before the base class
 * gets its list, setAdapter strips years later than the current one from the front, on a
 * computation thread, and delivers the trimmed list on the main thread.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import org.threeten.bp.ZonedDateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.model.CruisesPerYear;
import norrerel.carnival.ui.view.base.SelectCruiseYearFragment;

public class AddReviewSelectCruiseYearFragment extends SelectCruiseYearFragment {
  // ===========================================================
  // Activity / Fragment LifeCycle
  // ===========================================================

  public static AddReviewSelectCruiseYearFragment newInstance(String slug) {
    // Keeping the slug in the arguments bundle lets it survive the system recreating the fragment;
    // onYearSelected reads it back under the same key.
    AddReviewSelectCruiseYearFragment fragment = new AddReviewSelectCruiseYearFragment();
    Bundle args = new Bundle();
    args.putString("CRUISE_SHIP_SLUG_ARG", slug);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof Activity) {
      try {
        // Casting here fails at attach time, with a readable message, if the host does not
        // implement the listener.
        fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
      } catch (ClassCastException e) {
        throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
      }
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    fragmentInteractionListener = null;
  }

  @Override
  public void onYearSelected(final CruisesPerYear cruisesPerYear) {
    // Depends on the listener set in onAttach; a call after onDetach would hit a null field.
    fragmentInteractionListener.onYearSelected(getArguments().getString("CRUISE_SHIP_SLUG_ARG"),
        cruisesPerYear);
  }

  @Override
  public void setAdapter(final ArrayList<CruisesPerYear> cruiseListItems) {
    // The loop removes only at index 0, so it drops future years only while they lead the list.
    // With current year Y, the list [Y+2, Y+1, Y, Y-1] becomes [Y, Y-1], but in [Y, Y+1] the later
    // year stays. The list passed in is changed in place.
    addSubscription(Observable.just(cruiseListItems)
        .map(cruiseListItems1 -> {
          // Drop leading years that are still in the future
          while (!cruiseListItems1.isEmpty()
              && cruiseListItems1.get(0).getYear() > ZonedDateTime.now().getYear()) {
            cruiseListItems1.remove(0);
          }
          return cruiseListItems1;
        })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(super::setAdapter, throwable -> {
        }));
  }

  // ===========================================================
  // Inner and Anonymous Classes
  // ===========================================================

  public interface OnFragmentInteractionListener {
    void onYearSelected(String slug, CruisesPerYear cruisesPerYear);
  }

  // ===========================================================
  // Fields
  // ===========================================================

  private OnFragmentInteractionListener fragmentInteractionListener;
}
