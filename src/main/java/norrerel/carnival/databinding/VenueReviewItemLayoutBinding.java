/*
 * Binds R.layout.venue_review_item_layout, a LinearLayout row with an edit button, a rating bar, a
 * venue name and the review text. inflate inflates the layout and passes its root to bind, which
 * finds the four views by id in a fixed order and builds the binding through the private
 * constructor. A missing view stops bind with an exception naming the first absent id, so a
 * returned binding never has a null field.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class VenueReviewItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button editCommentButton;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView venueName;

  @NonNull
  public final TextView venueReviewText;

  private VenueReviewItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button editCommentButton, @NonNull RatingBar ratingBar,
      @NonNull TextView venueName, @NonNull TextView venueReviewText) {
    this.rootView = rootView;
    this.editCommentButton = editCommentButton;
    this.ratingBar = ratingBar;
    this.venueName = venueName;
    this.venueReviewText = venueReviewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VenueReviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent without attaching lets the inflater give the root parent's layout parameters
   * while still returning the row itself. attachToParent true then needs a non-null parent for
   * addView.
   */
  @NonNull
  public static VenueReviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.venue_review_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VenueReviewItemLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // When a lookup returns null, id still holds that view's id. If edit_comment_button and
    // rating_bar are both missing, only edit_comment_button is reported, because it is checked
    // first.
    missingId: {
      id = R.id.edit_comment_button;
      Button editCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (editCommentButton == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.venue_name;
      TextView venueName = ViewBindings.findChildViewById(rootView, id);
      if (venueName == null) {
        break missingId;
      }

      id = R.id.venue_review_text;
      TextView venueReviewText = ViewBindings.findChildViewById(rootView, id);
      if (venueReviewText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new VenueReviewItemLayoutBinding((LinearLayout) rootView, editCommentButton,
          ratingBar, venueName, venueReviewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
