/*
 * The last step of cruise selection: it lists a ship's cruises for the chosen year and month. When
 * the list arrives, it drops the cruises whose departure is still ahead, working on the
 * computation scheduler. It then shows the result in a SelectCruiseListAdapter on the main thread.
 * A tap on a cruise goes to the hosting activity through OnFragmentInteractionListener.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.threeten.bp.ZonedDateTime;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.adapter.SelectCruiseListAdapter;
import norrerel.carnival.ui.presenter.SelectCruiseFragmentPresenter;
import norrerel.carnival.ui.view.base.SelectCruiseFragment;

import timber.log.Timber;

@RequiresPresenter(SelectCruiseFragmentPresenter.class)
public class AddReviewSelectCruiseFragment extends SelectCruiseFragment<SelectCruiseFragmentPresenter>
        implements SelectCruiseListAdapter.Interactor {

    public interface OnFragmentInteractionListener {
        void onCruiseSelected(Cruise cruise);
    }

    private OnFragmentInteractionListener fragmentInteractionListener;

    public AddReviewSelectCruiseFragment() {
        // Required empty public constructor
    }

    public static AddReviewSelectCruiseFragment newInstance(String cruiseShipSlug, int year, int month) {
        AddReviewSelectCruiseFragment fragment = new AddReviewSelectCruiseFragment();
        Bundle arguments = new Bundle();
        // The literal keys are stored here and are not read in this class.
        arguments.putString("CRUISE_SHIP_SLUG_ARG", cruiseShipSlug);
        arguments.putInt("YEAR_ARG", year);
        arguments.putInt("MONTH_ARG", month);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void setAdapter(List<Cruise> cruises) {
        // The list is trimmed in place, so the caller's list object is changed too.
        Observable<List<Cruise>> listObservable = Observable.just(cruises);
        Subscription subscription = listObservable
                .map(cruiseList -> {
                    // Remove any cruises with a departure date in the future.
                    while (!cruiseList.isEmpty() && (cruiseList.get(cruiseList.size() - 1).getDepartureDate().isAfter(ZonedDateTime.now()))) {
                        // Removing only from the tail works only if the list is ordered by
                        // departure date, with the latest last. For example, [past, past, future,
                        // future] becomes [past, past], and an empty list skips the loop.
                        cruiseList.remove(cruiseList.size() - 1);
                    }

                    return cruiseList;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cruiseList -> {
                    hideProgressBar();
                    getRecyclerView().setAdapter(new SelectCruiseListAdapter(this, cruiseList));
                }, e -> {
                    Timber.e(e);
                });

        // Registered with the base class so the work can be tied to this fragment's lifecycle.
        addSubscription(subscription);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            try {
                // The cast error is rethrown with the context in its message, so a host that lacks
                // the listener fails when the fragment attaches.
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
    public void onCruiseSelected(Cruise cruise) {
        // Forwards to the host; it relies on onAttach having set the listener and onDetach not
        // having cleared it yet.
        fragmentInteractionListener.onCruiseSelected(cruise);
    }
}
