/*
 * Pages the posts of one user through the same refresh, fetch and set-view chain as the public
 * feed, querying by the held user's username. Once loading ends with no posts, it shows an empty
 * state instead of the list. The user arrives through fetchUserPosts from the fragment, or from
 * saved state, in which case onCreate starts loading itself.
 */
package norrerel.carnival.features.newsfeed;

import android.os.Bundle;

import com.evernote.android.state.State;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.features.newsfeed.base.NewsfeedListFragmentPresenter;
import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.Optional;

public class UserPostsNewsfeedListFragmentPresenter extends NewsfeedListFragmentPresenter<UserPostsNewsfeedListFragment> {

    private static final int SET_VIEW_RESTARTABLE_ID = 0;
    private static final int REFRESH_NEWSFEED_RESTARTABLE_ID = 1;
    private static final int FETCH_NEWSFEED_ITEMS_RESTARTABLE_ID = 2;

    /**
     * The generated StateSaver saves and restores this field, which is why it is package-private
     * rather than private.
     */
    @State
    User user;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        registerRefreshNewsfeedRestartable();
        registerFetchNewsfeedItemsRestartable();
        registerSetViewRestartable();

        // User is non-null here only when restored from saved state; on a fresh start the fragment
        // calls fetchUserPosts after its view exists.
        if (user != null) {
            fetchUserPosts(user);
        }
    }

    public void fetchUserPosts(User user) {
        // Assigned before the refresh because the fetch reads user only when its restartable runs.
        this.user = user;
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
        restartableFirst(REFRESH_NEWSFEED_RESTARTABLE_ID, () ->
                        getNonNullView()
                                .map(view -> {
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
                                .flatMap(view -> getNewsfeedRepo().getUserPostsNewsfeedItems(user.getUsername(), getLastItemEpochSeconds(), PER_PAGE))
                                .map(newsfeedItems -> {
                                    if (newsfeedItems.size() < PER_PAGE) {
                                        setCanLoadMore(false);
                                    }

                                    if (!newsfeedItems.isEmpty()) {
                                        addNewsfeedItems(newsfeedItems);

                                        // The cursor is taken from the last item held, as in the
                                        // public feed.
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
                    resetErrorBooleans();
                    start(SET_VIEW_RESTARTABLE_ID);
                },
                getOnFetchNetworkAction()
        );
    }

    private void registerSetViewRestartable() {
        restartableLatestCache(SET_VIEW_RESTARTABLE_ID,
                () -> Observable.just(Optional.None.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, none) -> {
                    // In order: the progress bar while loading an empty list, the empty state once
                    // both loads have finished with no items and a user is known, and otherwise
                    // the items.
                    if (getNewsfeedItems() != null && getNewsfeedItems().isEmpty() && (!isUnsubscribed(REFRESH_NEWSFEED_RESTARTABLE_ID) || !isUnsubscribed(FETCH_NEWSFEED_ITEMS_RESTARTABLE_ID))) {
                        view.showProgressBar();
                        view.showNewsfeedListView();
                        view.setNewAdapter();
                    } else if (getNewsfeedItems() != null && getNewsfeedItems().isEmpty() && user != null && isUnsubscribed(REFRESH_NEWSFEED_RESTARTABLE_ID) && isUnsubscribed(FETCH_NEWSFEED_ITEMS_RESTARTABLE_ID)) {
                        // Viewing one's own posts shows fixed texts; for another user, the title
                        // and description are formatted with that user's username.
                        if (user.getId().equals(User.CurrentUser.getUserId())) {
                            view.showEmptyStateView(R.drawable.icon_circle_my_posts, view.getString(R.string.my_posts_empty_state_title), view.getString(R.string.my_posts_empty_state_description));
                        } else {
                            view.showEmptyStateView(R.drawable.icon_circle_my_posts, view.getString(R.string.user_posts_empty_state_title, user.getUsername()), view.getString(R.string.user_posts_empty_state_description, user.getUsername()));
                        }
                    } else {
                        view.hideProgressBar();
                        view.showNewsfeedListView();
                        // No user or cruise is passed, so the adapter receives only the items.
                        view.setAdapterItems(null, null, getNewsfeedItems());
                    }
                },
                BaseFragment::showGenericErrorDialog
        );
    }

    @Override
    public String getNewsfeedAnalyticsSource() {
        return "My Posts";
    }
}
