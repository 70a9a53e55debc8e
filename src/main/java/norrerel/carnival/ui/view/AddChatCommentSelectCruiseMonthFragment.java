/*
 * Turns a tap on a month into a call on the host activity that carries the ship slug, the year and
 * the month. The slug is read back from the arguments set in newInstance, and the year is supplied
 * by the base class's getCruiseYear.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import norrerel.carnival.model.CruisesPerYear;
import norrerel.carnival.ui.view.base.SelectCruiseMonthFragment;

/**
 * Month step of picking a rollcall to comment on: all twelve months of the chosen year. The host activity must
 * implement OnFragmentInteractionListener.
 */
public class AddChatCommentSelectCruiseMonthFragment extends SelectCruiseMonthFragment {

    public interface OnFragmentInteractionListener {
        void onMonthSelected(String cruiseShipSlug, int year, int month);
    }

    private OnFragmentInteractionListener fragmentInteractionListener;

    public static AddChatCommentSelectCruiseMonthFragment newInstance(String cruiseShipSlug, CruisesPerYear cruisesPerYear) {
        AddChatCommentSelectCruiseMonthFragment fragment = new AddChatCommentSelectCruiseMonthFragment();
        Bundle arguments = new Bundle();
        arguments.putString(CRUISE_SHIP_SLUG_ARG, cruiseShipSlug);
        // The whole CruisesPerYear is parcelled into the arguments, so it is still there after the
        // fragment is recreated.
        arguments.putParcelable(CRUISES_PER_YEAR_ARG, cruisesPerYear);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            try {
                // Casting at attach time means a host without the listener fails as soon as the
                // fragment is added.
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
    public void onMonthSelected(int month) {
        // The month reported by the base list is forwarded unchanged, together with the slug from
        // the arguments.
        fragmentInteractionListener.onMonthSelected(getArguments().getString(CRUISE_SHIP_SLUG_ARG), getCruiseYear(), month);
    }
}
