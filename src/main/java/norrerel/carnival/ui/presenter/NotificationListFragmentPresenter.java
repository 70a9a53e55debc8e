/*
 * Pages the user's notifications from the server with a time cursor. requestReset sets the cursor
 * to now and loads a page that replaces the adapter's contents. requestNextPage loads the next
 * page while canLoadMore holds and appends it. Both fetch restartables share one mapping. It
 * zeroes the stored unread count, converts the entities, moves the cursor to the last item's
 * created date, and clears canLoadMore on a short or empty page. requestReset reads unreadCount
 * before its fetch zeroes the stored count, so setAdapter receives the earlier value. A separate
 * restartable clears notifications on the server.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.database.Notification;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.NotificationListFragment;

/**
 * Restartable ids:
 * 1 = Refetch user notifications
 * 2 = fetch notifications restartable
 * 3 = Get notifications from the DB
 * 4 = Clear notifications
 */
public class NotificationListFragmentPresenter extends NetworkingPresenter<NotificationListFragment> {
    private static final int REFETCH_NOTIFICATIONS_FROM_SERVER_RESTARABLE_ID = 1;
    private static final int FETCH_NOTIFICATIONS_FROM_SERVER_RESTARABLE_ID = 2;
    private static final int FETCH_NOTIFICATIONS_FROM_DB_RESTARABLE_ID = 3;
    private static final int CLEAR_NOTIFICATIONS_RESTARABLE_ID = 4;

    /**
     * Page size. For example, a page of 20 items keeps canLoadMore true, while a page of 7 sets it
     * false.
     */
    private static final int PER_PAGE_FETCH_COUNT = 20;

    /**
     * Paging cursor in epoch seconds. requestReset sets it to now, and each non-empty page moves
     * it to the created date of that page's last notification. Package-private so the StateSaver
     * can persist it.
     */
    long lastNotificationEpochSeconds;
    private boolean canLoadMore = true;
    /**
     * The list the fragment hands back through saveNotifications; onTakeView passes it to
     * setAdapter when a view attaches.
     */
    private ArrayList<Notification> notifications = new ArrayList<>();
    /**
     * Snapshot of the stored unread count, taken in requestReset; package-private so the state
     * saver can persist it.
     */
    int unreadCount;

    /**
     * A reset, and with it the first page load, happens only on a fresh create. After a restore,
     * the cursor and unreadCount come from saved state instead.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchNotificationsFromServerRestartable();
        registerReFetchNotificationsFromServerRestartable();
        registerClearNotificationsRestartable();
        if (savedState == null)
            requestReset();
    }

    @Override
    protected void onTakeView(NotificationListFragment fragment) {
        fragment.setAdapter(notifications, unreadCount);
        super.onTakeView(fragment);
    }

    /**
     * The cursor is read when the observable is built, that is, at each start. Results are
     * appended through addNotifications.
     */
    private void registerFetchNotificationsFromServerRestartable() {
        restartableFirst(
                FETCH_NOTIFICATIONS_FROM_SERVER_RESTARABLE_ID,
                () -> ApiClient.getNotificationService()
                        .getUserNotifications(
                                lastNotificationEpochSeconds,
                                PER_PAGE_FETCH_COUNT
                        )
                        .map(apiResponse -> {
                            // Runs on every successful page, so the stored unread count is zeroed
                            // again on each next page too.
                            User.CurrentUser.setUnreadNotificationCount(0);
                            ArrayList<Notification> notifications = Notification.newNotifications(apiResponse.getResponseBody().getNotificationEntities());
                            if (!notifications.isEmpty()) {
                                // The last item's created date becomes the next request's cursor;
                                // for example, a last item dated 5000 makes the next call pass
                                // 5000.
                                lastNotificationEpochSeconds = notifications.get(notifications.size() - 1).getCreatedDate();
                                if (notifications.size() < PER_PAGE_FETCH_COUNT)
                                    canLoadMore = false;
                            }
                            else
                                canLoadMore = false;
                            return notifications;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                NotificationListFragment::addNotifications,
                getOnNetworkErrorAction(null)
        );
    }

    /**
     * Same request and mapping as the next-page fetch, but the result replaces the adapter's
     * contents and hides the progress bar.
     */
    private void registerReFetchNotificationsFromServerRestartable() {
        restartableFirst(
                REFETCH_NOTIFICATIONS_FROM_SERVER_RESTARABLE_ID,
                () -> ApiClient.getNotificationService()
                        .getUserNotifications(
                                lastNotificationEpochSeconds,
                                PER_PAGE_FETCH_COUNT
                        )
                        .map(apiResponse -> {
                            User.CurrentUser.setUnreadNotificationCount(0);
                            ArrayList<Notification> notifications = Notification.newNotifications(apiResponse.getResponseBody().getNotificationEntities());
                            if (!notifications.isEmpty()) {
                                lastNotificationEpochSeconds = notifications.get(notifications.size() - 1).getCreatedDate();
                                if (notifications.size() < PER_PAGE_FETCH_COUNT)
                                    canLoadMore = false;
                            }
                            else
                                canLoadMore = false;
                            return notifications;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (fragment, fetchedNotifications) -> {
                    // unreadCount here is the snapshot taken in requestReset, not the stored count
                    // that the mapping has just zeroed.
                    fragment.setAdapter(fetchedNotifications, unreadCount);
                    fragment.hideProgressBar();
                },
                getOnNetworkErrorAction(null)
        );
    }

    /**
     * The response is mapped to null because only completion matters. The error action is fetched
     * through getOnNetworkErrorAction() each time an error arrives.
     */
    private void registerClearNotificationsRestartable() {
        restartableFirst(
                CLEAR_NOTIFICATIONS_RESTARABLE_ID,
                () -> ApiClient.getNotificationService()
                        .clearNotifications()
                        .map(stringAPIResponse -> null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (fragment, stringAPIResponse) -> fragment.onNotificationsCleared(),
                (fragment, e) -> getOnNetworkErrorAction().call(fragment, e)
        );
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    /**
     * Does nothing after a short or empty page until requestReset sets canLoadMore again.
     */
    public void requestNextPage() {
        if (canLoadMore())
            start(FETCH_NOTIFICATIONS_FROM_SERVER_RESTARABLE_ID);
    }

    public void clearNotifications(){
        start(CLEAR_NOTIFICATIONS_RESTARABLE_ID);
    }

    /**
     * The order matters. The count is snapshotted before the fetch zeroes it, paging is reopened,
     * and the cursor moves to now. Integer division truncates, so 5999 ms gives 5 seconds.
     */
    public void requestReset(){
        unreadCount = User.CurrentUser.getUnreadNotificationCount();
        canLoadMore = true;
        lastNotificationEpochSeconds = System.currentTimeMillis() / 1000L;
        start(REFETCH_NOTIFICATIONS_FROM_SERVER_RESTARABLE_ID);
    }

    /**
     * Keeps the passed list itself, so later changes the fragment makes to that list are seen on
     * the next onTakeView.
     */
    public void saveNotifications(ArrayList<Notification> notifications) {
        this.notifications = notifications;
    }
}
