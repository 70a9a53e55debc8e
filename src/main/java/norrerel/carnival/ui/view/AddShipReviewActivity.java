/*
 * Screen for writing a review of a cruise ship, built on a shared review activity that supplies
 * the rating, the review text, the progress dialog and the user-action check. The ship's slug and
 * id travel as intent extras set by getActivityStartIntent, and are read back when posting,
 * updating and logging. A ship review needs a cruise. If the intent carries a cruise id, the
 * presenter gets it at once and the button shows the post label. Otherwise the button shows next,
 * and posting first opens a cruise picker; its result stores the cruise and posts straight away.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.ReviewAnalytics;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.presenter.AddShipReviewActivityPresenter;
import norrerel.carnival.ui.view.base.AddReviewActivity;

@RequiresPresenter(AddShipReviewActivityPresenter.class)
public class AddShipReviewActivity extends
    AddReviewActivity<AddShipReviewActivityPresenter> {
  // ===========================================================
  // Constants
  // ===========================================================

  protected static final int REQUEST_CODE_SELECT_CRUISE = 1;

  // ===========================================================
  // Activity LifeCycle
  // ===========================================================

  public static Intent getActivityStartIntent(Context context, String slug, long id) {
    Intent intent = new Intent(context, AddShipReviewActivity.class);
    intent.putExtra("SOURCE_SLUG_ARG", slug);
    intent.putExtra("SOURCE_ID_ARG", id);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getActivityStartIntent never adds this extra, so an intent built by it takes the else branch
    // and needs a cruise picked before posting.
    if (getIntent().hasExtra("CRUISE_ID_ARG")) {
      getPresenter().setCruiseId(getIntent().getLongExtra("CRUISE_ID_ARG", -1L));
      setPostButtonText(R.string.post);
    } else {
      setPostButtonText(R.string.next);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result that has data is handled. If the picker is cancelled, no cruise is
    // stored, so the next tap on the button opens the picker again.
    if (resultCode == Activity.RESULT_OK) {
      if (data != null) {
        switch (requestCode) {
          case REQUEST_CODE_SELECT_CRUISE:
            if (data.hasExtra("SELECT_CRUISE")) {
              Cruise cruise = data.getParcelableExtra("SELECT_CRUISE");
              getPresenter().setCruise(cruise);
              setPostButtonText(R.string.post);
              // Calling postComment right after storing the cruise submits the review without a
              // second tap; the label switches to post first for the case where the user stays on
              // screen.
              postComment();
            }
            break;
        }
      }
    }
  }

  // ===========================================================
  // Methods
  // ===========================================================

  @Override
  public void postComment() {
    if (canPerformUserAction()) {
      // Without a cruise id nothing is sent; the review resumes in onActivityResult after a cruise
      // is picked.
      if (!getPresenter().hasCruiseId()) {
        startActivityForResult(AddReviewSelectCruiseActivity
                .getActivityStartIntent(this,
                    getIntent().getStringExtra("SOURCE_SLUG_ARG")),
            REQUEST_CODE_SELECT_CRUISE);
      } else {
        showPostProgressDialog();
        // A missing ship id extra is sent as -1.
        getPresenter().postReview(getIntent().getLongExtra("SOURCE_ID_ARG", -1L), getRating(),
            getUserReviewText());
      }
    }
  }

  @Override
  public void showDuplicateReviewDialog(final long reviewId) {
    // Whatever dialog is showing, normally the post progress dialog, is closed before the
    // duplicate-review choice appears.
    hideDialog();
    new AlertDialog.Builder(this).setTitle(getString(R.string.add_review_duplicate_review_dialog_title))
        .setMessage(getString(R.string.add_review_duplicate_ship_review_for_cruise_dialog_message))
        .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel())
        .setPositiveButton(R.string.update, (dialog, id) -> {
          showPostProgressDialog();
          // Update reuses the existing review id with the current ship id, rating and text,
          // instead of posting a new review.
          getPresenter()
              .updateReview(reviewId, getIntent().getLongExtra("SOURCE_ID_ARG", -1L),
                  getRating(), getUserReviewText());
        })
        .setNeutralButton(R.string.change_cruise, (dialog, id) -> {
          // Change cruise clears the presenter's cruise and runs postComment again, keeping the
          // typed rating and text for the new attempt.
          getPresenter().clearCruise();
          postComment();
        }).show();
  }

  @Override
  protected int getReviewMinLength() {
    // Ship reviews demand a much longer minimum than venue reviews, which use 10.
    return 150;
  }

  @Override
  protected void logAddReview(Long reviewId) {
    final String source = getIntent().getStringExtra("SOURCE_SLUG_ARG");
    final long sourceId = getIntent().getLongExtra("SOURCE_ID_ARG", -1L);
    ReviewAnalytics.logAddReview(this, ReviewService.Source.SHIP, source, sourceId, reviewId);
  }

}
