/*
 * Binds a review row in several variants: generic reviews, ship reviews with per-attribute
 * excerpts, venue reviews with clickable venue and port names, and cabin reviews without the
 * action bar. The constructor copies the binding's views into public fields that callers can reach
 * directly. bind and bindShipViews reset shared views a recycled holder may have changed, hiding
 * the delete button and source line and clearing attribute excerpts. Variants that need those
 * views call one of them first and reveal their extras afterwards, which is why bind(Review,
 * boolean) and bindVenueReview set the source line only after calling bind.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

import norrerel.carnival.R;
import norrerel.carnival.databinding.AttributeReviewItemBodyBinding;
import norrerel.carnival.databinding.ReviewItemShortBinding;
import norrerel.carnival.model.CabinReview;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.ShipAttributeReview;
import norrerel.carnival.model.database.ShipReview;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.custom.CheckableImageView;
import norrerel.carnival.ui.view.custom.SMClickableSpan;
import norrerel.carnival.utils.LikeUtil;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.glide.GlideUtil;

public class ReviewViewHolder extends RecyclerView.ViewHolder {

    ReviewItemShortBinding binding;
    public TextView username;
    public ImageView userPhoto;
    public RatingBar ratingBar;
    public TextView dateText;
    public TextView sourceText;
    public TextView commentText;
    public TextView readFullReviewText;
    public LinearLayout attributeReviewsLayout;

    public CheckableImageView likeButton;
    public TextView likeCount;
    public ImageButton replyButton;
    public TextView replyCount;
    public ImageButton deleteButton;
    public ImageButton moreButton;
    public ImageButton shareButton;
    public RelativeLayout buttonBar;

    /**
     * The user photo, name, date and source views live in the included userLayout; the other views
     * sit directly in the binding.
     */
    public ReviewViewHolder(View view) {
        super(view);
        binding = ReviewItemShortBinding.bind(view);
        userPhoto = binding.userLayout.userPhoto;
        username = binding.userLayout.username;
        dateText = binding.userLayout.sinceSubmittedTime;
        sourceText = binding.userLayout.sourceText;
        ratingBar = binding.ratingBar;
        commentText = binding.comment;
        readFullReviewText = binding.readFullReview;
        attributeReviewsLayout = binding.attributeReviewsLayout;

        likeButton = binding.likeButton;
        likeCount = binding.likeCount;
        replyButton = binding.replyButton;
        replyCount = binding.replyCount;
        deleteButton = binding.deleteButton;
        moreButton = binding.moreButton;
        shareButton = binding.shareButton;

        buttonBar = binding.buttonBar;
    }

    /**
     * bind runs first because it hides sourceText; setting the source afterwards leaves it
     * visible. The source line is HTML from a string resource filled with a color int and the
     * source name. With showSource false the line stays hidden.
     */
    public void bind(Review review, boolean showSource) {
        bind(review);
        if (showSource) {
            sourceText.setText(Html.fromHtml(sourceText.getContext().getString(R.string.reviewed_source, ContextCompat.getColor(sourceText.getContext(), R.color.blue_button), review.getSourceName())));
            sourceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the shared ship-review views, which also empties attributeReviewsLayout, then adds one
     * excerpt row for each attribute review with non-empty text. Attributes with empty text are
     * skipped, and a null or empty attribute list adds nothing.
     */
    public void bindShipReview(ShipReview review) {
        bindShipViews(review);
        LayoutInflater layoutInflater = LayoutInflater.from(attributeReviewsLayout.getContext());
        if (review.getShipAttributeReviews() != null && !review.getShipAttributeReviews().isEmpty()) {
            for (ShipAttributeReview attributeReview : review.getShipAttributeReviews()) {
                if (!TextUtils.isEmpty(attributeReview.getText())) {
                    // Inflated with attachToRoot false so the row is attached only once, by the
                    // addView call below.
                    AttributeReviewItemBodyBinding attributeBinding = AttributeReviewItemBodyBinding.inflate(layoutInflater, attributeReviewsLayout, false);
                    TextView title = attributeBinding.title;
                    TextView comment = attributeBinding.comment;
                    // This is the holder's main read-full-review view, not a view in the excerpt
                    // row, so any attribute with text makes it visible.
                    TextView readFullReviewButton = binding.readFullReview;
                    title.setText(attributeReview.getShipAttribute().getName());
                    comment.setText(attributeReview.getText());
                    // Each excerpt is cut to three lines with a trailing ellipsis.
                    comment.setMaxLines(3);
                    comment.setEllipsize(TextUtils.TruncateAt.END);
                    if (readFullReviewButton != null) {
                        try {
                            readFullReviewButton.setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {
                        }
                    }
                    attributeReviewsLayout.addView(attributeBinding.getRoot());
                }
            }
        }
    }

    /**
     * Calls bind first, which hides sourceText, then shows a reviewed-venue line in which the
     * venue name and the port name are clickable spans.
     */
    public void bindVenueReview(String venueName, SMClickableSpan venueClick, String portName, SMClickableSpan portClick, Review review) {
        bind(review);
        String reviewText = sourceText.getContext().getString(R.string.reviewed_venue, venueName, portName);
        // Span positions come from the first occurrence of each name in the formatted text: if the
        // venue name starts at index 9 and is 4 characters long, its span covers 9 to 13. If a
        // name also appears earlier in the string, the span lands on that earlier match.
        int venueNameStart = reviewText.indexOf(venueName);
        int venueNameEnd = venueNameStart + venueName.length();

        int portNameStart = reviewText.indexOf(portName);
        int portNameEnd = portNameStart + portName.length();
        SpannableString ss = new SpannableString(reviewText);
        ss.setSpan(venueClick, venueNameStart, venueNameEnd, 0);
        ss.setSpan(portClick, portNameStart, portNameEnd, 0);

        sourceText.setText(ss);
        // LinkMovementMethod makes the TextView pass taps to the clickable spans; without it the
        // spans are drawn but do not respond.
        sourceText.setMovementMethod(LinkMovementMethod.getInstance());
        sourceText.setVisibility(View.VISIBLE);
    }

    /**
     * Fills only the user, text, date and rating, then hides the whole button bar. Unlike bind, it
     * does not reset the read-full-review view, the source line, the comment's line limit or the
     * attribute excerpts.
     */
    public void bindCabinReview(CabinReview review) {
        User user = review.getUser();
        // The creation time is stored as epoch seconds; it is placed in the device's default zone
        // before ThreeTenUtils turns it into a relative date text.
        Instant instantDate = Instant.ofEpochSecond(review.getCreatedDateEpochSeconds());
        username.setText(user.getUsername());
        GlideUtil.loadUserPhoto(user.getUserPhotoURL(), userPhoto);
        commentText.setText(Html.fromHtml(review.getText()));
        String date = ThreeTenUtils.getDateDifferenceText(instantDate.atZone(ZoneId.systemDefault()));
        dateText.setText(date);
        ratingBar.setRating(review.getRating());
        buttonBar.setVisibility(View.GONE);
    }

    public void bind(Review review) {
        User user = review.getUser();
        Instant instantDate = Instant.ofEpochSecond(review.getCreatedDateEpochSeconds());
        username.setText(user.getUsername());
        GlideUtil.loadUserPhoto(user.getUserPhotoURL(), userPhoto);
        commentText.setText(Html.fromHtml(review.getText()));
        // Ship reviews get a three-line ellipsized comment and the read-full-review link. Any
        // other review shows the full text, which undoes limits a recycled holder may still carry.
        if (review instanceof ShipReview) {
            readFullReviewText.setVisibility(View.VISIBLE);
            commentText.setEllipsize(TextUtils.TruncateAt.END);
            commentText.setMaxLines(3);
        } else {
            readFullReviewText.setVisibility(View.GONE);
            commentText.setEllipsize(null);
            commentText.setMaxLines(Integer.MAX_VALUE);
        }
        String date = ThreeTenUtils.getDateDifferenceText(instantDate.atZone(ZoneId.systemDefault()));
        dateText.setText(date);
        ratingBar.setRating(review.getRating());
        // A count of zero hides the label rather than showing "0"; non-zero counts are formatted
        // with the default locale's digits.
        if (review.getLikeCount() == 0) {
            likeCount.setVisibility(View.GONE);
        } else {
            likeCount.setText(String.format(Locale.getDefault(), "%d", review.getLikeCount()));
            likeCount.setVisibility(View.VISIBLE);
        }
        if (review.getReplyCount() == 0) {
            replyCount.setVisibility(View.GONE);
        } else {
            replyCount.setText(String.format(Locale.getDefault(), "%d", review.getReplyCount()));
            replyCount.setVisibility(View.VISIBLE);
        }
        // The checked state ends as LikeUtil.isLiked for the review id, because that call runs
        // last.
        likeButton.setCheckedSilently(review.hasLiked());
        likeButton.setCheckedSilently(LikeUtil.isLiked(review.getId()));

        // Share is shown only when the review has a non-empty content URL.
        if (TextUtils.isEmpty(review.getContentUrl())) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }
        // These resets clear state from an earlier binding; callers that need the source line or
        // excerpts add them after calling bind.
        deleteButton.setVisibility(View.GONE);
        sourceText.setVisibility(View.GONE);
        attributeReviewsLayout.removeAllViews();
    }

    /**
     * Repeats bind's steps except the comment's line limit, ellipsis and read-full-review
     * visibility, which it leaves untouched; bindShipReview sets the read-full-review view after
     * this.
     */
    public void bindShipViews(ShipReview review) {
         User user = review.getUser();
        Instant instantDate = Instant.ofEpochSecond(review.getCreatedDateEpochSeconds());
        username.setText(user.getUsername());
        GlideUtil.loadUserPhoto(user.getUserPhotoURL(), userPhoto);
        commentText.setText(Html.fromHtml(review.getText()));
        String date = ThreeTenUtils.getDateDifferenceText(instantDate.atZone(ZoneId.systemDefault()));
        dateText.setText(date);
        ratingBar.setRating(review.getRating());
        if (review.getLikeCount() == 0) {
            likeCount.setVisibility(View.GONE);
        } else {
            likeCount.setText(String.format(Locale.getDefault(), "%d", review.getLikeCount()));
            likeCount.setVisibility(View.VISIBLE);
        }
        if (review.getReplyCount() == 0) {
            replyCount.setVisibility(View.GONE);
        } else {
            replyCount.setText(String.format(Locale.getDefault(), "%d", review.getReplyCount()));
            replyCount.setVisibility(View.VISIBLE);
        }
        likeButton.setCheckedSilently(review.hasLiked());
        likeButton.setCheckedSilently(LikeUtil.isLiked(review.getId()));
        if (TextUtils.isEmpty(review.getContentUrl())) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }
        deleteButton.setVisibility(View.GONE);
        sourceText.setVisibility(View.GONE);
        attributeReviewsLayout.removeAllViews();
    }
}
