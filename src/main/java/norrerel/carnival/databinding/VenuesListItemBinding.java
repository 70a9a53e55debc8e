/*
 * Wraps one inflated venue list row, a FrameLayout root with a count container, two images and
 * three text views, as typed final fields. Both inflate overloads build the venues_list_item tree
 * and pass it to bind, which finds each child by id before calling the private constructor. bind
 * can also be used on a row inflated elsewhere.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class VenuesListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout countContainer;

  @NonNull
  public final ImageView venueItemImage;

  @NonNull
  public final TextView venueItemName;

  @NonNull
  public final TextView venueItemPhotoCount;

  @NonNull
  public final TextView venueItemReviewCount;

  @NonNull
  public final ImageView venueItemTypeIcon;

  /**
   * Called only from bind once all six lookups succeed, so every public field is non-null.
   */
  private VenuesListItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout countContainer, @NonNull ImageView venueItemImage,
      @NonNull TextView venueItemName, @NonNull TextView venueItemPhotoCount,
      @NonNull TextView venueItemReviewCount, @NonNull ImageView venueItemTypeIcon) {
    this.rootView = rootView;
    this.countContainer = countContainer;
    this.venueItemImage = venueItemImage;
    this.venueItemName = venueItemName;
    this.venueItemPhotoCount = venueItemPhotoCount;
    this.venueItemReviewCount = venueItemReviewCount;
    this.venueItemTypeIcon = venueItemTypeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VenuesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VenuesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params from it without attaching
    // it. The addView below does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.venues_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VenuesListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block with id still set to that lookup's id,
    // skipping the return.
    missingId: {
      id = R.id.count_container;
      LinearLayout countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.venue_item_image;
      ImageView venueItemImage = ViewBindings.findChildViewById(rootView, id);
      if (venueItemImage == null) {
        break missingId;
      }

      id = R.id.venue_item_name;
      TextView venueItemName = ViewBindings.findChildViewById(rootView, id);
      if (venueItemName == null) {
        break missingId;
      }

      id = R.id.venue_item_photo_count;
      TextView venueItemPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (venueItemPhotoCount == null) {
        break missingId;
      }

      id = R.id.venue_item_review_count;
      TextView venueItemReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (venueItemReviewCount == null) {
        break missingId;
      }

      id = R.id.venue_item_type_icon;
      ImageView venueItemTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (venueItemTypeIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException instead of the
      // missing-view message.
      return new VenuesListItemBinding((FrameLayout) rootView, countContainer, venueItemImage,
          venueItemName, venueItemPhotoCount, venueItemReviewCount, venueItemTypeIcon);
    }
    // Example: if venue_item_name is absent, id holds R.id.venue_item_name, which getResourceName
    // turns into a package:id/venue_item_name name for the message. Only the first missing view in
    // lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
