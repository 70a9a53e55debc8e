/*
 * Shows venue reviews passed in by intent, one inflated row per venue with its name, rating and
 * comment. When editing is allowed, a row's button opens VenueReviewCommentDialogFragment. The
 * dialog reports back through addReview, which updates or appends the matching entry in the parent
 * cruise review, caches it through DatabaseUtils, and refreshes the row. Rows and their rating and
 * comment views are found again by tags built from the venue name. Venue names must therefore be
 * unique in the list, because the first row with a matching tag is the one updated.
 */
package norrerel.carnival.ui.view.writecruisereview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.databinding.VenueReviewItemLayoutBinding;
import norrerel.carnival.databinding.VenueReviewLayoutBinding;
import norrerel.carnival.model.WriteCruiseReview;
import norrerel.carnival.model.WriteVenueReview;
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter;
import norrerel.carnival.ui.view.dialog.VenueReviewCommentDialogFragment;
import norrerel.carnival.utils.DatabaseUtils;

public class VenueReviewActivity extends BaseActivityNoPresenter
        implements VenueReviewCommentDialogFragment.WriteVenueReviewCallback {

    public static final String VENUE_REVIEWS_ARG = "VENUE_REVIEWS_ARG";
    public static final String REVIEW_ARG = "REVIEW_ARG";
    public static final String CRUISE_ID_ARG = "CRUISE_ID_ARG";
    public static final String ALLOW_EDIT_ARG = "ALLOW_EDIT_ARG";
    private static final String RATING_BAR_TAG = "RATING_BAR_TAG";
    private static final String TEXT_VIEW_TAG = "TEXT_VIEW_TAG";

    VenueReviewLayoutBinding binding;
    /**
     * Container the rows are added to; addReview searches it by tag.
     */
    LinearLayout reviewsLayout;
    boolean allowEdit;
    WriteCruiseReview review;
    /**
     * Stamped onto every venue review built in addReview; 0 when the extra is missing.
     */
    long cruiseId;
    ArrayList<WriteVenueReview> venueReviews;

    /**
     * Packs the list, parent review, edit flag and cruise id under the keys above.
     * FLAG_ACTIVITY_CLEAR_TOP makes an existing instance in the task come forward with the
     * activities above it cleared.
     */
    public static Intent getActivityStartIntent(Context context, ArrayList<WriteVenueReview> writeVenueReviews,
                                                WriteCruiseReview review, boolean allowEdit, long cruiseId) {
        Intent intent = new Intent(context, VenueReviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putParcelableArrayListExtra(VENUE_REVIEWS_ARG, writeVenueReviews);
        intent.putExtra(REVIEW_ARG, review);
        intent.putExtra(CRUISE_ID_ARG, cruiseId);
        intent.putExtra(ALLOW_EDIT_ARG, allowEdit);
        return intent;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VenueReviewLayoutBinding binding = VenueReviewLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        reviewsLayout = binding.venueReviewLayout;

        // Editing defaults to allowed when the extra is absent.
        allowEdit = getIntent().getBooleanExtra(ALLOW_EDIT_ARG, true);
        review = getIntent().getParcelableExtra(REVIEW_ARG);
        cruiseId = getIntent().getLongExtra(CRUISE_ID_ARG, 0);
        // The list extra must be present, since its size is used right away: the count both picks
        // the plural form of the title and fills in the number.
        venueReviews = getIntent().getParcelableArrayListExtra(VENUE_REVIEWS_ARG);

        setTitle(getResources().getQuantityString(R.plurals.num_venue_reviews_title, venueReviews.size(), venueReviews.size()));

        bindVenueReviews();
    }

    private void bindVenueReviews() {


        for (WriteVenueReview venueReview : venueReviews) {

            VenueReviewItemLayoutBinding itemBinding = VenueReviewItemLayoutBinding.inflate(getLayoutInflater(), reviewsLayout, false);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so these 16 are pixels, not density-independent units.
            params.setMargins(0, 16, 0, 16);
            itemBinding.getRoot().setLayoutParams(params);

            TextView venueName = itemBinding.venueName;
            RatingBar ratingBar = itemBinding.ratingBar;
            TextView comment = itemBinding.venueReviewText;
            Button editCommentButton = itemBinding.editCommentButton;

            venueName.setText(venueReview.getName());
            ratingBar.setRating(venueReview.getRating());
            comment.setText(venueReview.getComment());

            // When editing is off, the button keeps whatever visibility the item layout gives it,
            // and no listener is set.
            if (allowEdit) {
                editCommentButton.setVisibility(View.VISIBLE);
                editCommentButton.setOnClickListener(view -> {
                    // The dialog is seeded with this row's name, image, id, section, comment and
                    // rating from the list passed in. It returns its result through addReview.
                    VenueReviewCommentDialogFragment dialog = VenueReviewCommentDialogFragment.newInstance(
                            venueReview.getName(),
                            venueReview.getImageUrl(),
                            venueReview.getId(),
                            venueReview.getVenueSection(),
                            venueReview.getComment(),
                            venueReview.getRating()
                    );
                    showDialogFragment(dialog, VenueReviewCommentDialogFragment.TAG);
                });
            }

            // For a venue named "Grill", the row is tagged "Grill", the rating bar
            // "GrillRATING_BAR_TAG" and the comment "GrillTEXT_VIEW_TAG"; addReview uses these
            // tags to find the views.
            ratingBar.setTag(venueReview.getName() + RATING_BAR_TAG);
            comment.setTag(venueReview.getName() + TEXT_VIEW_TAG);
            itemBinding.getRoot().setTag(venueReview.getName());

            reviewsLayout.addView(itemBinding.getRoot());
        }
    }

    @Override
    public void addReview(String comment, String venueName, String photoUrl, long venueId, int venueSection, int rating) {
        // Built from the dialog's values plus this screen's cruiseId.
        WriteVenueReview venueReview = new WriteVenueReview(venueName, venueId, cruiseId, photoUrl, venueSection);
        venueReview.setComment(comment);
        venueReview.setRating(rating);

        // The parent review's list is created lazily so the lookup below can always iterate it.
        if (review.getVenueReviews() == null) {
            review.setVenueReviews(new ArrayList<>());
        }

        // Update an existing review of the same venue, otherwise append the new one
        boolean found = false;
        // There is no break, so every entry sharing this venue id gets the new comment and rating.
        for (WriteVenueReview v : review.getVenueReviews()) {
            if (v.getId() == venueReview.getId()) {
                v.setComment(comment);
                v.setRating(rating);
                found = true;
            }
        }
        if (!found) {
            review.getVenueReviews().add(venueReview);
        }

        // The freshly built object is cached either way; it carries the same id, comment and
        // rating as any entry it updated.
        DatabaseUtils.cacheItem(venueReview);

        // Assumes a row tagged with this exact venue name exists and is a LinearLayout. Otherwise
        // the lookup returns null or the cast fails.
        LinearLayout venueReviewLayout = reviewsLayout.findViewWithTag(venueName);
        RatingBar ratingBar = venueReviewLayout.findViewWithTag(venueName + RATING_BAR_TAG);
        TextView commentText = venueReviewLayout.findViewWithTag(venueName + TEXT_VIEW_TAG);
        ratingBar.setRating(rating);
        commentText.setText(comment);
    }
}
