/*
 * Gives typed access to the six required child views of the add_review_activity layout, whose root
 * must be a LinearLayout. Both inflate overloads lead into bind, which checks each id in turn and
 * builds the binding only when all of them are present; otherwise it throws, naming the first
 * missing id.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class AddReviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView postReview;

  @NonNull
  public final TextView reviewTextCounter;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RatingBar userRatingBar;

  @NonNull
  public final EditText userReviewText;

  private AddReviewActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull TextView postReview, @NonNull TextView reviewTextCounter, @NonNull Toolbar toolbar,
      @NonNull RatingBar userRatingBar, @NonNull EditText userReviewText) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.postReview = postReview;
    this.reviewTextCounter = reviewTextCounter;
    this.toolbar = toolbar;
    this.userRatingBar = userRatingBar;
    this.userReviewText = userReviewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddReviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddReviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that root is the layout's own view, since LayoutInflater returns the
    // parent when it attaches; a parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.add_review_activity, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddReviewActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so if cancel and post_review were both missing, the message would name
      // cancel.
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.post_review;
      TextView postReview = ViewBindings.findChildViewById(rootView, id);
      if (postReview == null) {
        break missingId;
      }

      id = R.id.review_text_counter;
      TextView reviewTextCounter = ViewBindings.findChildViewById(rootView, id);
      if (reviewTextCounter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_rating_bar;
      RatingBar userRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (userRatingBar == null) {
        break missingId;
      }

      id = R.id.user_review_text;
      EditText userReviewText = ViewBindings.findChildViewById(rootView, id);
      if (userReviewText == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new AddReviewActivityBinding((LinearLayout) rootView, cancel, postReview,
          reviewTextCounter, toolbar, userRatingBar, userReviewText);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the form
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
