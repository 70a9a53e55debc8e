/*
 * Reports the year chosen for a cruise being added, or the choice to enter the date by hand, to
 * the host activity. newInstance stores the ship slug in the arguments; a year tap sends it back
 * together with the chosen CruisesPerYear, while the year-not-shown path passes nothing on.
 * setAdapter swaps the base list for one that includes that extra button.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import norrerel.carnival.model.CruisesPerYear;
import norrerel.carnival.ui.adapter.AddCruisesYearListAdapter;
import norrerel.carnival.ui.view.base.SelectCruiseYearFragment;

/**
 * Year step of adding a cruise. The list ends with a "year not shown" button, which leads to
 * entering the date by hand. The host activity must implement OnFragmentInteractionListener.
 */
public class AddCruiseSelectYearFragment extends SelectCruiseYearFragment {

    public interface OnFragmentInteractionListener {
        void onYearSelected(String cruiseShipSlug, CruisesPerYear cruisesPerYear);

        void onYearNotFound();
    }

    private OnFragmentInteractionListener fragmentInteractionListener;

    public static AddCruiseSelectYearFragment newInstance(String cruiseShipSlug) {
        AddCruiseSelectYearFragment fragment = new AddCruiseSelectYearFragment();
        Bundle args = new Bundle();
        // The slug lives in the arguments, so it is still there after recreation.
        args.putString(CRUISE_SHIP_SLUG_ARG, cruiseShipSlug);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // A host without the listener fails here, naming the context, rather than on the first
            // tap.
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
        // Cleared so the fragment keeps no reference to an activity it has left.
        fragmentInteractionListener = null;
    }

    @Override
    public void onYearSelected(CruisesPerYear cruisesPerYear) {
        fragmentInteractionListener.onYearSelected(getArguments().getString(CRUISE_SHIP_SLUG_ARG), cruisesPerYear);
    }

    @Override
    public void onYearNotFound() {
        // No slug or year is sent, since the user is about to type the date in.
        fragmentInteractionListener.onYearNotFound();
    }

    @Override
    public void setAdapter(ArrayList<CruisesPerYear> data) {
        hideProgressBar();
        // This fragment is passed as the adapter's callback target, so its rows reach
        // onYearSelected and onYearNotFound above.
        binding.recyclerView.setAdapter(new AddCruisesYearListAdapter(this, data, true));
    }
}
