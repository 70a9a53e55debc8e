/*
 * A cruise-line list fragment that shows each line's ship count and no "more cruise lines" button.
 * It supplies only these two settings; the rest comes from the base fragment.
 */
package norrerel.carnival.ui.view;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.ui.presenter.base.SelectCruiseLineFragmentPresenter;
import norrerel.carnival.ui.view.base.SelectCruiseLineFragment;

@RequiresPresenter(SelectCruiseLineFragmentPresenter.class)
public class CruiseLinesListFragment extends SelectCruiseLineFragment<SelectCruiseLineFragmentPresenter> {
    public static CruiseLinesListFragment newInstance() {
        return new CruiseLinesListFragment();
    }

    @Override
    public boolean showMoreCruiseLinesButton() {
        return false;
    }

    @Override
    public boolean showShipCount() {
        return true;
    }
}
