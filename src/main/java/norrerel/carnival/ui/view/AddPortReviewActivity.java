/*
 * Lets the user write a review of one port. The rating and text input, the dialogs and the
 * user-action check come from AddReviewActivity. This class adds the port-specific parts. It posts
 * the review under the port id taken from the intent, and if the server reports a duplicate it
 * offers to update the existing review instead. It also logs the added review to analytics under
 * the PORT source.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.ReviewAnalytics;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.ui.presenter.AddPortReviewActivityPresenter;
import norrerel.carnival.ui.view.base.AddReviewActivity;

@RequiresPresenter(AddPortReviewActivityPresenter.class)
public class AddPortReviewActivity extends AddReviewActivity<AddPortReviewActivityPresenter> {

    /**
     * The extra keys are literals and must match the reads in postComment,
     * showDuplicateReviewDialog and logAddReview. A missing id is read there as -1.
     */
    public static Intent getActivityStartIntent(Context context, String portSlug, long portId) {
        Intent intent = new Intent(context, AddPortReviewActivity.class);
        intent.putExtra("SOURCE_SLUG_ARG", portSlug);
        intent.putExtra("SOURCE_ID_ARG", portId);
        return intent;
    }

    @Override
    public void postComment() {
        if (canPerformUserAction()) {
            // The progress dialog opens before the request and is hidden by hideDialog when a
            // duplicate is reported.
            showPostProgressDialog();
            getPresenter().postReview(
                    getIntent().getLongExtra("SOURCE_ID_ARG", -1),
                    getRating(),
                    getUserReviewText());
        }
    }

    @Override
    public void showDuplicateReviewDialog(long duplicateReviewId) {
        // The posting dialog is closed before asking, so the user can choose to cancel or update.
        hideDialog();

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.add_review_duplicate_review_dialog_title))
                .setMessage(getString(R.string.add_review_duplicate_review_dialog_message))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.cancel();
                })
                .setPositiveButton(R.string.update, (dialog, which) -> {
                    // The update targets the duplicate's review id but sends the same port id,
                    // rating and text as the first attempt.
                    showPostProgressDialog();
                    getPresenter().updateReview(
                            duplicateReviewId,
                            getIntent().getLongExtra("SOURCE_ID_ARG", -1),
                            getRating(),
                            getUserReviewText());
                })
                .show();
    }

    @Override
    protected void logAddReview(Long reviewId) {
        String portSlug = getIntent().getStringExtra("SOURCE_SLUG_ARG");
        long portId = getIntent().getLongExtra("SOURCE_ID_ARG", -1);
        ReviewAnalytics.logAddReview(this, ReviewService.Source.PORT, portSlug, portId, reviewId);
    }

    @Override
    protected int getReviewMinLength() {
        // Port reviews report 150 as their minimum review length to the base class.
        return 150;
    }
}
