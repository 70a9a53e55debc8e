/*
 * Shows the reviews written by one user, passed in the start Intent, in a swipe-to-refresh list.
 * The activity only renders: loading, paging, liking, flagging and deleting are forwarded to the
 * presenter, which calls back into addReviews, resetReviews, setAdapter and related methods to
 * update the adapter. Results from the reply and full-review screens come back through
 * onActivityResult and become presenter calls keyed by list position. The list scroll state is
 * captured in savedLayoutManager when state is saved and applied once, after the first data
 * arrives, then cleared.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evernote.android.state.State;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.Source;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.databinding.BasicRecyclerViewWithSwipeBinding;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.ReviewListAdapter;
import norrerel.carnival.ui.adapter.UserReviewListAdapter;
import norrerel.carnival.ui.presenter.UserReviewListActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.MarginItemDecoration;
import norrerel.carnival.ui.view.utils.SimplePaddingItemDecoration;

@SuppressWarnings("unchecked")
@RequiresPresenter(UserReviewListActivityPresenter.class)
public class UserReviewListActivity extends BaseActivity<UserReviewListActivityPresenter> implements ReviewListAdapter.Interactor {

    /**
     * Request codes let onActivityResult tell which screen returned, since each screen returns
     * different extras.
     */
    private static final int REQUEST_CODE_REVIEW_REPLY_ACTIVITY = 1;
    private static final int REQUEST_CODE_FULL_REVIEW_ACTIVITY = 2;

    BasicRecyclerViewWithSwipeBinding binding;
    /**
     * Holds the layout manager's scroll state between saving and the first time data is shown
     * again, and is null otherwise.
     */
    @State Parcelable savedLayoutManager;

    private static final String USER_ARG = "USER_ARG";

    public static Intent getActivityStartIntent(Context context, User selectedUser) {
        Intent intent = new Intent(context, UserReviewListActivity.class);
        intent.putExtra(USER_ARG, (Parcelable) selectedUser);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BasicRecyclerViewWithSwipeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        User selectedUser = getIntent().getParcelableExtra(USER_ARG);
        // The username with "'s" appended fills the placeholder in the title string, so a user
        // named Ann gives a title built from "Ann's".
        setTitle(String.format(getResources().getString(R.string.review_activity_title), selectedUser.getUsername() + "'s"));

        binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_gray));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new SimplePaddingItemDecoration(R.dimen.double_margin, true));
        binding.recyclerView.addItemDecoration(new MarginItemDecoration(12, 0, 12, 0));

        showProgressBar();
        // A pull-to-refresh asks the presenter to start over rather than fetching the next page.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> getPresenter().requestReset());

        // Reviews are fetched only on first creation; after recreation from saved state no fetch
        // is started here.
        if (savedInstanceState == null) {
            getPresenter().fetchReviews(selectedUser);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results with no data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_REVIEW_REPLY_ACTIVITY
                    && data.hasExtra("REVIEW_LIST_POSITION")) {
                // The position is read only once the extra is known to be present.
                int listPosition = data.getIntExtra("REVIEW_LIST_POSITION", -1);
                // Only one action applies per result, checked in the order replace, flag, delete,
                // so a result carrying both REPLACE_REVIEW and FLAG_REVIEW only replaces.
                if (data.hasExtra("REPLACE_REVIEW")) {
                    getPresenter().replaceReview(listPosition, data.getParcelableExtra("REPLACE_REVIEW"));
                } else if (data.hasExtra("FLAG_REVIEW")) {
                    getPresenter().flagReview(listPosition);
                } else if (data.hasExtra("DELETE_REVIEW")) {
                    getPresenter().deleteReview(listPosition);
                }
            } else if (requestCode == REQUEST_CODE_FULL_REVIEW_ACTIVITY
                    && data.hasExtra("REVIEW_LIST_POSITION")) {
                int listPosition = data.getIntExtra("REVIEW_LIST_POSITION", -1);
                // A like change takes precedence over a flag when both extras are present.
                if (data.hasExtra("REVIEW_LIKED")) {
                    getPresenter().updateLike(listPosition, data.getBooleanExtra("REVIEW_LIKED", false));
                } else if (data.hasExtra("FLAG_REVIEW")) {
                    getPresenter().flagReview(listPosition);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Captured before calling super, so anything that writes saved state during that call sees
        // the current scroll position; the layout manager was set in onCreate, so it is not null
        // here.
        savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        // The adapter is null until setAdapter has run, and then there are no reviews to hand to
        // the presenter.
        if (getAdapter() != null) {
            getPresenter().saveReviews(getAdapter().getReviews());
        }
        super.onSaveInstanceState(outState);
    }

    private void showEmptyStateView() {
        User selectedUser = getIntent().getParcelableExtra(USER_ARG);
        binding.emptyStateView.emptyStateIcon.setImageResource(R.drawable.icon_circle_reviews);
        binding.emptyStateView.emptyStateTitle.setText(R.string.user_reviews_empty_state_title);
        // The text for the user's own reviews is used only when someone is logged in and the shown
        // user's id equals the current user's id; anyone else's empty list gets the generic text.
        if (User.CurrentUser.isLoggedIn() && selectedUser.getId().longValue() == User.CurrentUser.getUserId()) {
            binding.emptyStateView.emptyStateDescription.setText(R.string.my_reviews_empty_state_description);
        } else {
            binding.emptyStateView.emptyStateDescription.setText(R.string.user_reviews_empty_state_description);
        }
        binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);
    }

    private void hideEmptyStateView() {
        binding.emptyStateView.getRoot().setVisibility(View.GONE);
    }

    public void showProgressBar() {
        // The refresh spinner is not shown over a list that already has items.
        if (!isAdapterPopulated()) {
            binding.swipeRefreshLayout.setRefreshing(true);
        }
    }

    public void hideProgressBar() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Appends a page, then applies any pending scroll state so it lands on the restored contents.
     */
    public void addReviews(List<Review> reviews) {
        hideProgressBar();
        getAdapter().addReviews(reviews);
        restorePageIfNecessary();
        // Emptiness is judged on the whole adapter list, not the new page, so an empty page after
        // 20 loaded reviews still shows the list.
        if (getAdapter().getReviews().isEmpty()) {
            showEmptyStateView();
        } else {
            hideEmptyStateView();
        }
    }

    public void resetReviews(ArrayList<Review> reviews) {
        hideProgressBar();
        getAdapter().resetReviews(reviews);
        // Unlike addReviews, the check uses the new list, because the reset replaces all previous
        // items.
        if (reviews.isEmpty()) {
            showEmptyStateView();
        } else {
            hideEmptyStateView();
        }
    }

    public void replaceReview(int reviewListPosition, Review review) {
        getAdapter().replaceReview(reviewListPosition, review);
    }

    /**
     * Puts a review back at its old position, the inverse of removeReview in the flag and delete
     * dialogs.
     */
    public void restoreReview(int reviewListPosition, Review review) {
        getAdapter().addReview(reviewListPosition, review);
    }

    private void restorePageIfNecessary() {
        // Applied only once and then cleared, so later pages don't scroll the list back to the
        // saved position.
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
            savedLayoutManager = null;
        }
    }

    public UserReviewListAdapter getAdapter() {
        return (UserReviewListAdapter) binding.recyclerView.getAdapter();
    }

    /**
     * Creates a new adapter on every call; the spinner stays up for an empty list until later data
     * or a reset hides it.
     */
    public void setAdapter(ArrayList<Review> reviews) {
        if (!reviews.isEmpty()) {
            hideProgressBar();
        }
        binding.recyclerView.setAdapter(new UserReviewListAdapter(this, reviews));
        restorePageIfNecessary();
    }

    public boolean isAdapterPopulated() {
        return getAdapter() != null && getAdapter().isPopulated();
    }

    @Override
    public void startReviewReplyActivity(int listPosition, Review review, boolean replyFieldFocused) {
        startActivityForResult(ReviewReplyActivity.getActivityStartIntent(this, review, listPosition, replyFieldFocused),
                REQUEST_CODE_REVIEW_REPLY_ACTIVITY);
    }

    @Override
    public void startFullReviewActivity(int listPosition, Review review, boolean replyFieldFocused) {
        startActivityForResult(FullReviewActivity.getActivityStartIntent(this, review, listPosition, replyFieldFocused),
                REQUEST_CODE_FULL_REVIEW_ACTIVITY);
    }

    @Override
    public void startProfileActivity(User user) {
        startActivity(ProfileActivity.getActivityStartIntent(this, user));
    }

    @Override
    public void flagReview(int listPosition) {
        // Nothing is removed until the user confirms in the dialog.
        showDialog(new AlertDialog.Builder(this)
                .setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.review)))
                .setMessage(getString(R.string.flag_confirm_dialog_message))
                .setPositiveButton(R.string.flag, (dialog, which) ->
                        getPresenter().flagReview(listPosition, getAdapter().removeReview(listPosition)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create());
    }

    @Override
    public void deleteReview(int listPosition) {
        showDialog(new AlertDialog.Builder(this)
                .setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.review)))
                .setMessage(getString(R.string.delete_confirm_dialog_message))
                .setPositiveButton(R.string.delete, (dialog, which) ->
                        getPresenter().deleteReview(listPosition, getAdapter().removeReview(listPosition)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create());
    }

    @Override
    public void blockUser(int listPosition, Review review) {
        getPresenter().blockUser(listPosition, review);
    }

    @Override
    public void flagAndBlock(int listPosition) {
        // flagReview only opens the dialog, so the review is still at listPosition when blockUser
        // reads it on the next line.
        flagReview(listPosition);
        blockUser(listPosition, getAdapter().getReviews().get(listPosition));
    }

    @Override
    public void unlikeReview(int listPosition, Review review) {
        getPresenter().unlikeReview(listPosition, review);
    }

    @Override
    public void likeReview(int listPosition, Review review) {
        getPresenter().likeReview(listPosition, review);
    }

    @Override
    public void startSourceDetailActivity(Review review) {
        // Only ship and port reviews open a detail screen; any other source does nothing.
        if (review.getSource() == ReviewService.Source.SHIP) {
            startActivity(ShipDetailActivity.getActivityStartIntent(this, review.getSourceSlug(), review.getSourceName(), Source.UserReview));
        } else if (review.getSource() == ReviewService.Source.PORT) {
            startActivity(PortDetailActivity.getActivityStartIntent(this, review.getSourceSlug(), review.getSourceName(), Source.UserReview));
        }
    }

    @Override
    public void requestNextPage() {
        getPresenter().requestNextPage();
    }

    @Override
    public boolean canLoadMore() {
        return getPresenter().canLoadMore();
    }

    @Override
    public void addSubscription(int listPosition, Review review) {
        getPresenter().addSubscription(listPosition, review);
    }

    @Override
    public void deleteSubscription(int listPosition, Review review) {
        getPresenter().deleteSubscription(listPosition, review);
    }

    public void onNotificationPrefsChanged(String username, boolean subscribed) {
        // The username is first put into a possessive phrase, which is then placed into the added
        // or deleted message chosen by subscribed.
        String name = getString(R.string.users_review_lowercase, username);
        String verb = subscribed ? getString(R.string.snackbar_added_subscription, name) : getString(R.string.snackbar_deleted_subscription, name);
        Snackbar.make(binding.coordinatorLayout, verb, Snackbar.LENGTH_LONG).show();
    }

    public void onUserBlocked() {
        // The app is told about the block before this screen closes, since the list may show
        // content from the blocked user.
        NorreRelApp.onUserBlocked();
        finish();
    }

    /**
     * Returns this activity itself for callers of the Interactor interface that need an Activity.
     */
    @Override
    public Activity requireActivity() {
        return this;
    }
}
