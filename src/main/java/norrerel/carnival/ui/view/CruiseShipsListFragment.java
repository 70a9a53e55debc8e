/*
 * Builds a ship-list fragment for one cruise line. The line's slug is passed as a fragment
 * argument under "CRUISE_LINE_SLUG_ARG", and fragment arguments survive the fragment being
 * recreated.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.ui.presenter.SelectCruiseShipFragmentPresenter;
import norrerel.carnival.ui.view.base.SelectCruiseShipFragment;

@RequiresPresenter(SelectCruiseShipFragmentPresenter.class)
public class CruiseShipsListFragment extends SelectCruiseShipFragment<SelectCruiseShipFragmentPresenter> {
    public static CruiseShipsListFragment newInstance(String slug) {
        CruiseShipsListFragment fragment = new CruiseShipsListFragment();
        Bundle args = new Bundle();
        args.putString("CRUISE_LINE_SLUG_ARG", slug);
        fragment.setArguments(args);
        return fragment;
    }
}
