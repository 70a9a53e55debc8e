/*
 * Shows the cruise line selection of its base fragment with both the per-line ship count and the
 * more-cruise-lines button turned off, using CamsCruiseLinesFragmentPresenter.
 */
package norrerel.carnival.ui.view;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.ui.presenter.CamsCruiseLinesFragmentPresenter;
import norrerel.carnival.ui.view.base.SelectCruiseLineFragment;

@RequiresPresenter(CamsCruiseLinesFragmentPresenter.class)
public class CamsCruiseLinesFragment extends SelectCruiseLineFragment<CamsCruiseLinesFragmentPresenter>
{
    /**
     * Needs no arguments; its only settings come from the two overrides.
     */
    public static CamsCruiseLinesFragment newInstance()
    {
        return new CamsCruiseLinesFragment();
    }

    @Override
    public boolean showShipCount()
    {
        return false;
    }

    @Override
    public boolean showMoreCruiseLinesButton()
    {
        return false;
    }
}
