package norrerel.carnival.ui.view;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.ui.presenter.base.SelectCruiseLineFragmentPresenter;
import norrerel.carnival.ui.view.base.SelectCruiseLineFragment;

/**
 * First step of adding a cruise: the popular cruise lines, with a button that leads to the
 * remaining lines. The host activity must implement OnFragmentInteractionListener.
 */
@RequiresPresenter(SelectCruiseLineFragmentPresenter.class)
public class AddCruiseCruiseLinesFragment extends SelectCruiseLineFragment<SelectCruiseLineFragmentPresenter> {

    public static AddCruiseCruiseLinesFragment newInstance() {
        return new AddCruiseCruiseLinesFragment();
    }

    @Override
    public boolean showShipCount() {
        return false;
    }

    @Override
    public boolean showMoreCruiseLinesButton() {
        return true;
    }

    @Override
    public void onMoreCruiseLinesButtonClicked() {
        ((OnFragmentInteractionListener) getFragmentInteractionListener()).onMoreCruiseLinesButtonClicked();
    }

    /**
     * Extends the base listener, which the base class casts the host activity to on attach.
     */
    public interface OnFragmentInteractionListener extends SelectCruiseLineFragment.OnFragmentInteractionListener {
        void onMoreCruiseLinesButtonClicked();
    }
}
