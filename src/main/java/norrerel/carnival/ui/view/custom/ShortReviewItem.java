/*
 * Compact, read-only review card that shows a reviewer's name, photo, star rating, relative
 * posting time and a shortened comment. The constructors only inflate the layout and cache its
 * children in package-visible fields. The two static factories then fill those fields from a
 * review, wire profile navigation and strip the card down for display. They differ only in
 * parameter type, CabinReview or Review, and Java picks between them by the argument's
 * compile-time type.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

import norrerel.carnival.R;
import norrerel.carnival.databinding.ReviewItemShortBinding;
import norrerel.carnival.model.CabinReview;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.ui.view.ProfileActivity;
import norrerel.carnival.utils.DimenUtil;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.glide.GlideUtil;

public class ShortReviewItem extends LinearLayout {
    /**
     * These references are set only by initializeViews, so they are non-null once any constructor
     * returns.
     */
    LinearLayout reviewLayout;
    TextView comment;
    TextView username;
    ImageView userPhoto;
    TextView sinceDate;
    RatingBar ratingBar;
    RelativeLayout buttonBar;

    public ShortReviewItem(Context context) {
        super(context);
        initializeViews(context);
    }

    public ShortReviewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public ShortReviewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public ShortReviewItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    /**
     * Returns a fully populated item; review.getUser() must be non-null, since the name, photo URL
     * and click target are all read from it.
     */
    public static ShortReviewItem newDetailViewInstance(Context context, CabinReview review) {
        ShortReviewItem reviewItem = new ShortReviewItem(context);
        // One listener is shared by name and photo, so tapping either opens the same user's
        // profile through the supplied context.
        View.OnClickListener startProfile = v -> {
            context.startActivity(ProfileActivity.getActivityStartIntent(context, review.getUser()));
        };
        reviewItem.username.setOnClickListener(startProfile);
        reviewItem.userPhoto.setOnClickListener(startProfile);
        reviewItem.username.setText(review.getUser().getUsername());
        GlideUtil.loadUserPhoto(review.getUser().getUserPhotoURL(), reviewItem.userPhoto);
        reviewItem.ratingBar.setRating(review.getRating());
        // Creation time is stored as epoch seconds; it becomes an Instant, is placed in the
        // device's default time zone and is formatted by ThreeTenUtils as relative text. For
        // example, 86400 maps to 1970-01-02T00:00Z before the zone is applied.
        final Instant instant = Instant.ofEpochSecond(review.getCreatedDateEpochSeconds());
        reviewItem.sinceDate.setText(ThreeTenUtils.getDateDifferenceText(instant.atZone(ZoneId.systemDefault())));
        reviewItem.comment.setText(review.getText());
        // Long comments are cut to six lines with a trailing ellipsis, which caps the card's
        // height.
        reviewItem.comment.setMaxLines(6);
        reviewItem.comment.setEllipsize(TextUtils.TruncateAt.END);
        // Hides the action buttons and drops the background, leaving a plain summary whose only
        // interaction is the profile taps.
        reviewItem.buttonBar.setVisibility(GONE);
        reviewItem.reviewLayout.setBackgroundDrawable(null);
        // double_margin is converted to pixels and applied to the left, right and bottom; top
        // padding stays 0.
        int margin = DimenUtil.dimenToPx(R.dimen.double_margin);
        reviewItem.setPadding(margin, 0, margin, margin);
        return reviewItem;
    }

    /**
     * Same population steps as the CabinReview overload, applied to any Review; only the order of
     * the padding and background steps differs, which does not change the result.
     */
    public static ShortReviewItem newDetailViewInstance(Context context, Review review) {
        ShortReviewItem reviewItem = new ShortReviewItem(context);
        View.OnClickListener startProfile = v -> {
            context.startActivity(ProfileActivity.getActivityStartIntent(context, review.getUser()));
        };
        reviewItem.username.setOnClickListener(startProfile);
        reviewItem.userPhoto.setOnClickListener(startProfile);
        reviewItem.username.setText(review.getUser().getUsername());
        GlideUtil.loadUserPhoto(review.getUser().getUserPhotoURL(), reviewItem.userPhoto);
        reviewItem.ratingBar.setRating(review.getRating());
        final Instant instant = Instant.ofEpochSecond(review.getCreatedDateEpochSeconds());
        reviewItem.sinceDate.setText(ThreeTenUtils.getDateDifferenceText(instant.atZone(ZoneId.systemDefault())));
        reviewItem.comment.setText(review.getText());
        reviewItem.comment.setMaxLines(6);
        reviewItem.comment.setEllipsize(TextUtils.TruncateAt.END);
        reviewItem.buttonBar.setVisibility(GONE);
        int margin = DimenUtil.dimenToPx(R.dimen.double_margin);
        reviewItem.setPadding(margin, 0, margin, margin);
        reviewItem.reviewLayout.setBackgroundDrawable(null);
        return reviewItem;
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate with a non-null root attaches the layout to this view and returns this view, so
        // bind finds the children inside it.
        ReviewItemShortBinding binding = ReviewItemShortBinding.bind(inflater.inflate(R.layout.review_item_short, this));

        reviewLayout = binding.reviewLayout;
        comment = binding.comment;
        // The user fields come from a nested binding for the included user layout.
        username = binding.userLayout.username;
        userPhoto = binding.userLayout.userPhoto;
        sinceDate = binding.userLayout.sinceSubmittedTime;
        ratingBar = binding.ratingBar;
        buttonBar = binding.buttonBar;
    }
}
