/*
 * Shows the photos of a review or a photo list in the shared photo pager, with the social and edit
 * controls hidden. Callers build the intent with a getActivityStartIntent overload. On first
 * creation, onCreate sets the starting position from CURR_POS_ARG. It then asks the presenter to
 * fetch by review id when REVIEW_ARG is present, and by photo list id otherwise. Analytics report
 * these views under the category "All Photo".
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.AllPhotosDetailActivityPresenter;
import norrerel.carnival.ui.view.base.PhotoDetailActivity;

@RequiresPresenter(AllPhotosDetailActivityPresenter.class)
public class SubmitReviewPhotosActivity extends PhotoDetailActivity<AllPhotosDetailActivityPresenter> {

    /**
     * currentPos becomes the pager's starting index and defaults to 0 in onCreate if absent.
     */
    public static Intent getActivityStartIntent(Context context, String photoListId, int currentPos) {
        Intent intent = new Intent(context, SubmitReviewPhotosActivity.class);
        intent.putExtra("PHOTO_LIST_ID_ARG", photoListId);
        intent.putExtra("CURR_POS_ARG", currentPos);

        return intent;
    }

    /**
     * Puts the review id in REVIEW_ARG as a long; onCreate tests that key with hasExtra to choose
     * the review fetch over the list fetch.
     */
    public static Intent getActivityStartIntent(Context context, long reviewId,
                                                boolean isDeletePhotosAllowed, boolean isSubmitReview, int currentPos) {
        Intent intent = new Intent(context, SubmitReviewPhotosActivity.class);
        intent.putExtra("REVIEW_ARG", reviewId);
        intent.putExtra("CURR_POS_ARG", currentPos);

        return intent;
    }

    public static Intent getActivityStartIntent(Context context, String photoListId,
                                                boolean isDeletePhotosAllowed, boolean isSubmitReview, int currentPos) {
        Intent intent = new Intent(context, SubmitReviewPhotosActivity.class);
        intent.putExtra("PHOTO_LIST_ID_ARG", photoListId);
        intent.putExtra("CURR_POS_ARG", currentPos);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras are applied only on first creation, so a recreated activity neither
        // refetches nor resets its position.
        if (savedInstanceState == null) {
            setCurrentPos(getIntent().getIntExtra("CURR_POS_ARG", 0));
            // The -1 default never applies here, because this branch runs only when the extra
            // exists.
            if (getIntent().hasExtra("REVIEW_ARG"))
                getPresenter().fetchPhotos(getIntent().getLongExtra("REVIEW_ARG", -1L));
            else
                getPresenter().fetchPhotos(getIntent().getStringExtra("PHOTO_LIST_ID_ARG"));
        }

        // Runs on every creation, including recreation, so these controls stay hidden after a
        // configuration change.
        binding.photoLikeButton.setVisibility(View.INVISIBLE);
        binding.photoMoreButton.setVisibility(View.INVISIBLE);
        binding.photoCommentButton.setVisibility(View.INVISIBLE);
        binding.photoShareButton.setVisibility(View.INVISIBLE);
        binding.photoCommentsCount.setVisibility(View.INVISIBLE);
        binding.photoLikesCount.setVisibility(View.INVISIBLE);
        binding.photoDetailEdit.setVisibility(View.INVISIBLE);
        binding.photoUploadedDate.setVisibility(View.INVISIBLE);
    }

    @Override
    protected String getPhotoListCategory() {
        // Same category string that logViewPhoto sends to analytics.
        return "All Photo";
    }

    @Override
    protected void logViewPhoto(PhotoListItem photo) {
        PhotoAnalytics.logViewPhoto(this, photo, null, "All Photo");
    }
}
