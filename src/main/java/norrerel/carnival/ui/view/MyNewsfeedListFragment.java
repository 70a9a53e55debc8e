/*
 * Newsfeed list bound to MyNewsfeedListFragmentPresenter that reuses NewsfeedListFragment and
 * changes only how ad clicks are logged.
 */
package norrerel.carnival.ui.view;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.NewsfeedAnalytics;
import norrerel.carnival.model.NewsfeedAdItem;
import norrerel.carnival.ui.presenter.MyNewsfeedListFragmentPresenter;
import norrerel.carnival.ui.view.base.NewsfeedListFragment;

@RequiresPresenter(MyNewsfeedListFragmentPresenter.class)
public class MyNewsfeedListFragment extends NewsfeedListFragment<MyNewsfeedListFragmentPresenter> {
    public static MyNewsfeedListFragment newInstance() {
        return new MyNewsfeedListFragment();
    }

    @Override
    public void logNewsfeedAd(NewsfeedAdItem adItem) {
        // Ad clicks from this list reach NewsfeedAnalytics with the fixed label My Feed.
        NewsfeedAnalytics.logAdClick(getContext(), adItem, "My Feed");
    }
}
