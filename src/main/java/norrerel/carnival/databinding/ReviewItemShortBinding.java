/*
 * Binds the review_item_short layout, a LinearLayout root, to typed fields. inflate builds the
 * tree and calls bind. bind finds thirteen children by id and reuses the root as reviewLayout. It
 * also passes the user_layout child to UserPostHeaderBinding.bind, so that part is reached through
 * a nested binding rather than a plain view. The first id not found stops binding with a
 * NullPointerException naming it.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.CheckableImageView;

public final class ReviewItemShortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attributeReviewsLayout;

  @NonNull
  public final RelativeLayout buttonBar;

  @NonNull
  public final TextView comment;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final CheckableImageView likeButton;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView readFullReview;

  @NonNull
  public final ImageButton replyButton;

  @NonNull
  public final TextView replyCount;

  @NonNull
  public final LinearLayout reviewLayout;

  @NonNull
  public final ImageButton shareButton;

  /**
   * Holds a binding object rather than a View. It is built by UserPostHeaderBinding.bind from the
   * view found under user_layout.
   */
  @NonNull
  public final UserPostHeaderBinding userLayout;

  /**
   * Stores references as given, without checks. bind has already ensured none is null, and
   * userLayout arrives already bound.
   */
  private ReviewItemShortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attributeReviewsLayout, @NonNull RelativeLayout buttonBar,
      @NonNull TextView comment, @NonNull ImageButton deleteButton,
      @NonNull CheckableImageView likeButton, @NonNull TextView likeCount,
      @NonNull ImageButton moreButton, @NonNull RatingBar ratingBar,
      @NonNull TextView readFullReview, @NonNull ImageButton replyButton,
      @NonNull TextView replyCount, @NonNull LinearLayout reviewLayout,
      @NonNull ImageButton shareButton, @NonNull UserPostHeaderBinding userLayout) {
    this.rootView = rootView;
    this.attributeReviewsLayout = attributeReviewsLayout;
    this.buttonBar = buttonBar;
    this.comment = comment;
    this.deleteButton = deleteButton;
    this.likeButton = likeButton;
    this.likeCount = likeCount;
    this.moreButton = moreButton;
    this.ratingBar = ratingBar;
    this.readFullReview = readFullReview;
    this.replyButton = replyButton;
    this.replyCount = replyCount;
    this.reviewLayout = reviewLayout;
    this.shareButton = shareButton;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewItemShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewItemShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. The root is added to it below only when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.review_item_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in field order, recording each in id before its lookup so the failure path can name
   * it. The root must be a LinearLayout: it is cast at the reviewLayout step, after eleven lookups
   * have succeeded.
   */
  @NonNull
  public static ReviewItemShortBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.attribute_reviews_layout;
      LinearLayout attributeReviewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (attributeReviewsLayout == null) {
        break missingId;
      }

      id = R.id.button_bar;
      RelativeLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      CheckableImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.read_full_review;
      TextView readFullReview = ViewBindings.findChildViewById(rootView, id);
      if (readFullReview == null) {
        break missingId;
      }

      id = R.id.reply_button;
      ImageButton replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.reply_count;
      TextView replyCount = ViewBindings.findChildViewById(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      LinearLayout reviewLayout = (LinearLayout) rootView;

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.user_layout;
      // Fetched as a plain View because here only its presence is checked. Typed access to its
      // contents comes from the nested bind call below.
      View userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }
      // Runs only after every other child was found. Anything thrown inside
      // UserPostHeaderBinding.bind is not caught here, so it leaves this method directly instead
      // of through the missingId path.
      UserPostHeaderBinding binding_userLayout = UserPostHeaderBinding.bind(userLayout);

      return new ReviewItemShortBinding((LinearLayout) rootView, attributeReviewsLayout, buttonBar,
          comment, deleteButton, likeButton, likeCount, moreButton, ratingBar, readFullReview,
          replyButton, replyCount, reviewLayout, shareButton, binding_userLayout);
    }
    // Reached only by a break. Example: a layout that has every earlier id but lacks share_button
    // produces a message ending in id/share_button.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
