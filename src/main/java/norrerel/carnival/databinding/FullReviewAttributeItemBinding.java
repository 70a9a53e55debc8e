/*
 * Holds typed references to the views of the full_review_attribute_item layout so callers reach
 * them without repeated lookups. An instance comes from inflate, which inflates the layout and
 * passes the root to bind, or from bind called directly on a root that is already inflated. bind
 * looks up each required child by id in a fixed order and throws on the first one absent, so a
 * built object never holds a null field. parentLayout and the private root field hold the same
 * LinearLayout object.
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

public final class FullReviewAttributeItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object that bind stores in
   * parentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addVenueReviewButton;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView didNotVisitPortTextview;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView shipExperiencesTextview;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout venueLayout;

  @NonNull
  public final TextView venueReviewCount;

  @NonNull
  public final LinearLayout venueReviewList;

  @NonNull
  public final TextView viewAllVenueReviews;

  private FullReviewAttributeItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button addVenueReviewButton, @NonNull TextView comment,
      @NonNull TextView didNotVisitPortTextview, @NonNull LinearLayout parentLayout,
      @NonNull RatingBar ratingBar, @NonNull TextView shipExperiencesTextview,
      @NonNull TextView title, @NonNull LinearLayout venueLayout,
      @NonNull TextView venueReviewCount, @NonNull LinearLayout venueReviewList,
      @NonNull TextView viewAllVenueReviews) {
    this.rootView = rootView;
    this.addVenueReviewButton = addVenueReviewButton;
    this.comment = comment;
    this.didNotVisitPortTextview = didNotVisitPortTextview;
    this.parentLayout = parentLayout;
    this.ratingBar = ratingBar;
    this.shipExperiencesTextview = shipExperiencesTextview;
    this.title = title;
    this.venueLayout = venueLayout;
    this.venueReviewCount = venueReviewCount;
    this.venueReviewList = venueReviewList;
    this.viewAllVenueReviews = viewAllVenueReviews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static FullReviewAttributeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calls the inflater with attach false whatever the argument says, then adds the root itself
   * when attachToParent is true; in that case parent must be non-null or addView throws
   * NullPointerException, while passing a parent with false still lets the inflater build layout
   * params from it.
   */
  @NonNull
  public static FullReviewAttributeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.full_review_attribute_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullReviewAttributeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Labeled block: each failed lookup leaves id set to the missing view and breaks out, so the
    // code after the block can name it; the return inside the block is the only way out on
    // success.
    missingId: {
      id = R.id.add_venue_review_button;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no such id exists there.
      Button addVenueReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (addVenueReviewButton == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.did_not_visit_port_textview;
      TextView didNotVisitPortTextview = ViewBindings.findChildViewById(rootView, id);
      if (didNotVisitPortTextview == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException; since the cast
      // comes after three lookups, a missing comment view, for example, is reported before a wrong
      // root type is.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ship_experiences_textview;
      TextView shipExperiencesTextview = ViewBindings.findChildViewById(rootView, id);
      if (shipExperiencesTextview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.venue_layout;
      LinearLayout venueLayout = ViewBindings.findChildViewById(rootView, id);
      if (venueLayout == null) {
        break missingId;
      }

      id = R.id.venue_review_count;
      TextView venueReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (venueReviewCount == null) {
        break missingId;
      }

      id = R.id.venue_review_list;
      LinearLayout venueReviewList = ViewBindings.findChildViewById(rootView, id);
      if (venueReviewList == null) {
        break missingId;
      }

      id = R.id.view_all_venue_reviews;
      TextView viewAllVenueReviews = ViewBindings.findChildViewById(rootView, id);
      if (viewAllVenueReviews == null) {
        break missingId;
      }

      return new FullReviewAttributeItemBinding((LinearLayout) rootView, addVenueReviewButton,
          comment, didNotVisitPortTextview, parentLayout, ratingBar, shipExperiencesTextview,
          title, venueLayout, venueReviewCount, venueReviewList, viewAllVenueReviews);
    }
    // Turns the int id into its full resource name, such as a name ending in id/rating_bar when
    // the rating bar is absent, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block; only a layout missing one of the
    // ten looked-up ids reaches this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
