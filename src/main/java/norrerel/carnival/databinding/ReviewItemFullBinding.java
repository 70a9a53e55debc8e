/*
 * Wraps one inflated review_item_full layout and exposes its views as final fields, so callers
 * need no repeated lookups. The layout has a LinearLayout root, 36 descendants looked up by id,
 * and the root stored a second time as reviewLayout. Both inflate overloads build the tree from
 * R.layout.review_item_full and pass the root to bind. bind is the only place that searches
 * children, and the private constructor just stores what bind found. bind stops at the first id it
 * cannot find and throws a NullPointerException naming it, so no binding object is ever built with
 * a null field.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.CheckableImageView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the tree it was
 * bound to. Changing an id or view type in the layout means changing the field type, the matching
 * lookup in bind and the constructor's parameter order together.
 */
public final class ReviewItemFullBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. bind passes the same cast root into both
   * rootView and reviewLayout, so the two are one object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addCommentButton;

  @NonNull
  public final LinearLayout attributeReviewsLayout;

  @NonNull
  public final RelativeLayout buttonBar;

  @NonNull
  public final TextView cabinNumber;

  @NonNull
  public final LinearLayout cabinNumberLayout;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final LinearLayout commentsLayout;

  @NonNull
  public final ImageButton flagButton;

  @NonNull
  public final TextView helpfulText;

  /**
   * Typed as CheckableImageView, so the view under like_button must be of that class. Because
   * findChildViewById is generic, a different view type there would fail at the assignment in bind
   * with ClassCastException rather than at use.
   */
  @NonNull
  public final CheckableImageView likeButton;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingLayoutProgressBar;

  @NonNull
  public final TextView photoCount;

  @NonNull
  public final LinearLayout photoLayout;

  @NonNull
  public final HorizontalScrollView photoScrollview;

  @NonNull
  public final TextView portsOfCallHeaderText;

  @NonNull
  public final LinearLayout portsOfCallLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingText;

  /**
   * Never looked up by id: bind fills it with the root itself, so it is identical to getRoot().
   */
  @NonNull
  public final LinearLayout reviewLayout;

  @NonNull
  public final TextView reviewSummaryComment;

  @NonNull
  public final TextView reviewSummaryTitle;

  @NonNull
  public final TextView reviewTitle;

  @NonNull
  public final TextView reviewed;

  @NonNull
  public final TextView sailDate;

  @NonNull
  public final LinearLayout sailDateLayout;

  @NonNull
  public final ImageView shipImage;

  @NonNull
  public final TextView shipName;

  @NonNull
  public final LinearLayout shipTipLayout;

  @NonNull
  public final TextView shipTipText;

  @NonNull
  public final TextView traveledAs;

  @NonNull
  public final LinearLayout traveledAsLayout;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final TextView userRank;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView verifiedImage;

  @NonNull
  public final TextView viewAllComments;

  /**
   * Private, so instances only come from bind, which has already rejected every null. The
   * constructor copies references in parameter order without checks, so swapping two same-typed
   * arguments, such as two of the many TextViews, would wire the wrong view to a field without any
   * error.
   */
  private ReviewItemFullBinding(@NonNull LinearLayout rootView, @NonNull Button addCommentButton,
      @NonNull LinearLayout attributeReviewsLayout, @NonNull RelativeLayout buttonBar,
      @NonNull TextView cabinNumber, @NonNull LinearLayout cabinNumberLayout,
      @NonNull TextView commentCount, @NonNull LinearLayout commentsLayout,
      @NonNull ImageButton flagButton, @NonNull TextView helpfulText,
      @NonNull CheckableImageView likeButton, @NonNull LinearLayout loadingLayout,
      @NonNull ProgressBar loadingLayoutProgressBar, @NonNull TextView photoCount,
      @NonNull LinearLayout photoLayout, @NonNull HorizontalScrollView photoScrollview,
      @NonNull TextView portsOfCallHeaderText, @NonNull LinearLayout portsOfCallLayout,
      @NonNull RatingBar ratingBar, @NonNull TextView ratingText, @NonNull LinearLayout reviewLayout,
      @NonNull TextView reviewSummaryComment, @NonNull TextView reviewSummaryTitle,
      @NonNull TextView reviewTitle, @NonNull TextView reviewed, @NonNull TextView sailDate,
      @NonNull LinearLayout sailDateLayout, @NonNull ImageView shipImage,
      @NonNull TextView shipName, @NonNull LinearLayout shipTipLayout,
      @NonNull TextView shipTipText, @NonNull TextView traveledAs,
      @NonNull LinearLayout traveledAsLayout, @NonNull ImageView userPhoto,
      @NonNull TextView userRank, @NonNull TextView username, @NonNull TextView verifiedImage,
      @NonNull TextView viewAllComments) {
    this.rootView = rootView;
    this.addCommentButton = addCommentButton;
    this.attributeReviewsLayout = attributeReviewsLayout;
    this.buttonBar = buttonBar;
    this.cabinNumber = cabinNumber;
    this.cabinNumberLayout = cabinNumberLayout;
    this.commentCount = commentCount;
    this.commentsLayout = commentsLayout;
    this.flagButton = flagButton;
    this.helpfulText = helpfulText;
    this.likeButton = likeButton;
    this.loadingLayout = loadingLayout;
    this.loadingLayoutProgressBar = loadingLayoutProgressBar;
    this.photoCount = photoCount;
    this.photoLayout = photoLayout;
    this.photoScrollview = photoScrollview;
    this.portsOfCallHeaderText = portsOfCallHeaderText;
    this.portsOfCallLayout = portsOfCallLayout;
    this.ratingBar = ratingBar;
    this.ratingText = ratingText;
    this.reviewLayout = reviewLayout;
    this.reviewSummaryComment = reviewSummaryComment;
    this.reviewSummaryTitle = reviewSummaryTitle;
    this.reviewTitle = reviewTitle;
    this.reviewed = reviewed;
    this.sailDate = sailDate;
    this.sailDateLayout = sailDateLayout;
    this.shipImage = shipImage;
    this.shipName = shipName;
    this.shipTipLayout = shipTipLayout;
    this.shipTipText = shipTipText;
    this.traveledAs = traveledAs;
    this.traveledAsLayout = traveledAsLayout;
    this.userPhoto = userPhoto;
    this.userRank = userRank;
    this.username = username;
    this.verifiedImage = verifiedImage;
    this.viewAllComments = viewAllComments;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, typed as LinearLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build LayoutParams from, so the root's layout_*
   * attributes are not applied until a caller adds it to a container.
   */
  @NonNull
  public static ReviewItemFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewItemFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater create LayoutParams of the
    // parent's type for the root without adding it. Attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.review_item_full, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing, bind throws even though the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in the order the fields are declared, storing the
   * id about to be searched in id before every lookup so the failure path can name it. rootView
   * must be a LinearLayout: it is cast at the reviewLayout step, after the first nineteen lookups
   * succeed.
   */
  @NonNull
  public static ReviewItemFullBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // The labeled block gives every failed lookup one exit. break missingId jumps past the block
    // with id still holding the id that returned null. Full success returns from inside the block,
    // so the code after it runs only on failure.
    missingId: {
      id = R.id.add_comment_button;
      Button addCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (addCommentButton == null) {
        break missingId;
      }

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

      id = R.id.cabin_number;
      TextView cabinNumber = ViewBindings.findChildViewById(rootView, id);
      if (cabinNumber == null) {
        break missingId;
      }

      id = R.id.cabin_number_layout;
      LinearLayout cabinNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (cabinNumberLayout == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comments_layout;
      LinearLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.flag_button;
      ImageButton flagButton = ViewBindings.findChildViewById(rootView, id);
      if (flagButton == null) {
        break missingId;
      }

      id = R.id.helpful_text;
      TextView helpfulText = ViewBindings.findChildViewById(rootView, id);
      if (helpfulText == null) {
        break missingId;
      }

      id = R.id.like_button;
      CheckableImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout_progress_bar;
      ProgressBar loadingLayoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutProgressBar == null) {
        break missingId;
      }

      id = R.id.photo_count;
      TextView photoCount = ViewBindings.findChildViewById(rootView, id);
      if (photoCount == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      LinearLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.photo_scrollview;
      HorizontalScrollView photoScrollview = ViewBindings.findChildViewById(rootView, id);
      if (photoScrollview == null) {
        break missingId;
      }

      id = R.id.ports_of_call_header_text;
      TextView portsOfCallHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (portsOfCallHeaderText == null) {
        break missingId;
      }

      id = R.id.ports_of_call_layout;
      LinearLayout portsOfCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (portsOfCallLayout == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      // No lookup here, so this step cannot fail and leaves id unchanged. If rootView is not a
      // LinearLayout, the cast throws ClassCastException at this point, and the remaining
      // seventeen lookups never run.
      LinearLayout reviewLayout = (LinearLayout) rootView;

      id = R.id.review_summary_comment;
      TextView reviewSummaryComment = ViewBindings.findChildViewById(rootView, id);
      if (reviewSummaryComment == null) {
        break missingId;
      }

      id = R.id.review_summary_title;
      TextView reviewSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewSummaryTitle == null) {
        break missingId;
      }

      id = R.id.review_title;
      TextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      id = R.id.reviewed;
      TextView reviewed = ViewBindings.findChildViewById(rootView, id);
      if (reviewed == null) {
        break missingId;
      }

      id = R.id.sail_date;
      TextView sailDate = ViewBindings.findChildViewById(rootView, id);
      if (sailDate == null) {
        break missingId;
      }

      id = R.id.sail_date_layout;
      LinearLayout sailDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (sailDateLayout == null) {
        break missingId;
      }

      id = R.id.ship_image;
      ImageView shipImage = ViewBindings.findChildViewById(rootView, id);
      if (shipImage == null) {
        break missingId;
      }

      id = R.id.ship_name;
      TextView shipName = ViewBindings.findChildViewById(rootView, id);
      if (shipName == null) {
        break missingId;
      }

      id = R.id.ship_tip_layout;
      LinearLayout shipTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipTipLayout == null) {
        break missingId;
      }

      id = R.id.ship_tip_text;
      TextView shipTipText = ViewBindings.findChildViewById(rootView, id);
      if (shipTipText == null) {
        break missingId;
      }

      id = R.id.traveled_as;
      TextView traveledAs = ViewBindings.findChildViewById(rootView, id);
      if (traveledAs == null) {
        break missingId;
      }

      id = R.id.traveled_as_layout;
      LinearLayout traveledAsLayout = ViewBindings.findChildViewById(rootView, id);
      if (traveledAsLayout == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.user_rank;
      TextView userRank = ViewBindings.findChildViewById(rootView, id);
      if (userRank == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.verified_image;
      TextView verifiedImage = ViewBindings.findChildViewById(rootView, id);
      if (verifiedImage == null) {
        break missingId;
      }

      id = R.id.view_all_comments;
      TextView viewAllComments = ViewBindings.findChildViewById(rootView, id);
      if (viewAllComments == null) {
        break missingId;
      }

      // Reached only when all 36 lookups found a view, so every argument is non-null. The root is
      // cast once more for the rootView parameter.
      return new ReviewItemFullBinding((LinearLayout) rootView, addCommentButton,
          attributeReviewsLayout, buttonBar, cabinNumber, cabinNumberLayout, commentCount,
          commentsLayout, flagButton, helpfulText, likeButton, loadingLayout, loadingLayoutProgressBar,
          photoCount, photoLayout, photoScrollview, portsOfCallHeaderText, portsOfCallLayout,
          ratingBar, ratingText, reviewLayout, reviewSummaryComment, reviewSummaryTitle, reviewTitle,
          reviewed, sailDate, sailDateLayout, shipImage, shipName, shipTipLayout, shipTipText,
          traveledAs, traveledAsLayout, userPhoto, userRank, username, verifiedImage, viewAllComments
          );
    }
    // Reached only through a break. getResourceName turns the integer id into a name of the form
    // package:type/entry. Example: if cabin_number and username are both absent, cabin_number is
    // checked first, so the message ends in id/cabin_number and username is never checked.
    String missingId =
        rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException carrying the resource name.
    // Nothing here catches it, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
