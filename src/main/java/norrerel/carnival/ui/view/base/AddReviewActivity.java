/*
 * Base screen for writing a review: a star rating plus text, with a post button that subclasses
 * wire to their own posting logic through postComment. Each text or rating change re-checks
 * whether posting is allowed, which needs a rating above zero and trimmed text at least
 * getReviewMinLength long, while a counter shows how many letters are still missing. Leaving with
 * any input asks for confirmation first. A successful post returns the review to the caller as the
 * result, and both paths report to logAddReview, with null marking a discard.
 */
package norrerel.carnival.ui.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import norrerel.carnival.R;
import norrerel.carnival.databinding.AddReviewActivityBinding;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.ui.presenter.base.AddReviewActivityPresenter;

public abstract class AddReviewActivity<PresenterType extends AddReviewActivityPresenter> extends BaseActivity<PresenterType> implements TextWatcher, RatingBar.OnRatingBarChangeListener {

    public static final String ADD_REVIEW = "ADD_REVIEW";

    /**
     * Extra keys for start intents built by subclasses; only USER_RATING_ARG is read in this
     * class, and a missing rating defaults to zero.
     */
    protected static final String CRUISE_ID_ARG = "CRUISE_ID_ARG";
    protected static final String SOURCE_ID_ARG = "SOURCE_ID_ARG";
    protected static final String SOURCE_SLUG_ARG = "SOURCE_SLUG_ARG";
    protected static final String USER_RATING_ARG = "USER_RATING_ARG";

    AddReviewActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AddReviewActivityBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        binding.userRatingBar.setRating(getIntent().getFloatExtra(USER_RATING_ARG, 0.0f));

        // Cancel goes through onBackPressed so it gets the same discard confirmation as the back
        // button.
        binding.cancel.setOnClickListener(view -> onBackPressed());

        binding.userReviewText.addTextChangedListener(this);

        binding.userRatingBar.setOnRatingBarChangeListener(this);

        binding.postReview.setOnClickListener(view -> postComment());

        // Run once so an empty review shows the full minimum-length counter from the start.
        updateReviewTextCounter();
    }

    @Override
    public void onBackPressed() {
        if ((binding.userRatingBar.getRating() > 0f) || (binding.userReviewText.getText().length() > 0)) {
            // Show discard review dialog
            new AlertDialog.Builder(this)
                    .setTitle(String.format(getString(R.string.discard_dialog_title), getString(R.string.review)))
                    .setMessage(String.format(getString(R.string.discard_dialog_message), getString(R.string.review).toLowerCase()))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.discard, (dialogInterface, i) -> discardAndFinish())
                    .show();
        } else {
            // No data to be discarded, finish your activity
            discardAndFinish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // check if the length is greater than minimum
        String userReviewText = s.toString().trim();
        // With a minimum of 50, forty-nine letters plus trailing spaces still leave the button
        // disabled because the text is trimmed first, and a zero rating disables it whatever the
        // length.
        binding.postReview.setEnabled(!TextUtils.isEmpty(userReviewText) && userReviewText.length() >= getReviewMinLength() && binding.userRatingBar.getRating() > 0f);
        updateReviewTextCounter();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        String userReviewText = binding.userReviewText.getText().toString().trim();
        // Same rule as afterTextChanged but using the new rating passed in; the counter is not
        // refreshed here since it depends on the text alone.
        binding.postReview.setEnabled(!TextUtils.isEmpty(userReviewText) && userReviewText.length() >= getReviewMinLength() && rating > 0f);
    }

    private void updateReviewTextCounter() {

        // Counts the untrimmed length, spaces included: with a minimum of 50 and 42 characters
        // typed it shows the letters_more plural for 8, and at 50 or more the counter is hidden.
        int textCounter = getReviewMinLength() - binding.userReviewText.getText().length();
        if (textCounter > 0) {
            binding.reviewTextCounter.setText(getResources().getQuantityString(R.plurals.letters_more, textCounter, textCounter));
            binding.reviewTextCounter.setVisibility(View.VISIBLE);
        } else {
            binding.reviewTextCounter.setVisibility(View.GONE);
        }
    }

    protected abstract int getReviewMinLength();

    public abstract void postComment();

    public abstract void showDuplicateReviewDialog(long id);

    protected abstract void logAddReview(Long id);

    protected void showPostProgressDialog() {
        showProgressDialogFragment(getString(R.string.posting_your_review));
    }

    protected void setPostButtonText(int n) {
        binding.postReview.setText(n);
    }

    protected int getRating() {
        // Truncates a fractional rating, so 3.5 stars becomes 3.
        return (int) binding.userRatingBar.getRating();
    }

    protected String getUserReviewText() {
        return binding.userReviewText.getText().toString();
    }

    public void onPostSuccess(Review review) {

        logAddReview(review.getId());

        // Dismisses whichever dialog BaseActivity is tracking, such as the progress dialog from
        // showPostProgressDialog, before the screen closes.
        hideDialog();

        // Return new review to be appended onto existing reviews list
        Intent intent = new Intent();

        intent.putExtra(ADD_REVIEW, review);

        setResult(RESULT_OK, intent);

        finish();
    }

    private void discardAndFinish() {
        logAddReview(null);
        finish();
    }

}
