/*
 * Shows the general newsfeed through the shared NewsfeedListFragment, with its presenter supplied
 * by nucleus; ad clicks here are logged with the source label "General Feed".
 */
package norrerel.carnival.ui.view;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.NewsfeedAnalytics;
import norrerel.carnival.model.NewsfeedAdItem;
import norrerel.carnival.ui.presenter.PublicNewsfeedListFragmentPresenter;
import norrerel.carnival.ui.view.base.NewsfeedListFragment;

@RequiresPresenter(PublicNewsfeedListFragmentPresenter.class)
public class PublicNewsfeedListFragment extends NewsfeedListFragment<PublicNewsfeedListFragmentPresenter> {

    public static PublicNewsfeedListFragment newInstance() {
        return new PublicNewsfeedListFragment();
    }

    @Override
    public void logNewsfeedAd(NewsfeedAdItem newsfeedAdItem) {
        NewsfeedAnalytics.logAdClick(getContext(), newsfeedAdItem, "General Feed");
    }
}
