/*
 * Binds the product screen's layout to typed view fields. inflate builds the view tree from
 * layout_product_activity and passes its root to bind. bind looks up each required child by id, in
 * a fixed order, and hands them all to the private constructor. The root must be a
 * CoordinatorLayout, and it serves both as getRoot and as the mainContent field. If any child is
 * absent, bind throws instead of returning a partly filled binding, so every public field is
 * non-null once an instance exists.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import me.relex.circleindicator.CircleIndicator;

import norrerel.carnival.R;

public final class LayoutProductActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppBarLayout detailAppbar;

  /**
   * This is the same object as rootView. bind does not search for it; it casts the root itself.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final CircleIndicator pagerIndicator;

  @NonNull
  public final ViewPager productImagePager;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView subtitle1;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final Toolbar toolbar;

  private LayoutProductActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView description, @NonNull AppBarLayout detailAppbar,
      @NonNull CoordinatorLayout mainContent, @NonNull CircleIndicator pagerIndicator,
      @NonNull ViewPager productImagePager, @NonNull TextView productName,
      @NonNull TextView subtitle1, @NonNull TextView subtitle2, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.description = description;
    this.detailAppbar = detailAppbar;
    this.mainContent = mainContent;
    this.pagerIndicator = pagerIndicator;
    this.productImagePager = productImagePager;
    this.productName = productName;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root keeps no parent-derived layout params and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply layout params. The
    // call still returns the layout's own root rather than parent, which bind needs. A non-null
    // parent is required whenever attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_product_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the failed one. For
      // example, if description is found but detail_appbar is not, the exception names
      // detail_appbar and the later lookups never run.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detail_appbar;
      AppBarLayout detailAppbar = ViewBindings.findChildViewById(rootView, id);
      if (detailAppbar == null) {
        break missingId;
      }

      // No lookup happens here. The cast throws ClassCastException if the inflated root is not a
      // CoordinatorLayout.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.pager_indicator;
      CircleIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.product_image_pager;
      ViewPager productImagePager = ViewBindings.findChildViewById(rootView, id);
      if (productImagePager == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.subtitle1;
      TextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = R.id.subtitle2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new LayoutProductActivityBinding((CoordinatorLayout) rootView, description,
          detailAppbar, mainContent, pagerIndicator, productImagePager, productName, subtitle1,
          subtitle2, toolbar);
    }
    // Reached only through a break. It converts the numeric id into its resource name so the
    // message reads as a layout id, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
