/*
 * The presenter loads the full review and answers through setAdapter, which builds a
 * FullReviewAdapter; the adapter calls back through the Interactor methods for likes, replies,
 * flags and navigation. Likes and flags change the loaded review at once and then ask the
 * presenter to send the request, and its answers come back through onReplyPosted, replaceReply,
 * restoreReply and onReviewFlagged. Like changes and posted replies are counted in reviewLiked and
 * commentsAdded, which finish() turns into the result. Child fragments sit on the back stack, and
 * a back stack listener shows the review again once they are all popped.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.ReviewAnalytics;
import norrerel.carnival.cruiselinesdk.model.data.ChatCommentEntity;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.VenueReview;
import norrerel.carnival.cruiselinesdk.model.response.ChatPostResponse;
import norrerel.carnival.cruiselinesdk.model.response.FullReviewResponse;
import norrerel.carnival.databinding.FullReviewActivityBinding;
import norrerel.carnival.databinding.FullReviewVenueReviewsBinding;
import norrerel.carnival.model.WriteCruiseReview;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ChatComment;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.FullReviewAdapter;
import norrerel.carnival.ui.adapter.VenueReviewsAdapter;
import norrerel.carnival.ui.presenter.FullReviewActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.dialog.AddReviewCommentDialogFragment;

/**
 * A full cruise (ship) review with its ratings, photos, ports, venue reviews and comments. It is
 * opened with a review from a list (shown at once while the full review loads), with a review id,
 * or with a review written on this device that is shown without fetching. "View all" comments and
 * venue reviews open in a child fragment over the review. A caller that passed a list position
 * gets it back as REVIEW_LIST_POSITION, with REVIEW_LIKED, FLAG_REVIEW or COMMENTS_ADDED.
 */
@RequiresPresenter(FullReviewActivityPresenter.class)
public class FullReviewActivity extends BaseActivity<FullReviewActivityPresenter>
        implements FullReviewAdapter.Interactor, AddReviewCommentDialogFragment.AddReviewCommentCallback {

    private static final String REVIEW_ARG = "REVIEW_ARG";
    private static final String REVIEW_ID_ARG = "REVIEW_ID_ARG";
    private static final String WRITE_CRUISE_REVIEW_ARG = "WRITE_CRUISE_REVIEW_ARG";
    private static final String PARENT_LIST_POSITION_ARG = "PARENT_LIST_POSITION_ARG";
    /**
     * When true on first creation, onCreate opens the comment dialog.
     */
    private static final String OPEN_REPLY_ARG = "OPEN_REPLY_ARG";
    public static final String REVIEW_LIST_POSITION = "REVIEW_LIST_POSITION";
    public static final String REVIEW_LIKED = "REVIEW_LIKED";
    public static final String FLAG_REVIEW = "FLAG_REVIEW";
    public static final String COMMENTS_ADDED = "COMMENTS_ADDED";
    private static final String VENUE_REVIEWS_FRAGMENT_TAG = "VenueReviewsFragment";
    /**
     * Carries hasSubmittedAnalytics over recreation so the view is logged once.
     */
    private static final String HAS_SUBMITTED_ANALYTICS_STATE = "HAS_SUBMITTED_ANALYTICS_STATE";
    /**
     * The venue reviews are saved as a Gson JSON string under this key.
     */
    private static final String VENUE_REVIEWS_STATE = "VENUE_REVIEWS_STATE";

    FullReviewActivityBinding binding;
    /**
     * Set after the first view is logged, then saved and restored with the state.
     */
    boolean hasSubmittedAnalytics;
    /**
     * The like state to hand back, or null while the user has not changed it.
     */
    private Boolean reviewLiked;
    /**
     * Counts replies posted during this visit; finish() hands it back only when it is above zero.
     */
    private int commentsAdded;
    /**
     * Replies taken out of the review while their flag is sent, by id, so a failed flag can put
     * them back.
     */
    private final HashMap<Long, ChatCommentEntity> flaggedReplies = new HashMap<>();
    /**
     * The venue reviews the venue reviews fragment shows, kept with the saved state so a restored
     * fragment shows them again.
     */
    private List<VenueReview> venueReviews = new ArrayList<>();

    /**
     * openReply opens the comment dialog at once. The position is only handed back in the result.
     */
    public static Intent getActivityStartIntent(Context context, Review review, int parentPosition, boolean openReply) {
        Intent intent = new Intent(context, FullReviewActivity.class);
        intent.putExtra(REVIEW_ARG, review);
        intent.putExtra(PARENT_LIST_POSITION_ARG, parentPosition);
        intent.putExtra(OPEN_REPLY_ARG, openReply);
        return intent;
    }

    /**
     * No list review to show, so the progress bar stays until setAdapter.
     */
    public static Intent getActivityStartIntent(Context context, long reviewId, int parentPosition) {
        Intent intent = new Intent(context, FullReviewActivity.class);
        intent.putExtra(REVIEW_ID_ARG, reviewId);
        intent.putExtra(PARENT_LIST_POSITION_ARG, parentPosition);
        return intent;
    }

    /**
     * Shows a review kept on this device; nothing is fetched.
     */
    public static Intent getActivityStartIntent(Context context, WriteCruiseReview review) {
        // No list position is passed, so finish() hands back -1.
        Intent intent = new Intent(context, FullReviewActivity.class);
        intent.putExtra(WRITE_CRUISE_REVIEW_ARG, review);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            hasSubmittedAnalytics = savedInstanceState.getBoolean(HAS_SUBMITTED_ANALYTICS_STATE, false);
            // Rebuilt from the JSON written in onSaveInstanceState; a restored
            // VenueReviewsFragment reads this list when it builds its view.
            venueReviews = new Gson().fromJson(savedInstanceState.getString(VENUE_REVIEWS_STATE),
                    new TypeToken<List<VenueReview>>() {}.getType());
        }
        binding = FullReviewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.user_review);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A review written on this device is shown as it is; the presenter is not started.
        if (getIntent().hasExtra(WRITE_CRUISE_REVIEW_ARG)) {
            WriteCruiseReview writeCruiseReview = getIntent().getParcelableExtra(WRITE_CRUISE_REVIEW_ARG);
            binding.progressBar.setVisibility(View.GONE);
            binding.recyclerView.setAdapter(new FullReviewAdapter(this, writeCruiseReview, this));
            ReviewAnalytics.logViewReview(this, writeCruiseReview);
        } else if (getPresenter().getReview() == null && !getPresenter().isLoading()) {
            // The review from the list is shown while the full review loads.
            if (getIntent().hasExtra(REVIEW_ARG)) {
                // The branch above only starts a load when the presenter has neither a review nor
                // a load in progress, so a recreated activity does not load again.
                Review review = getIntent().getParcelableExtra(REVIEW_ARG);
                binding.progressBar.setVisibility(View.GONE);
                binding.recyclerView.setAdapter(new FullReviewAdapter(this, review, this));
                getPresenter().init(review.getId());
            } else {
                // -1 stands in when the intent carries no review id.
                getPresenter().init(getIntent().getLongExtra(REVIEW_ID_ARG, -1));
            }
        }

        // The review stays hidden under a child fragment, also one restored after recreation; it
        // shows again once the fragment is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            binding.recyclerView.setVisibility(View.GONE);
        }
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // Once every child fragment is popped, the review comes back along with its title.
                binding.commentsFragmentHolder.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                setTitle(R.string.user_review);
            }
        });

        // Only on first creation, so a rotation does not open the dialog again.
        if (savedInstanceState == null && getIntent().getBooleanExtra(OPEN_REPLY_ARG, false)) {
            startReply();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(HAS_SUBMITTED_ANALYTICS_STATE, hasSubmittedAnalytics);
        outState.putString(VENUE_REVIEWS_STATE, new Gson().toJson(venueReviews));
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // -1 when the activity was started without a list position.
        data.putExtra(REVIEW_LIST_POSITION, getIntent().getIntExtra(PARENT_LIST_POSITION_ARG, -1));
        if (reviewLiked != null) {
            data.putExtra(REVIEW_LIKED, reviewLiked.booleanValue());
        }
        if (commentsAdded > 0) {
            data.putExtra(COMMENTS_ADDED, commentsAdded);
        }
        // The result is RESULT_OK on every finish, with or without changes.
        setResult(RESULT_OK, data);
        super.finish();
    }

    public void setAdapter(FullReviewResponse review) {
        // Logged once per screen, not again after rotation.
        if (!hasSubmittedAnalytics) {
            ReviewAnalytics.logViewReview(this, review);
            hasSubmittedAnalytics = true;
        }
        binding.progressBar.setVisibility(View.GONE);
        refreshViews();
    }

    public FullReviewResponse getReview() {
        return getPresenter().getReview();
    }

    /**
     * Rebuilds the review, and the comments fragment when it is showing, from the current review.
     */
    public void refreshViews() {
        // Null while loading, and for a review opened from WriteCruiseReview, so nothing is
        // rebuilt then.
        if (getReview() == null) {
            return;
        }
        // A new adapter is built on each refresh rather than the old one being updated.
        binding.recyclerView.setAdapter(new FullReviewAdapter(this, getReview(), this));

        ReviewCommentsFragment commentsFragment =
                (ReviewCommentsFragment) getSupportFragmentManager().findFragmentByTag(ReviewCommentsFragment.TAG);
        // The comments fragment may be in the manager without a view; it is only refreshed when
        // its view exists.
        if (commentsFragment != null && commentsFragment.getView() != null) {
            commentsFragment.setAdapter(this);
        }
    }

    public void scrollDown() {
        // Scrolling by the full content height reaches the bottom, for example to show a newly
        // added reply.
        binding.recyclerView.smoothScrollBy(0, binding.recyclerView.computeVerticalScrollRange());
    }

    public void onReplyPosted(ChatPostResponse response) {
        hideDialog();
        // The new reply is added to the loaded review's comments; the views are not rebuilt here.
        getReview().getComments().getChat().add(response.getChatCommentEntity());
        commentsAdded++;
    }

    public void onPostReplyError() {
        hideDialog();
    }

    /**
     * Brings the reply's like state in the review in line with the reply.
     */
    public void replaceReply(ChatComment chatComment) {
        // Removes the id by value and adds it back only if the reply is liked; a reply that is now
        // unliked ends with its id absent.
        getReview().getComments().getMyLikes().remove(Long.valueOf(chatComment.getId()));
        if (chatComment.hasLiked()) {
            getReview().getComments().getMyLikes().add(chatComment.getId());
        }
    }

    /**
     * Puts back a reply whose flag failed.
     */
    public void restoreReply(ChatComment chatComment) {
        // Null when the reply is not among the removed ones, in which case only the views are
        // refreshed.
        ChatCommentEntity entity = flaggedReplies.remove(chatComment.getId());
        if (entity != null) {
            getReview().getComments().getChat().add(entity);
        }
        refreshViews();
    }

    /**
     * Reached only for a review opened without a list position; otherwise the caller flags it.
     */
    public void onReviewFlagged() {
        hideDialog();

        Intent data = new Intent();
        data.putExtra(FLAG_REVIEW, true);
        setResult(RESULT_OK, data);

        // super.finish() skips this class's finish(), so the FLAG_REVIEW result set here is not
        // replaced by the one finish() builds.
        super.finish();
    }

    private void showChildFragment(Fragment fragment, String tag) {
        binding.commentsFragmentHolder.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        // The tag is also the back stack name; Back pops the child, and the listener in onCreate
        // shows the review once the stack is empty.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.comments_fragment_holder, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    public void viewAllCommentsClicked() {
        showChildFragment(new ReviewCommentsFragment(), ReviewCommentsFragment.TAG);
    }

    @Override
    public void viewAllVenueReviewsClicked(List<VenueReview> reviews) {
        // Stored before the fragment is shown, because the fragment reads this field and the saved
        // state keeps it.
        venueReviews = reviews;
        showChildFragment(new VenueReviewsFragment(), VENUE_REVIEWS_FRAGMENT_TAG);
    }

    @Override
    public void viewVenueReview(VenueReview review) {
        startActivity(VenueDetailActivity.getActivityStartIntent(this, review.getShipFeature().getId(), review.getVenueName()));
    }

    @Override
    public void viewAllPhotosClicked(String photoListId) {
        startActivity(PhotosListActivity.getActivityStartIntent(this, photoListId));
    }

    @Override
    public void likeComment(ChatComment chatComment) {
        // Does nothing when canPerformUserAction returns false.
        if (canPerformUserAction()) {
            // The like shows at once in the loaded review, before the presenter sends it.
            getReview().getComments().getMyLikes().add(chatComment.getId());
            getPresenter().likeReply(chatComment);
        }
    }

    @Override
    public void unlikeComment(ChatComment chatComment) {
        if (canPerformUserAction()) {
            getReview().getComments().getMyLikes().remove(Long.valueOf(chatComment.getId()));
            getPresenter().unlikeReply(chatComment);
        }
    }

    @Override
    public void likeReview(long reviewId) {
        if (canPerformUserAction()) {
            // The list review shown while loading has no full review to keep the like in.
            if (getReview() != null) {
                getReview().getMyLikes().add(reviewId);
            }
            // Recorded even without a loaded review, so finish() still hands the like back.
            reviewLiked = true;
            getPresenter().likeReview(reviewId);
        }
    }

    @Override
    public void unlikeReview(long reviewId) {
        if (canPerformUserAction()) {
            if (getReview() != null) {
                getReview().getMyLikes().remove(Long.valueOf(reviewId));
            }
            reviewLiked = false;
            getPresenter().unlikeReview(reviewId);
        }
    }

    @Override
    public void verifiedFlagClicked() {
        showDialog(new AlertDialog.Builder(this)
                .setMessage(R.string.verified_review_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create());
    }

    @Override
    public void showFlagReviewConfirmDialog() {
        if (!canPerformUserAction()) {
            return;
        }
        // The dialog title is filled with the word for a review; the reply dialog below uses the
        // word for a reply.
        showDialog(new AlertDialog.Builder(this)
                .setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.review)))
                .setMessage(getString(R.string.flag_confirm_dialog_message))
                .setPositiveButton(R.string.flag, (dialogInterface, i) -> {
                    // A review from a list is flagged by the caller: the result carries the flag
                    // and the position and no request is made here. Otherwise the presenter flags
                    // it and onReviewFlagged ends the activity.
                    if (getIntent().hasExtra(REVIEW_ARG)) {
                        Intent data = new Intent();
                        data.putExtra(FLAG_REVIEW, true);
                        data.putExtra(REVIEW_LIST_POSITION, getIntent().getIntExtra(PARENT_LIST_POSITION_ARG, -1));
                        setResult(RESULT_OK, data);
                        super.finish();
                    } else {
                        showProgressDialogFragment(getString(R.string.flagging_review));
                        getPresenter().flagReview();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .create());
    }

    /**
     * The reply leaves the review at once and is put back if the flag fails.
     */
    @Override
    public void showFlagReplyConfirmDialog(long replyId) {
        if (!canPerformUserAction()) {
            return;
        }
        showDialog(new AlertDialog.Builder(this)
                .setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.reply)))
                .setMessage(getString(R.string.flag_confirm_dialog_message))
                .setPositiveButton(R.string.flag, (dialogInterface, i) -> {
                    // Searches the reply by id; the break right after the removal ends the loop
                    // once the list has changed.
                    for (ChatCommentEntity entity : getReview().getComments().getChat()) {
                        if (entity.getId() == replyId) {
                            getReview().getComments().getChat().remove(entity);
                            // Kept by id so restoreReply can put the reply back if the flag fails.
                            flaggedReplies.put(replyId, entity);
                            refreshViews();
                            getPresenter().flagReply(ChatComment.newInstance(entity));
                            break;
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .create());
    }

    @Override
    public void showErrorDialog(Exception e) {
        showGenericErrorDialog(e);
    }

    @Override
    public void startProfileActivity(User user) {
        startActivity(ProfileActivity.getActivityStartIntent(this, user));
    }

    @Override
    public void startNewActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void startReply() {
        // Also reached from onCreate when OPEN_REPLY_ARG is set.
        if (canPerformUserAction()) {
            showDialogFragment(AddReviewCommentDialogFragment.newInstance(), AddReviewCommentDialogFragment.TAG);
        }
    }

    @Override
    public void postReply(String message) {
        // The progress dialog stays until onReplyPosted or onPostReplyError hides it.
        showProgressDialogFragment(getString(R.string.posting_comment));
        getPresenter().postReply(message);
    }

    @Override
    public void postComment(String comment) {
        // Comments from the dialog take the same path as replies.
        postReply(comment);
    }

    @Override
    public Activity getParentActivity() {
        return this;
    }

    /**
     * All venue reviews of one ship attribute, taken from the hosting FullReviewActivity.
     */
    public static class VenueReviewsFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FullReviewVenueReviewsBinding binding = FullReviewVenueReviewsBinding.inflate(inflater, container, false);
            // Reads the hosting activity's field, so the list must be set by
            // viewAllVenueReviewsClicked or restored from the saved state before this view is
            // built.
            List<VenueReview> reviews = ((FullReviewActivity) requireActivity()).venueReviews;
            // The title uses the count twice, once to choose the plural form and once as the
            // number shown.
            requireActivity().setTitle(getResources().getQuantityString(R.plurals.num_venue_reviews_title, reviews.size(), reviews.size()));
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            binding.recyclerView.setAdapter(new VenueReviewsAdapter(reviews));
            return binding.getRoot();
        }
    }
}
