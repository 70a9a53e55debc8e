/*
 * Binds the venue detail screen layout to typed fields. inflate builds
 * R.layout.venue_detail_activity and passes its root to bind, which finds each required view by id
 * and builds the binding through the private constructor. bind checks the views one at a time and
 * throws with the resource name of the first missing one, so a returned binding has every field
 * set. The root must be a CoordinatorLayout, and it backs both getRoot and mainContent.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.UnselectableRadioButton;

/**
 * Construction goes only through bind, directly or via inflate, since the constructor is private.
 */
public final class VenueDetailActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView addPhotoButton;

  @NonNull
  public final TextView addReviewButton;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * The three UnselectableRadioButton fields and cruiseCabinOverallRatingGroup come from separate
   * lookups by id. bind does not check that the buttons sit inside that group.
   */
  @NonNull
  public final UnselectableRadioButton cruiseCabinOverallRatingBad;

  @NonNull
  public final UnselectableRadioButton cruiseCabinOverallRatingGood;

  @NonNull
  public final RadioGroup cruiseCabinOverallRatingGroup;

  @NonNull
  public final UnselectableRadioButton cruiseCabinOverallRatingMeh;

  @NonNull
  public final TextView deckMapsButton;

  @NonNull
  public final LinearLayout layout;

  /**
   * Same object as rootView, taken by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView reviewCount;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView venueImage;

  /**
   * Stores references only. bind has already rejected nulls before calling this.
   */
  private VenueDetailActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addPhotoButton, @NonNull TextView addReviewButton,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull UnselectableRadioButton cruiseCabinOverallRatingBad,
      @NonNull UnselectableRadioButton cruiseCabinOverallRatingGood,
      @NonNull RadioGroup cruiseCabinOverallRatingGroup,
      @NonNull UnselectableRadioButton cruiseCabinOverallRatingMeh,
      @NonNull TextView deckMapsButton, @NonNull LinearLayout layout,
      @NonNull CoordinatorLayout mainContent, @NonNull ProgressBar progressBar,
      @NonNull RatingBar ratingBar, @NonNull TextView reviewCount,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull ImageView venueImage) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.addReviewButton = addReviewButton;
    this.appbar = appbar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.cruiseCabinOverallRatingBad = cruiseCabinOverallRatingBad;
    this.cruiseCabinOverallRatingGood = cruiseCabinOverallRatingGood;
    this.cruiseCabinOverallRatingGroup = cruiseCabinOverallRatingGroup;
    this.cruiseCabinOverallRatingMeh = cruiseCabinOverallRatingMeh;
    this.deckMapsButton = deckMapsButton;
    this.layout = layout;
    this.mainContent = mainContent;
    this.progressBar = progressBar;
    this.ratingBar = ratingBar;
    this.reviewCount = reviewCount;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.venueImage = venueImage;
  }

  /**
   * Returns the CoordinatorLayout root that was passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VenueDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached, and the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VenueDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for the
    // root from parent. It still returns the layout root, which bind needs rather than parent.
    View root = inflater.inflate(R.layout.venue_detail_activity, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing required view, and ClassCastException when
   * the root is not a CoordinatorLayout.
   */
  @NonNull
  public static VenueDetailActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // Each assignment to id comes right before its lookup, so a break leaves id set to the missing
    // view. If toolbar were absent, id would be R.id.toolbar and the message would name it.
    missingId: {
      id = R.id.add_photo_button;
      TextView addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.add_review_button;
      TextView addReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (addReviewButton == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.cruise_cabin_overall_rating_bad;
      UnselectableRadioButton cruiseCabinOverallRatingBad = ViewBindings.findChildViewById(rootView, id);
      if (cruiseCabinOverallRatingBad == null) {
        break missingId;
      }

      id = R.id.cruise_cabin_overall_rating_good;
      UnselectableRadioButton cruiseCabinOverallRatingGood = ViewBindings.findChildViewById(rootView, id);
      if (cruiseCabinOverallRatingGood == null) {
        break missingId;
      }

      id = R.id.cruise_cabin_overall_rating_group;
      RadioGroup cruiseCabinOverallRatingGroup = ViewBindings.findChildViewById(rootView, id);
      if (cruiseCabinOverallRatingGroup == null) {
        break missingId;
      }

      id = R.id.cruise_cabin_overall_rating_meh;
      UnselectableRadioButton cruiseCabinOverallRatingMeh = ViewBindings.findChildViewById(rootView, id);
      if (cruiseCabinOverallRatingMeh == null) {
        break missingId;
      }

      id = R.id.deck_maps_button;
      TextView deckMapsButton = ViewBindings.findChildViewById(rootView, id);
      if (deckMapsButton == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root is cast, not searched for. A wrong root type surfaces here only after the ten
      // lookups above have succeeded.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.review_count;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.venue_image;
      ImageView venueImage = ViewBindings.findChildViewById(rootView, id);
      if (venueImage == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and mainContent refer to the same view.
      return new VenueDetailActivityBinding((CoordinatorLayout) rootView, addPhotoButton,
          addReviewButton, appbar, collapsingToolbarLayout, cruiseCabinOverallRatingBad,
          cruiseCabinOverallRatingGood, cruiseCabinOverallRatingGroup, cruiseCabinOverallRatingMeh,
          deckMapsButton, layout, mainContent, progressBar, ratingBar, reviewCount, scrollView,
          toolbar, venueImage);
    }
    // getResourceName gives the id's full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
