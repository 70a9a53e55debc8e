/*
 * Shows a grid of review photos passed in through the start Intent, and opens a detail screen when
 * one is tapped. getActivityStartIntent packs the photo list, a photo list id and a review id
 * under the key constants, and onCreate unpacks them. A tap forwards the review id and the tapped
 * position to AllPhotosDetailActivity.
 */
package norrerel.carnival.ui.view.writecruisereview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.databinding.ReviewPhotoListLayoutBinding;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.view.AllPhotosDetailActivity;
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter;

public class ReviewPhotoListActivity extends BaseActivityNoPresenter implements ReviewPhotoGridAdapter.ReviewPhotoCallback {
    /**
     * getActivityStartIntent and onCreate both use these keys, so the two sides must stay on the
     * same constants.
     */
    public static final String PHOTOS_ARG = "PHOTOS_ARG";
    public static final String PHOTO_LIST_ID_ARG = "PHOTO_LIST_ID_ARG";
    public static final String REVIEW_ID_ARG = "REVIEW_ID_ARG";

    ArrayList<PhotoListItem> photos;
    String photoListId;
    long reviewId;

    public static Intent getActivityStartIntent(Context context, ArrayList<PhotoListItem> photos, String photoListId, long reviewId) {
        Intent intent = new Intent(context, ReviewPhotoListActivity.class);

        intent.putParcelableArrayListExtra(PHOTOS_ARG, photos);
        intent.putExtra(PHOTO_LIST_ID_ARG, photoListId);
        intent.putExtra(REVIEW_ID_ARG, reviewId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReviewPhotoListLayoutBinding binding = ReviewPhotoListLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        photoListId = getIntent().getStringExtra(PHOTO_LIST_ID_ARG);
        // A missing review id falls back to 0.
        reviewId = getIntent().getLongExtra(REVIEW_ID_ARG, 0);
        // The list read from the Intent goes straight to the grid adapter, which shows one cell
        // per item.
        photos = getIntent().getParcelableArrayListExtra(PHOTOS_ARG);

        setTitle(R.string.photos);

        // setup grid view
        binding.gridview.setAdapter(new ReviewPhotoGridAdapter(this, photos, this));
    }

    @Override
    public void onPhotoClicked(int position) {
        // Only the review id and the tapped position are passed on, not the photo list itself.
        startActivity(AllPhotosDetailActivity.getActivityStartIntent(this, reviewId, position));
    }
}
