/*
 * Binds R.layout.venue_review_layout, whose root is a CoordinatorLayout holding a ScrollView and a
 * LinearLayout container. inflate builds the layout and hands the root to bind. bind casts the
 * root and then finds the two child views by id, throwing with the resource name of the first one
 * missing.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class VenueReviewLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout venueReviewLayout;

  private VenueReviewLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout mainContent, @NonNull ScrollView scrollView,
      @NonNull LinearLayout venueReviewLayout) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.scrollView = scrollView;
    this.venueReviewLayout = venueReviewLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VenueReviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VenueReviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.venue_review_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VenueReviewLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a wrong root type fails with ClassCastException
      // before a missing child could be reported.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.venue_review_layout;
      LinearLayout venueReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (venueReviewLayout == null) {
        break missingId;
      }

      return new VenueReviewLayoutBinding((CoordinatorLayout) rootView, mainContent, scrollView,
          venueReviewLayout);
    }
    // If scroll_view is missing, id still equals R.id.scroll_view here, and getResourceName turns
    // it into the full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
