/*
 * Shows the ship list of its base fragment for one cruise line, with
 * CamsCruiseShipsFragmentPresenter as the presenter.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.ui.presenter.CamsCruiseShipsFragmentPresenter;
import norrerel.carnival.ui.view.base.SelectCruiseShipFragment;

@RequiresPresenter(CamsCruiseShipsFragmentPresenter.class)
public class CamsCruiseShipsFragment extends SelectCruiseShipFragment<CamsCruiseShipsFragmentPresenter>
{

    public static CamsCruiseShipsFragment newInstance(String cruiseLineSlug)
    {
        Bundle args = new Bundle();
        // Passed through the arguments Bundle so the slug survives fragment recreation.
        args.putString("CRUISE_LINE_SLUG_ARG", cruiseLineSlug);
        CamsCruiseShipsFragment fragment = new CamsCruiseShipsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
