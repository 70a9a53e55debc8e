/*
 * Shows the cruises of one ship for one year and month and hands the tapped one to the host
 * activity. newInstance packs the three values into the arguments under keys defined by the base
 * SelectCruiseFragment, the presenter delivers its result through setAdapter, and the adapter
 * calls back through onCruiseSelected.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.adapter.SelectCruiseListAdapter;
import norrerel.carnival.ui.presenter.SelectCruiseFragmentPresenter;
import norrerel.carnival.ui.view.base.SelectCruiseFragment;

/**
 * Last step of picking a rollcall to comment on: the cruises of one ship in the chosen year and
 * month. The tapped cruise goes to the host, which must implement OnFragmentInteractionListener.
 */
@RequiresPresenter(SelectCruiseFragmentPresenter.class)
public class AddChatCommentSelectCruiseFragment extends SelectCruiseFragment<SelectCruiseFragmentPresenter>
        implements SelectCruiseListAdapter.Interactor {

    public interface OnFragmentInteractionListener {
        void onCruiseSelected(Cruise cruise);
    }

    private OnFragmentInteractionListener fragmentInteractionListener;

    /**
     * The values go into the arguments rather than into fields, so they survive fragment
     * recreation.
     */
    public static AddChatCommentSelectCruiseFragment newInstance(String cruiseShipSlug, int year, int month) {
        AddChatCommentSelectCruiseFragment fragment = new AddChatCommentSelectCruiseFragment();
        Bundle arguments = new Bundle();
        arguments.putString(CRUISE_SHIP_SLUG_ARG, cruiseShipSlug);
        arguments.putInt(YEAR_ARG, year);
        arguments.putInt(MONTH_ARG, month);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An Activity host that lacks the listener fails here at attach time, with the context
        // named in the message, rather than at the first tap.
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
        // Cleared so the detached fragment keeps no reference to its old activity.
        fragmentInteractionListener = null;
    }

    @Override
    public void setAdapter(List<Cruise> cruises) {
        // A new adapter replaces any earlier one, so each result redraws the whole list.
        hideProgressBar();
        getRecyclerView().setAdapter(new SelectCruiseListAdapter(this, cruises));
    }

    @Override
    public void onCruiseSelected(Cruise cruise) {
        fragmentInteractionListener.onCruiseSelected(cruise);
    }
}
