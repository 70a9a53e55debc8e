/*
 * Wraps the views of the layout_brand_location_activity layout in typed final fields, so callers
 * reach them without repeated lookups. Either inflate overload inflates the layout and passes its
 * root to bind. bind resolves each required child by id, and only then calls the private
 * constructor. A missing view ends binding with a NullPointerException, so no field of a returned
 * instance is null.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.NonSwipeableViewPager;

public final class LayoutBrandLocationActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout detailAppbar;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NonSwipeableViewPager viewpager;

  private LayoutBrandLocationActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout detailAppbar, @NonNull CoordinatorLayout mainContent,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull NonSwipeableViewPager viewpager) {
    this.rootView = rootView;
    this.detailAppbar = detailAppbar;
    this.mainContent = mainContent;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBrandLocationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrandLocationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the root is added by hand afterwards, so bind receives the
    // layout's own root rather than parent. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.layout_brand_location_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrandLocationActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found. If tab_layout and toolbar are both absent, the message reports tab_layout.
    missingId: {
      id = R.id.detail_appbar;
      AppBarLayout detailAppbar = ViewBindings.findChildViewById(rootView, id);
      if (detailAppbar == null) {
        break missingId;
      }

      // findChildViewById searches only below the given view, so the root is cast instead; a root
      // of another type throws ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NonSwipeableViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new LayoutBrandLocationActivityBinding((CoordinatorLayout) rootView, detailAppbar,
          mainContent, tabLayout, toolbar, viewpager);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
