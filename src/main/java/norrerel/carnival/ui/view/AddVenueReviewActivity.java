/*
 * Screen for writing a review of a venue, built on the shared review activity. Unlike ship
 * reviews, no cruise is needed: postComment sends the rating and text straight to the presenter
 * with the venue id from the start intent. When the presenter reports a duplicate, a dialog offers
 * to cancel or to update the existing review.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.ReviewAnalytics;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.ui.presenter.AddVenueReviewActivityPresenter;
import norrerel.carnival.ui.view.base.AddReviewActivity;

@RequiresPresenter(AddVenueReviewActivityPresenter.class)
public class AddVenueReviewActivity extends
    AddReviewActivity<AddVenueReviewActivityPresenter> {

  // ===========================================================
  // Activity LifeCycle
  // ===========================================================

  public static Intent getActivityStartIntent(Context context, String slug, long id) {
    Intent intent = new Intent(context, AddVenueReviewActivity.class);
    intent.putExtra("SOURCE_SLUG_ARG", slug);
    intent.putExtra("SOURCE_ID_ARG", id);
    return intent;
  }

  // ===========================================================
  // Methods
  // ===========================================================

  @Override
  public void postComment() {
    // Nothing is sent unless the base class allows a user action; a missing venue id extra is sent
    // as -1.
    if (canPerformUserAction()) {
      showPostProgressDialog();
      getPresenter().postReview(getIntent().getLongExtra("SOURCE_ID_ARG", -1L), getRating(),
          getUserReviewText());
    }
  }

  @Override
  public void showDuplicateReviewDialog(final long reviewId) {
    // The current dialog is closed first. Choosing update shows progress again and sends the
    // existing review id with the venue id, rating and text.
    hideDialog();
    new AlertDialog.Builder(this).setTitle(getString(R.string.add_review_duplicate_review_dialog_title))
        .setMessage(getString(R.string.add_review_duplicate_review_dialog_message))
        .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel())
        .setPositiveButton(R.string.update, (dialog, id) -> {
          showPostProgressDialog();
          getPresenter()
              .updateReview(reviewId, getIntent().getLongExtra("SOURCE_ID_ARG", -1L),
                  getRating(), getUserReviewText());
        }).show();
  }

  @Override
  protected int getReviewMinLength() {
    // Venue reviews need far less text than ship reviews, which require 150.
    return 10;
  }

  @Override
  protected void logAddReview(Long reviewId) {
    final String source = getIntent().getStringExtra("SOURCE_SLUG_ARG");
    final long sourceId = getIntent().getLongExtra("SOURCE_ID_ARG", -1L);
    // Logged as a venue source, with the slug and id taken from the start intent.
    ReviewAnalytics.logAddReview(this, ReviewService.Source.VENUE, source, sourceId, reviewId);
  }
}
