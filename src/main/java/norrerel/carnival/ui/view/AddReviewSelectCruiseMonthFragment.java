package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;

import org.threeten.bp.ZonedDateTime;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.model.CruisesPerMonth;
import norrerel.carnival.model.CruisesPerYear;
import norrerel.carnival.ui.adapter.AddCruisesMonthListAdapter;
import norrerel.carnival.ui.view.base.SelectCruiseMonthFragment;

/**
 * Lists the months of one year for cruise selection. For the current year, later months are hidden
 * and gaps are filled with empty entries.
 */
public class AddReviewSelectCruiseMonthFragment extends SelectCruiseMonthFragment {

    public interface OnFragmentInteractionListener {
        void onMonthSelected(String cruiseShipSlug, int year, int month);
    }

    private OnFragmentInteractionListener fragmentInteractionListener;

    public AddReviewSelectCruiseMonthFragment() {
        // Required empty public constructor
    }

    public static AddReviewSelectCruiseMonthFragment newInstance(String cruiseShipSlug, CruisesPerYear cruisesPerYear) {
        AddReviewSelectCruiseMonthFragment fragment = new AddReviewSelectCruiseMonthFragment();
        Bundle arguments = new Bundle();
        arguments.putString("CRUISE_SHIP_SLUG_ARG", cruiseShipSlug);
        arguments.putParcelable("CRUISES_PER_YEAR_ARG", cruisesPerYear);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            try {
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
    protected void setAdapter(ArrayList<CruisesPerMonth> cruisesPerMonth) {
        // Do not show future months for this year.
        if (getCruiseYear() == ZonedDateTime.now().getYear()) {
            // The mapping sorts and edits the caller's list in place.
            Observable<ArrayList<CruisesPerMonth>> listObservable = Observable.just(cruisesPerMonth);
            Subscription subscription = listObservable
                    .map(cruisesPerMonths -> {
                        // Ensure the list is in follow month numbering order.
                        Collections.sort(cruisesPerMonths);

                        // Remove any CruisesPerMonth entries with a month greater than the current month of this year.
                        while (!cruisesPerMonths.isEmpty() && (cruisesPerMonths.get(cruisesPerMonths.size()-1).getMonth() > ZonedDateTime.now().getMonthValue())) {
                            // Trimming removes only from the tail, so it relies on the sort
                            // leaving the highest month last.
                            cruisesPerMonths.remove(cruisesPerMonths.size() - 1);
                        }

                        // Now we shall add empty month entries if any intermediate months are
                        // missing so that we ensure an item for each month up to and including
                        // the current month.
                        for (int count = 0; count < ZonedDateTime.now().getMonthValue(); count++) {
                            // Example: if the current month is 5 and the list holds months [2, 4],
                            // month 1 is inserted at index 0, 2 is kept, 3 is inserted, 4 is kept
                            // and 5 is appended, giving [1, 2, 3, 4, 5]. This assumes there are no
                            // duplicate months and that months start at 1.
                            if (count < cruisesPerMonths.size()) {
                                // If the month for the current CruisesPerMonth entry is not equal
                                // to the count, then we need to insert an empty month at this point.
                                if (cruisesPerMonths.get(count).getMonth() != count + 1) {
                                    cruisesPerMonths.add(count, new CruisesPerMonth(count + 1, 0));
                                }
                            } else {
                                // Once the count passes the end of the list, each remaining month
                                // is appended as an empty entry.
                                cruisesPerMonths.add(count, new CruisesPerMonth(count + 1, 0));
                            }
                        }

                        return cruisesPerMonths;
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cruisesPerMonths -> {
                        // If the mapping fails, the error is dropped and no adapter is set.
                        binding.recyclerView.setAdapter(new AddCruisesMonthListAdapter(this, cruisesPerMonths));
                    }, e -> {
                        // Nothing intended here.
                    });

            addSubscription(subscription);
        } else {
            // Other years go to the base class unchanged.
            super.setAdapter(cruisesPerMonth);
        }
    }

    @Override
    public void onMonthSelected(int month) {
        // The year comes from the CruisesPerYear argument, while the slug comes from
        // CRUISE_SHIP_SLUG_ARG.
        fragmentInteractionListener.onMonthSelected(getArguments().getString("CRUISE_SHIP_SLUG_ARG"), ((CruisesPerYear) getArguments().getParcelable("CRUISES_PER_YEAR_ARG")).getYear(), month);
    }
}
