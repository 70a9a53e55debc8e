/*
 * Shows the user's notifications in a swipe-to-refresh list, with loading, paging and clearing run
 * by the presenter. The presenter pushes data in through setAdapter, addNotifications,
 * onFetchError and onNotificationsCleared. The adapter calls back through the Interactor methods
 * for paging and taps. Scroll position is captured into savedLayoutManager when state is saved and
 * applied once, the next time data arrives. Each tap opens a screen chosen by notification type,
 * and two of those screens can return flag or delete results that reload the whole list.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evernote.android.state.State;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewWithSwipeBinding;
import norrerel.carnival.model.database.Notification;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.NotificationListAdapter;
import norrerel.carnival.ui.presenter.NotificationListFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.utils.SimplePaddingItemDecoration;

@RequiresPresenter(NotificationListFragmentPresenter.class)
public class NotificationListFragment extends BaseFragment<NotificationListFragmentPresenter> implements NotificationListAdapter.Interactor {

    /**
     * These two codes let onActivityResult tell results apart. Only the review and chat screens
     * are started for a result.
     */
    private static final int REQUEST_CODE_REVIEW_REPLY_ACTIVITY = 1;
    protected static final int REQUEST_CODE_CHAT_REPLY_ACTIVITY = 2;

    /**
     * Holds the layout-manager state that is waiting to be applied. Null means nothing is pending.
     */
    @State Parcelable savedLayoutManager;
    /**
     * Set in onCreateView and nulled in onDestroyView. Every view method here dereferences it, so
     * they assume a live view.
     */
    BasicRecyclerViewWithSwipeBinding binding;

    public static NotificationListFragment newInstance() {
        Bundle args = new Bundle();

        NotificationListFragment fragment = new NotificationListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BasicRecyclerViewWithSwipeBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();

        binding.coordinatorLayout.setBackgroundResource(R.color.bg_gray);

        // On recreation the spinner stays off, because the adapter's notifications were handed to
        // the presenter in onSaveInstanceState.
        if (savedInstanceState == null) {
            showProgressBar();
        }
        // The empty state shows by default. Only setAdapter or addNotifications hides it, and only
        // once they see items.
        showEmptyStateView();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new SimplePaddingItemDecoration(R.dimen.double_margin, true));

        // Pull-to-refresh asks the presenter to reload from the first page.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> getPresenter().requestReset());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Captured before the super call so savedLayoutManager holds the current scroll position
        // when the fragment's state is written.
        savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        // The adapter is null until the first setAdapter, so in that case there is nothing to hand
        // over.
        if (getAdapter() != null) {
            getPresenter().saveNotifications(getAdapter().getNotifications());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result counts only if it is OK, has data, and one of the extras matching its request
        // code is true. For example, a chat result with DELETE_CHAT_COMMENT true reloads the list,
        // but a chat result carrying only FLAG_REVIEW does nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_CHAT_REPLY_ACTIVITY &&
                    (data.getBooleanExtra("FLAG_CHAT_COMMENT", false) ||
                            data.getBooleanExtra("DELETE_CHAT_COMMENT", false))) {
                binding.swipeRefreshLayout.setRefreshing(true);
                getPresenter().requestReset();
            } else if (requestCode == REQUEST_CODE_REVIEW_REPLY_ACTIVITY &&
                    (data.getBooleanExtra("FLAG_REVIEW", false) ||
                            data.getBooleanExtra("DELETE_REVIEW", false))) {
                binding.swipeRefreshLayout.setRefreshing(true);
                getPresenter().requestReset();
            }
        }
    }

    /**
     * Replaces any existing adapter with one built from the full list and unread count. With an
     * empty list the empty state stays up and the spinner keeps running.
     */
    public void setAdapter(ArrayList<Notification> notifications, int unreadCount) {
        if (!notifications.isEmpty()) {
            hideEmptyStateView();
            hideProgressBar();
        }

        binding.recyclerView.setAdapter(new NotificationListAdapter(this, notifications, unreadCount));

        // Runs after the new adapter is set so the layout manager has rows to scroll to.
        restorePageIfNecessary();
    }

    /**
     * Appends a page to the existing adapter, so setAdapter must have run first.
     */
    public void addNotifications(ArrayList<Notification> notifications) {
        hideProgressBar();
        getAdapter().add(notifications);

        if (getAdapter().isPopulated()) {
            hideEmptyStateView();
        }

        restorePageIfNecessary();
    }

    /**
     * Applies the saved scroll position once and then clears it, so later pages don't jump back to
     * it.
     */
    private void restorePageIfNecessary() {
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
            savedLayoutManager = null;
        }
    }

    private NotificationListAdapter getAdapter() {
        return (NotificationListAdapter) binding.recyclerView.getAdapter();
    }

    private void showEmptyStateView() {
        binding.emptyStateView.emptyStateIcon.setImageResource(R.drawable.icon_circle_notifications);
        binding.emptyStateView.emptyStateTitle.setText(R.string.notifications_empty_state_title);
        binding.emptyStateView.emptyStateDescription.setText(R.string.notifications_empty_state_description);
        binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);
    }

    private void hideEmptyStateView() {
        binding.emptyStateView.getRoot().setVisibility(View.GONE);
    }

    public void showProgressBar() {
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    public void hideProgressBar() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Stops the spinner and tells the adapter its loading footer needs redrawing.
     */
    public void onFetchError() {
        hideProgressBar();
        getAdapter().notifyLoadingFooterChanged();
    }

    @Override
    public void requestNextPage() {
        getPresenter().requestNextPage();
    }

    @Override
    public void onNotificationClicked(Notification notification) {
        String type = notification.getType();
        // Unknown types fall through to default and do nothing. The type must not be null, since a
        // switch on a null String throws.
        switch (type) {
            case "review_venue":
            case "review_port":
            case "review_ship":
                startActivityForResult(ReviewReplyActivity.getActivityStartIntent(getContext(), notification.getReviewType(),
                        notification.getReviewId()), REQUEST_CODE_REVIEW_REPLY_ACTIVITY);
                break;

            case "user_message":
                startActivity(MessageThreadActivity.getActivityStartIntent(getContext(), notification.getUserId(), notification.getUsername()));
                break;

            case "user_friends":
                // Always opens the friends list of the signed-in user, not of the notification's
                // sender.
                startActivity(MyFriendsListActivity.getActivityStartIntent(getContext(), User.CurrentUser.getUserId()));
                break;

            case "port_comment":
            case "ship_comment":
            case "rollcall_comment":
                startActivityForResult(ChatReplyActivity.getActivityStartIntent(getContext(), notification.getChatSourceId(),
                        notification.getChatCommentType(), notification.getChatId()), REQUEST_CODE_CHAT_REPLY_ACTIVITY);
                break;

            case "pic":
                startActivity(NotificationPhotoCommentActivity.getActivityStartIntent(getContext(), notification.getPhotoId()));
                break;

            default:
                break;
        }
    }

    @Override
    public void onPhotoClicked(long photoId) {
        startActivity(NotificationPhotoDetailActivity.getActivityStartIntent(getContext(), photoId));
    }

    @Override
    public boolean canLoadMore() {
        return getPresenter().canLoadMore();
    }

    /**
     * Empties the current adapter in place rather than replacing it, so an adapter must already
     * exist.
     */
    public void onNotificationsCleared() {
        binding.swipeRefreshLayout.setRefreshing(false);
        getAdapter().reset(new ArrayList<>());
        showEmptyStateView();
    }

    public void clearNotificationsClicked() {
        AlertDialog deleteDialog = new AlertDialog.Builder(requireActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.clear_notifications)
                .setMessage(R.string.clear_notifications_confirm_message)
                .setPositiveButton(R.string.clear, (dialogInterface, i) -> {
                    // The clear runs only when canPerformUserAction returns true. The spinner
                    // shows until onNotificationsCleared stops it.
                    if (canPerformUserAction()) {
                        binding.swipeRefreshLayout.setRefreshing(true);
                        getPresenter().clearNotifications();
                    }
                })
                .setNegativeButton(R.string.no, (dialogInterface, i) -> dialogInterface.dismiss())
                .setCancelable(true)
                .create();

        deleteDialog.show();
    }
}
