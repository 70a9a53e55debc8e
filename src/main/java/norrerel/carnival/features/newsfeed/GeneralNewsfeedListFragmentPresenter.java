/*
 * Pages the public newsfeed through three restartables that share the item list, the cursor and
 * the flags kept by the base presenter. A refresh clears the items, draws the empty loading state
 * and then triggers a fetch. A fetch loads one page on the io scheduler, starting after the last
 * item's creation time, appends it, moves the cursor forward and redraws through the set-view
 * restartable. All three restartables are registered in onCreate before refreshNewsfeed first
 * starts one.
 */
package norrerel.carnival.features.newsfeed;

import android.os.Bundle;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.features.newsfeed.base.NewsfeedListFragmentPresenter;
import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.Optional;

public class GeneralNewsfeedListFragmentPresenter extends NewsfeedListFragmentPresenter<GeneralNewsfeedListFragment> {

    /**
     * Ids only need to be distinct within this presenter; they key the restartables that start and
     * isUnsubscribed refer to.
     */
    private static final int SET_VIEW_RESTARTABLE_ID = 0;
    private static final int REFRESH_NEWSFEED_RESTARTABLE_ID = 1;
    private static final int FETCH_NEWSFEED_ITEMS_RESTARTABLE_ID = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        registerRefreshNewsfeedRestartable();
        registerFetchNewsfeedItemsRestartable();
        registerSetViewRestartable();

        refreshNewsfeed();
    }

    @Override
    public void refreshNewsfeed() {
        start(REFRESH_NEWSFEED_RESTARTABLE_ID);
    }

    @Override
    public void fetchNextPage() {
        start(FETCH_NEWSFEED_ITEMS_RESTARTABLE_ID);
    }

    private void registerRefreshNewsfeedRestartable() {
        // Runs on the main thread only, clearing state and drawing the loading view before its
        // single result triggers the first page fetch.
        restartableFirst(REFRESH_NEWSFEED_RESTARTABLE_ID, () ->
                getNonNullView()
                        .map(view -> {
                            // The items are cleared before set-view starts, so it sees an empty
                            // list while this refresh is still subscribed and shows the progress
                            // bar.
                            resetAllItems();
                            start(SET_VIEW_RESTARTABLE_ID);
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, none) -> fetchNextPage(),
                BaseFragment::showGenericErrorDialog
        );
    }

    private void registerFetchNewsfeedItemsRestartable() {
        restartableFirst(FETCH_NEWSFEED_ITEMS_RESTARTABLE_ID, () ->
                getNonNullView()
                        .map(view -> {
                            setShowTryAgainButton(false);
                            view.updateLoadingFooter();
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .flatMap(view -> getNewsfeedRepo().getPublicNewsfeedItems(User.CurrentUser.getUsername(), getLastItemEpochSeconds(), PER_PAGE))
                        .map(newsfeedItems -> {
                            // A page shorter than PER_PAGE ends paging; if PER_PAGE were 20 and 12
                            // items came back, no further page would be requested.
                            if (newsfeedItems.size() < PER_PAGE) {
                                setCanLoadMore(false);
                            }

                            if (!newsfeedItems.isEmpty()) {
                                addNewsfeedItems(newsfeedItems);

                                // The cursor is read from the last item of the whole list, not
                                // just of this page; a grouped item uses the creation time of its
                                // first entry, and when both type fields are null the cursor stays
                                // unchanged.
                                NewsfeedItem lastItem = getNewsfeedItems().get(getNewsfeedItems().size() - 1);
                                if (lastItem.getTypeObject() != null) {
                                    setLastItemEpochSeconds(lastItem.getTypeObject().getCreatedDateEpochSeconds());
                                } else if (lastItem.getTypeObjects() != null) {
                                    setLastItemEpochSeconds(lastItem.getTypeObjects().get(0).getCreatedDateEpochSeconds());
                                }

                            }
                            return Optional.None.INSTANCE;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, none) -> {
                    // Error flags are cleared only after a page has loaded, before the list is
                    // redrawn.
                    resetErrorBooleans();
                    start(SET_VIEW_RESTARTABLE_ID);
                },
                getOnFetchNetworkAction()
        );
    }

    private void registerSetViewRestartable() {
        // The latest-cache restartable replays its last value when a view attaches, so the list is
        // redrawn after the view is recreated.
        restartableLatestCache(SET_VIEW_RESTARTABLE_ID,
                () -> Observable.just(Optional.None.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, none) -> {
                    // The progress bar shows only while the list is empty and a refresh or fetch
                    // is still subscribed; otherwise the items are drawn, even when the list is
                    // empty or null.
                    if (getNewsfeedItems() != null && getNewsfeedItems().isEmpty() && (!isUnsubscribed(REFRESH_NEWSFEED_RESTARTABLE_ID) || !isUnsubscribed(FETCH_NEWSFEED_ITEMS_RESTARTABLE_ID))) {
                        view.showProgressBar();
                        view.showNewsfeedListView();
                        view.setNewAdapter();
                    } else {
                        view.hideProgressBar();
                        view.showNewsfeedListView();
                        view.setAdapterItems(null, null, getNewsfeedItems());
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
    }

    @Override
    public String getNewsfeedAnalyticsSource() {
        return "General Feed";
    }
}
