/*
 * Reports the chosen month of a cruise being added to the host activity, together with the ship
 * slug and the year. newInstance stores the slug and the chosen CruisesPerYear in the arguments;
 * on a tap the slug is read back from there and the year comes from the base class's
 * getCruiseYear.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import norrerel.carnival.model.CruisesPerYear;
import norrerel.carnival.ui.view.base.SelectCruiseMonthFragment;

/**
 * Month step of adding a cruise: all twelve months of the chosen year. The host activity must
 * implement OnFragmentInteractionListener.
 */
public class AddCruiseSelectMonthFragment extends SelectCruiseMonthFragment {

    public interface OnFragmentInteractionListener {
        void onMonthSelected(String cruiseShipSlug, int year, int month);
    }

    private OnFragmentInteractionListener fragmentInteractionListener;

    public static AddCruiseSelectMonthFragment newInstance(String cruiseShipSlug, CruisesPerYear cruisesPerYear) {
        AddCruiseSelectMonthFragment fragment = new AddCruiseSelectMonthFragment();
        Bundle arguments = new Bundle();
        arguments.putString(CRUISE_SHIP_SLUG_ARG, cruiseShipSlug);
        // Keeping the CruisesPerYear in the arguments lets it outlive a recreation of the
        // fragment.
        arguments.putParcelable(CRUISES_PER_YEAR_ARG, cruisesPerYear);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            try {
                // A host without the listener fails at attach time, with the context in the
                // message.
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to its old activity.
        fragmentInteractionListener = null;
    }

    @Override
    public void onMonthSelected(int month) {
        // The month value from the base list is passed through unchanged.
        fragmentInteractionListener.onMonthSelected(getArguments().getString(CRUISE_SHIP_SLUG_ARG), getCruiseYear(), month);
    }
}
