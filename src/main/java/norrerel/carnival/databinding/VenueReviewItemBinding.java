/*
 * Binds a small row layout, R.layout.venue_review_item, that holds a venue image and a name under
 * a LinearLayout root. inflate builds the layout and hands its root to bind, which looks up both
 * views by id and throws with the resource name of the first one missing.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class VenueReviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView venueImage;

  @NonNull
  public final TextView venueName;

  private VenueReviewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView venueImage,
      @NonNull TextView venueName) {
    this.rootView = rootView;
    this.venueImage = venueImage;
    this.venueName = venueName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VenueReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The layout is inflated unattached and then
   * added, so bind receives the row root rather than parent.
   */
  @NonNull
  public static VenueReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.venue_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VenueReviewItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // id holds the id of the view last looked up, so a break names it. If venue_name is absent,
    // the message names R.id.venue_name.
    missingId: {
      id = R.id.venue_image;
      ImageView venueImage = ViewBindings.findChildViewById(rootView, id);
      if (venueImage == null) {
        break missingId;
      }

      id = R.id.venue_name;
      TextView venueName = ViewBindings.findChildViewById(rootView, id);
      if (venueName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new VenueReviewItemBinding((LinearLayout) rootView, venueImage, venueName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
