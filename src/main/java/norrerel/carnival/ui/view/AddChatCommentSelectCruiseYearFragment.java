/*
 * Turns a tap on a year into a call on the host activity carrying the ship slug and the chosen
 * CruisesPerYear. The slug is set by newInstance and read back from the arguments when the tap
 * arrives, so it survives recreation.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import norrerel.carnival.model.CruisesPerYear;
import norrerel.carnival.ui.view.base.SelectCruiseYearFragment;

/**
 * Year step of picking a rollcall to comment on: the years of one ship's cruises. The host
 * activity must implement OnFragmentInteractionListener.
 */
public class AddChatCommentSelectCruiseYearFragment extends SelectCruiseYearFragment {

    public interface OnFragmentInteractionListener {
        void onYearSelected(String cruiseShipSlug, CruisesPerYear cruisesPerYear);
    }

    private OnFragmentInteractionListener fragmentInteractionListener;

    public static AddChatCommentSelectCruiseYearFragment newInstance(String cruiseShipSlug) {
        AddChatCommentSelectCruiseYearFragment fragment = new AddChatCommentSelectCruiseYearFragment();
        Bundle args = new Bundle();
        // Only the slug is needed to start; the years themselves come from the base fragment's own
        // loading.
        args.putString(CRUISE_SHIP_SLUG_ARG, cruiseShipSlug);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            try {
                // A host activity without the listener fails here, naming the context, rather than
                // at the first tap.
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to its old activity.
        fragmentInteractionListener = null;
    }

    @Override
    public void onYearSelected(CruisesPerYear cruisesPerYear) {
        // The CruisesPerYear is passed on whole, so the next step can be built from it without
        // reloading.
        fragmentInteractionListener.onYearSelected(getArguments().getString(CRUISE_SHIP_SLUG_ARG), cruisesPerYear);
    }
}
