package norrerel.carnival.ui.view;

import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.ui.presenter.SelectCruiseShipFragmentPresenter;
import norrerel.carnival.ui.view.base.SelectCruiseShipFragment;

/**
 * Second step of adding a cruise: the current ships of one cruise line. The footer button
 * ("cruise ship not shown") leads to the line's other ships. The host activity must implement
 * OnFragmentInteractionListener.
 */
@RequiresPresenter(SelectCruiseShipFragmentPresenter.class)
public class AddCruiseCruiseShipsFragment extends SelectCruiseShipFragment<SelectCruiseShipFragmentPresenter> {

    public static AddCruiseCruiseShipsFragment newInstance(String cruiseLineSlug) {
        AddCruiseCruiseShipsFragment fragment = new AddCruiseCruiseShipsFragment();
        Bundle args = new Bundle();
        args.putString(CRUISE_LINE_SLUG_ARG, cruiseLineSlug);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean showFooterButton() {
        return true;
    }

    @Override
    public void onFooterButtonClicked() {
        ((OnFragmentInteractionListener) getFragmentInteractionListener())
                .onMoreCruiseShipsButtonClicked(getArguments().getString(CRUISE_LINE_SLUG_ARG));
    }

    /**
     * Extends the base listener, which the base class casts the host activity to on attach.
     */
    public interface OnFragmentInteractionListener extends SelectCruiseShipFragment.OnFragmentInteractionListener {
        void onMoreCruiseShipsButtonClicked(String cruiseLineSlug);
    }
}
