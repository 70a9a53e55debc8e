/*
 * Shows a paged, searchable list of reviews for the source described by the start intent. The
 * presenter does the fetching and calls back setReviewListAdapter, addReviews and resetReviews.
 * onCreate reads the intent extras once and reuses them for the first fetch, for search-box
 * changes and for the close button, while swipe-to-refresh asks the presenter to reset. Adapter
 * callbacks either forward to the presenter or open dialogs and child activities, whose results
 * return through onActivityResult keyed by request code. The scroll position travels through
 * savedLayoutManager and is applied once, when list data next arrives. On finish, at most the
 * first three reviews are returned as the result.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evernote.android.state.State;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding.support.v7.widget.RxSearchView;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.ReviewAnalytics;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.databinding.BasicRecyclerViewWithSwipeAndFabBinding;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.ReviewListAdapter;
import norrerel.carnival.ui.presenter.ReviewListActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.CustomPaddingItemDecoration;
import norrerel.carnival.ui.view.utils.MarginItemDecoration;

@RequiresPresenter(ReviewListActivityPresenter.class)
public class ReviewListActivity extends BaseActivity<ReviewListActivityPresenter> implements ReviewListAdapter.Interactor {
    /**
     * Intent extra keys written by getActivityStartIntent and read back in onCreate, addReview and
     * onUserBlocked.
     */
    private static final String SOURCE_ARG = "SOURCE_ARG";
    private static final String SOURCE_ID_ARG = "SOURCE_ID_ARG";
    private static final String SOURCE_NAME_ARG = "SOURCE_NAME_ARG";
    private static final String SOURCE_SLUG_ARG = "SOURCE_SLUG_ARG";

    /**
     * Results for this code are read for REVIEW_LIST_POSITION together with REVIEW_LIKED or
     * FLAG_REVIEW.
     */
    private static final int REQUEST_CODE_FULL_REVIEW_ACTIVITY = 2;

    private static final int REQUEST_CODE_ADD_REVIEW = 1;
    /**
     * Has the same value 1 as REQUEST_CODE_ADD_REVIEW, so ReviewReplyActivity results go through
     * the add-review branches of onActivityResult.
     */
    private static final int REQUEST_CODE_REVIEW_REPLY_ACTIVITY = 1;

    /**
     * Result extra key set in finish, holding at most the first three reviews.
     */
    public static final String REPLACE_REVIEWS = "REPLACE_REVIEWS";

    /**
     * Assigned in onCreate; every method that touches views relies on onCreate having run first.
     */
    BasicRecyclerViewWithSwipeAndFabBinding binding;
    /**
     * Non-null only from a restore until restorePageIfNecessary applies it to the layout manager
     * and clears it.
     */
    @State Parcelable savedLayoutManager;

    /**
     * source must not be null, because onCreate reads source.objectType without a check; readers
     * of the id default to -1 when it is absent.
     */
    public static Intent getActivityStartIntent(Context activity, ReviewService.Source source, String reviewObjectSlug, long reviewObjectId, String reviewObjectName) {
        Intent intent = new Intent(activity, ReviewListActivity.class);
        intent.putExtra(SOURCE_ARG, source);
        intent.putExtra(SOURCE_SLUG_ARG, reviewObjectSlug);
        intent.putExtra(SOURCE_ID_ARG, reviewObjectId);
        intent.putExtra(SOURCE_NAME_ARG, reviewObjectName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BasicRecyclerViewWithSwipeAndFabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The title is the review_activity_title format string with the source name as its
        // argument.
        setTitle(String.format(getResources().getString(R.string.review_activity_title), getIntent().getStringExtra(SOURCE_NAME_ARG)));

        binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_gray));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new CustomPaddingItemDecoration(R.dimen.double_margin, R.dimen.double_margin, R.dimen.double_margin, R.dimen.single_margin, true));
        binding.recyclerView.addItemDecoration(new MarginItemDecoration(12, 0, 12, 0));

        binding.fabAdd.setOnClickListener((v) -> addReview());

        ReviewService.Source source = (ReviewService.Source) getIntent().getSerializableExtra(SOURCE_ARG);
        String slug = getIntent().getStringExtra(SOURCE_SLUG_ARG);
        // -1 when the extra is missing.
        long id = getIntent().getLongExtra(SOURCE_ID_ARG, -1);
        String name = getIntent().getStringExtra(SOURCE_NAME_ARG);

        ReviewAnalytics.logViewReviewList(this, source, slug, id);
        // The first fetch passes the search view's current query text as the filter.
        getPresenter().fetchReviews(slug, id, source, name, binding.searchView.getQuery().toString());

        //Hide the add button and show the search bar for port and ship reviews
        if (source.objectType.equalsIgnoreCase("ship") || source.objectType.equalsIgnoreCase("port")) {
            binding.fabAdd.setVisibility(View.GONE);
            binding.searchLayout.setVisibility(View.VISIBLE);
        }
        binding.searchView.setQueryHint(getString(R.string.search_reviews));

        // Replacing the close button's listener takes over its clearing: it empties the list,
        // fetches with an empty query, then clears the query text with submit set to true.
        View closeButton = binding.searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(view -> {
            getAdapter().clearReviews();
            getPresenter().fetchReviews(slug, id, source, name, "");

            binding.searchView.setQuery("", true);

            runOnUiThread(this::showProgressBar);
        });

        // Each query-text event is handled: empty text reloads the unfiltered list, and non-empty
        // text only shows the progress bar until it is submitted. Errors go to the generic error
        // dialog.
        addSubscription(RxSearchView
                .queryTextChangeEvents(binding.searchView)
                .subscribe(textEvent -> {

                    if (TextUtils.isEmpty(textEvent.queryText())) {
                        if (getAdapter() != null)
                            getAdapter().clearReviews();

                        getPresenter().fetchReviews(slug, id, source, name, "");
                        runOnUiThread(this::showProgressBar);

                    } else {
                        // Typing without submitting shows the progress bar but starts no fetch.
                        runOnUiThread (this::showProgressBar);

                        // On submit, the list is cleared and refetched with the query, so results
                        // replace rather than append.
                        if (textEvent.isSubmitted()) {
                            hideKeyboard(); //This is in response to the button being clicked on the keyboard
                            if (getAdapter() != null)
                                getAdapter().clearReviews();
                            getPresenter().fetchReviews(slug, id, source, name, textEvent.queryText().toString());
                        }
                    }

                }, this::showGenericErrorDialog));

        // A pull-to-refresh only asks the presenter to reset; new data comes back through
        // resetReviews.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> getPresenter().requestReset());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Assigned before super.onSaveInstanceState, so any state saving done there sees the
        // current scroll position.
        savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        // Reviews are saved only once an adapter has been set, since getAdapter() returns null
        // before the first page arrives.
        if (getAdapter() != null)
            getPresenter().saveReviews(getAdapter().getReviews());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode , data);

        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_ADD_REVIEW && data.hasExtra("ADD_REVIEW")) {
                // A newly added review is inserted at position 0, the top of the list.
                getPresenter().addReview(0, (Review) data.getParcelableExtra("ADD_REVIEW"));

            } else if (requestCode == REQUEST_CODE_ADD_REVIEW && data.hasExtra("REVIEW_LIST_POSITION")) {
                // One action is applied per result, checked in this order: replace, then flag,
                // then delete.
                int position = data.getIntExtra("REVIEW_LIST_POSITION", -1);

                if (data.hasExtra("REPLACE_REVIEW")) {
                    getPresenter().replaceReview(position, (Review) data.getParcelableExtra("REPLACE_REVIEW"));

                } else if (data.hasExtra("FLAG_REVIEW")) {
                    getPresenter().flagReview(position);

                } else if (data.hasExtra("DELETE_REVIEW")) {
                    getPresenter().deleteReview(position);
                }

            } else if (requestCode == REQUEST_CODE_FULL_REVIEW_ACTIVITY && data.hasExtra("REVIEW_LIST_POSITION")) {
                // Like takes precedence over flag when both extras are present.
                int position = data.getIntExtra("REVIEW_LIST_POSITION", -1);

                if (data.hasExtra("REVIEW_LIKED")) {
                    getPresenter().setReviewLike(position, data.getBooleanExtra("REVIEW_LIKED", false));

                } else if (data.hasExtra("FLAG_REVIEW")) {
                    getPresenter().flagReview(position);
                }
            }
        }
    }

    @Override
    public void finish() {
        // With no adapter yet, no list has arrived, so the activity finishes without setting a
        // result.
        if (getAdapter() == null) {
            super.finish();
            return;
        }
        Intent intent = new Intent();
        // For example, with 10 reviews, subList(0, 3) is copied into a new 3-item list; with 2
        // reviews, the adapter's list is passed as it is.
        if(getAdapter().getReviews().size() > 3){
            intent.putParcelableArrayListExtra(REPLACE_REVIEWS, new ArrayList<>(getAdapter().getReviews().subList(0, 3)));
        } else {
            intent.putParcelableArrayListExtra(REPLACE_REVIEWS, getAdapter().getReviews());
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Only PORT and SHIP sources open an add screen, and both report back under
     * REQUEST_CODE_ADD_REVIEW; any other source does nothing.
     */
    public void addReview(){
        ReviewService.Source source = getPresenter().getSource();
        if(source.equals(ReviewService.Source.PORT)){
            startActivityForResult(AddPortReviewActivity.getActivityStartIntent(this, getIntent().getStringExtra(SOURCE_SLUG_ARG), getIntent().getLongExtra(SOURCE_ID_ARG, -1)), REQUEST_CODE_ADD_REVIEW);
        } else if (source.equals(ReviewService.Source.SHIP)){
            startActivityForResult(AddShipReviewActivity.getActivityStartIntent(this, getIntent().getStringExtra(SOURCE_SLUG_ARG), getIntent().getLongExtra(SOURCE_ID_ARG, -1)), REQUEST_CODE_ADD_REVIEW);
        }
    }

    @Override
    public void startProfileActivity(User user) {
        startActivity(ProfileActivity.getActivityStartIntent(this, user));
    }

    @Override
    public void startSourceDetailActivity(Review review) {
        // Not used on this activity
    }

    @Override
    public void startReviewReplyActivity(int position, Review review, boolean edit) {
        // Uses request code 1, so the reply result is matched as an add-review result.
        startActivityForResult(ReviewReplyActivity.getActivityStartIntent(this, review, position, edit), REQUEST_CODE_REVIEW_REPLY_ACTIVITY);
    }

    @Override
    public void startFullReviewActivity(int position, Review review, boolean edit) {
        startActivityForResult(FullReviewActivity.getActivityStartIntent(this, review, position, edit), REQUEST_CODE_FULL_REVIEW_ACTIVITY);
    }

    @Override
    public void likeReview(int position, Review review) {
        getPresenter().likeReview(position, review);
    }

    @Override
    public void unlikeReview(int position, Review review) {
        getPresenter().unlikeReview(position, review);
    }

    @Override
    public void deleteReview(int position) {
        // The review is removed from the adapter only on confirmation, and removeReview's return
        // value goes to the presenter with its position.
        showDialog(
                new AlertDialog.Builder(this)
                        .setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.review)))
                        .setMessage(getString(R.string.delete_confirm_dialog_message))
                        .setPositiveButton(R.string.delete, (dialog, which) -> {
                            getPresenter().deleteReview(position, getAdapter().removeReview(position));
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create()
        );
    }

    @Override
    public void flagReview(int position) {
        // Works like deleteReview: confirming removes the review from the adapter and passes it to
        // the presenter's flagReview.
        showDialog(
                new AlertDialog.Builder(this)
                        .setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.review)))
                        .setMessage(getString(R.string.flag_confirm_dialog_message))
                        .setPositiveButton(R.string.flag, (dialog, which) -> getPresenter().flagReview(position, getAdapter().removeReview(position)))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create()
        );
    }

    @Override
    public void blockUser(int position, Review review) {
        // Shown straight away with show() rather than through showDialog; on confirmation the
        // review's user is passed to the presenter.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.block_user_confirm_title))
                .setMessage(getString(R.string.block_user_confirm_message))
                .setPositiveButton(R.string.block, (dialog, which) -> getPresenter().blockUser(review.getUser()))
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss()).show();
    }

    @Override
    public void flagAndBlock(int position) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.flag_and_block_confirm_title))
                .setMessage(getString(R.string.flag_and_block_confirm_message))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // The review stays in the adapter here. The user is blocked first, then the
                    // same review is flagged.
                    getPresenter().blockUser(getAdapter().getReviews().get(position).getUser());
                    getPresenter().flagReview(position, getAdapter().getReviews().get(position));
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss()).show();
    }

    @Override
    public void addSubscription(int position, Review review) {
        getPresenter().addSubscription(position, review);
    }

    @Override
    public void deleteSubscription(int position, Review review) {
        getPresenter().deleteSubscription(position, review);
    }

    @Override
    public boolean canLoadMore() {
        // Paging decisions and next-page requests are left to the presenter.
        return getPresenter().canLoadMore();
    }

    @Override
    public void requestNextPage() {
        getPresenter().requestNextPage();
    }

    /**
     * Called with the first page. It hides the progress bar, installs a new adapter that replaces
     * any earlier one, then applies any saved scroll position.
     */
    public void setReviewListAdapter(ArrayList<Review> reviewList, ReviewService.Source source) {
        hideProgressBar();

        binding.recyclerView.setAdapter(new ReviewListAdapter(this, reviewList));
        restorePageIfNecessary();
    }

    /**
     * Applies the saved scroll state once, then clears it so that later pages do not scroll back
     * to it.
     */
    private void restorePageIfNecessary() {
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
            savedLayoutManager = null;
        }
    }

    /**
     * An adapter must already be set by setReviewListAdapter; otherwise getAdapter() returns null.
     */
    public void addReviews(List<Review> reviews) {
        hideProgressBar();
        getAdapter().addReviews(reviews);
        restorePageIfNecessary();
    }

    /**
     * Replaces all items; an empty list shows the empty-state view and a non-empty list hides it.
     */
    public void resetReviews(ArrayList<Review> data) {
        hideProgressBar();
        getAdapter().resetReviews(data);

        if(data.isEmpty()) {
            showEmptyStateView();
        } else {
            hideEmptyStateView();
        }
    }

    private void showEmptyStateView() {
        binding.emptyStateViewLayout.emptyStateIcon.setImageResource(R.drawable.icon_circle_reviews);
        binding.emptyStateViewLayout.emptyStateTitle.setText(R.string.no_reviews_title);
        binding.emptyStateViewLayout.emptyStateDescription.setText(R.string.no_reviews_message);
        binding.emptyStateViewLayout.getRoot().setVisibility(View.VISIBLE);
    }

    private void hideEmptyStateView() {
        binding.emptyStateViewLayout.getRoot().setVisibility(View.GONE);
    }

    public void replaceReview(int position, Review review) {
        getAdapter().replaceReview(position, review);
    }

    /**
     * Puts a review back into the adapter at the given position.
     */
    public void restoreReview(int position, Review review) {
        getAdapter().addReview(position, review);
    }

    /**
     * False when no adapter has been set yet, and otherwise whatever the adapter reports.
     */
    public boolean isAdapterPopulated() {
        return getAdapter() != null && getAdapter().isPopulated();
    }

    public void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

    public void disableSwipeToRefresh() {
        binding.swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Null until setReviewListAdapter has run, which is why several callers check it first.
     */
    public ReviewListAdapter getAdapter() {
        return ((ReviewListAdapter) binding.recyclerView.getAdapter());
    }

    /**
     * The message inserts users_review_lowercase, filled with the other user's name, into the
     * added or deleted snackbar text.
     */
    public void onNotificationPrefsChanged(final String OTHER_USER_NAME, final boolean IS_ADD_SUBSCRIPTION) {
        final String REVIEWER_PHRASE = getString(R.string.users_review_lowercase, OTHER_USER_NAME);
        final String MESSAGE = IS_ADD_SUBSCRIPTION
                ? getString(R.string.snackbar_added_subscription, REVIEWER_PHRASE)
                : getString(R.string.snackbar_deleted_subscription, REVIEWER_PHRASE);
        Snackbar.make(binding.coordinatorLayout, MESSAGE, Snackbar.LENGTH_LONG).show();
    }

    /**
     * After a block, the app is notified and the list is refetched with the current query,
     * re-reading the same intent extras as onCreate.
     */
    public void onUserBlocked() {
        NorreRelApp.onUserBlocked();
        ReviewService.Source source = (ReviewService.Source) getIntent().getSerializableExtra(SOURCE_ARG);
        String slug = getIntent().getStringExtra(SOURCE_SLUG_ARG);
        long id = getIntent().getLongExtra(SOURCE_ID_ARG, -1);

        ReviewAnalytics.logViewReviewList(this, source, slug, id);
        String name = getIntent().getStringExtra(SOURCE_NAME_ARG);
        getPresenter().fetchReviews(slug, id, source, name, binding.searchView.getQuery().toString());

        // Only the SHIP source hides the add button again here.
        if (source.equals(ReviewService.Source.SHIP)) {
            binding.fabAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity requireActivity() {
        return this;
    }

}
