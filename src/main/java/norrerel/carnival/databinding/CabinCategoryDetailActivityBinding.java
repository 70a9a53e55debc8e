/*
 * Binds the cabin_category_detail_activity layout to ten typed public fields. The layout is a
 * CoordinatorLayout screen with a collapsing toolbar over a cabin-category image, a scrolling
 * detail area, a progress bar, a rating bar and a review count. inflate creates the root detached,
 * adds it to the parent only when asked, and passes it to bind. Callers may also call bind on a
 * root they already have. bind looks up nine ids in a fixed order and throws naming the first one
 * it cannot find, so a binding exists only when every view is present.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public final class CabinCategoryDetailActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout cabinCategoryDetailAppbar;

  @NonNull
  public final ImageView cabinCategoryDetailCabinCategoryImage;

  @NonNull
  public final CollapsingToolbarLayout cabinCategoryDetailCollapsingToolbarLayout;

  @NonNull
  public final LinearLayout cabinCategoryDetailLayout;

  @NonNull
  public final ProgressBar cabinCategoryDetailProgressBar;

  @NonNull
  public final RatingBar cabinCategoryDetailRatingBar;

  @NonNull
  public final TextView cabinCategoryDetailReviewCount;

  @NonNull
  public final NestedScrollView cabinCategoryDetailScrollView;

  @NonNull
  public final Toolbar cabinCategoryDetailToolbar;

  /**
   * This is the same object as rootView and getRoot(), because bind takes it from the root instead
   * of searching for an id.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private CabinCategoryDetailActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout cabinCategoryDetailAppbar,
      @NonNull ImageView cabinCategoryDetailCabinCategoryImage,
      @NonNull CollapsingToolbarLayout cabinCategoryDetailCollapsingToolbarLayout,
      @NonNull LinearLayout cabinCategoryDetailLayout,
      @NonNull ProgressBar cabinCategoryDetailProgressBar,
      @NonNull RatingBar cabinCategoryDetailRatingBar,
      @NonNull TextView cabinCategoryDetailReviewCount,
      @NonNull NestedScrollView cabinCategoryDetailScrollView,
      @NonNull Toolbar cabinCategoryDetailToolbar, @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.cabinCategoryDetailAppbar = cabinCategoryDetailAppbar;
    this.cabinCategoryDetailCabinCategoryImage = cabinCategoryDetailCabinCategoryImage;
    this.cabinCategoryDetailCollapsingToolbarLayout = cabinCategoryDetailCollapsingToolbarLayout;
    this.cabinCategoryDetailLayout = cabinCategoryDetailLayout;
    this.cabinCategoryDetailProgressBar = cabinCategoryDetailProgressBar;
    this.cabinCategoryDetailRatingBar = cabinCategoryDetailRatingBar;
    this.cabinCategoryDetailReviewCount = cabinCategoryDetailReviewCount;
    this.cabinCategoryDetailScrollView = cabinCategoryDetailScrollView;
    this.cabinCategoryDetailToolbar = cabinCategoryDetailToolbar;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * This overload delegates with a null parent and no attachment, so the caller must place the
   * returned root itself.
   */
  @NonNull
  public static CabinCategoryDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CabinCategoryDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root, which bind requires. The parent
    // only affects layout params unless the flag asks for an addView, and that call throws if the
    // parent is null.
    View root = inflater.inflate(R.layout.cabin_category_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CabinCategoryDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups fixes which id is reported. If both the rating bar and the
      // toolbar are absent, only cabin_category_detail_rating_bar is named, because the search
      // stops at the first null.
      id = R.id.cabin_category_detail_appbar;
      AppBarLayout cabinCategoryDetailAppbar = ViewBindings.findChildViewById(rootView, id);
      if (cabinCategoryDetailAppbar == null) {
        break missingId;
      }

      id = R.id.cabin_category_detail_cabin_category_image;
      ImageView cabinCategoryDetailCabinCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (cabinCategoryDetailCabinCategoryImage == null) {
        break missingId;
      }

      id = R.id.cabin_category_detail_collapsing_toolbar_layout;
      CollapsingToolbarLayout cabinCategoryDetailCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (cabinCategoryDetailCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.cabin_category_detail_layout;
      LinearLayout cabinCategoryDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (cabinCategoryDetailLayout == null) {
        break missingId;
      }

      id = R.id.cabin_category_detail_progress_bar;
      ProgressBar cabinCategoryDetailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cabinCategoryDetailProgressBar == null) {
        break missingId;
      }

      id = R.id.cabin_category_detail_rating_bar;
      RatingBar cabinCategoryDetailRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (cabinCategoryDetailRatingBar == null) {
        break missingId;
      }

      id = R.id.cabin_category_detail_review_count;
      TextView cabinCategoryDetailReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (cabinCategoryDetailReviewCount == null) {
        break missingId;
      }

      id = R.id.cabin_category_detail_scroll_view;
      NestedScrollView cabinCategoryDetailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (cabinCategoryDetailScrollView == null) {
        break missingId;
      }

      id = R.id.cabin_category_detail_toolbar;
      Toolbar cabinCategoryDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cabinCategoryDetailToolbar == null) {
        break missingId;
      }

      // This cast runs only after all nine lookups have succeeded. A root that is not a
      // CoordinatorLayout therefore throws ClassCastException only when every child view is
      // present.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // Every argument has been checked for null or taken from the root, so the @NonNull
      // parameters hold.
      return new CabinCategoryDetailActivityBinding((CoordinatorLayout) rootView,
          cabinCategoryDetailAppbar, cabinCategoryDetailCabinCategoryImage,
          cabinCategoryDetailCollapsingToolbarLayout, cabinCategoryDetailLayout,
          cabinCategoryDetailProgressBar, cabinCategoryDetailRatingBar,
          cabinCategoryDetailReviewCount, cabinCategoryDetailScrollView,
          cabinCategoryDetailToolbar, mainContent);
    }
    // Example: if only the progress bar is absent, id holds
    // R.id.cabin_category_detail_progress_bar. The message ends with its package:type/entry name,
    // and the rating bar, review count, scroll view and toolbar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
