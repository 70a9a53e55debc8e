/*
 * Shows the personal newsfeed through its presenter, adding only a filter dialog whose chosen flag
 * is passed to the presenter.
 */
package norrerel.carnival.features.newsfeed;

import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.features.newsfeed.base.NewsfeedListFragment;
import norrerel.carnival.ui.view.dialog.NewsfeedFilterDialog;

@RequiresPresenter(MyNewsfeedListFragmentPresenter.class)
public class MyNewsfeedListFragment extends NewsfeedListFragment<MyNewsfeedListFragmentPresenter> {

    public static MyNewsfeedListFragment newInstance() {
        Bundle args = new Bundle();
        MyNewsfeedListFragment fragment = new MyNewsfeedListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showFilterDialog() {
        NewsfeedFilterDialog.newInstance(getContext(), shouldFilter -> {
            // The presenter ignores this when no user is held or when the flag already matches the
            // stored preference.
            getPresenter().setFilter(shouldFilter);
        }).show();
    }
}
