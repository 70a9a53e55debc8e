/*
 * Binds the brand_shopping_explore_layout resource to typed fields. Its CoordinatorLayout root
 * holds an app bar, a toolbar, a RecyclerView and a TextView exposed as shopByLocationButton.
 * inflate produces a detached root, attaches it by hand only when asked, and passes it to bind.
 * bind checks four ids in order and throws on the first one that is absent. mainContent and
 * getRoot() both return the root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import norrerel.carnival.R;

public final class BrandShoppingExploreLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout detailAppbar;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView shopByLocationButton;

  @NonNull
  public final Toolbar toolbar;

  private BrandShoppingExploreLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout detailAppbar, @NonNull CoordinatorLayout mainContent,
      @NonNull RecyclerView recyclerView, @NonNull TextView shopByLocationButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.detailAppbar = detailAppbar;
    this.mainContent = mainContent;
    this.recyclerView = recyclerView;
    this.shopByLocationButton = shopByLocationButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandShoppingExploreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandShoppingExploreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false so the call returns the layout root, not the parent. The
    // parent is added to by hand only when the flag is true, and a null parent with a true flag
    // throws at addView.
    View root = inflater.inflate(R.layout.brand_shopping_explore_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandShoppingExploreLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.detail_appbar;
      AppBarLayout detailAppbar = ViewBindings.findChildViewById(rootView, id);
      if (detailAppbar == null) {
        break missingId;
      }

      // mainContent is the root cast to CoordinatorLayout, not a looked-up view. If the root has
      // another type, this cast fails after detail_appbar has been found and before recycler_view
      // is checked.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shop_by_location_button;
      TextView shopByLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (shopByLocationButton == null) {
        break missingId;
      }

      // Ids in R are shared across layouts, so this is the same R.id.toolbar constant the detail
      // screen binding looks up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new BrandShoppingExploreLayoutBinding((CoordinatorLayout) rootView, detailAppbar,
          mainContent, recyclerView, shopByLocationButton, toolbar);
    }
    // Example: if recycler_view is absent, id holds R.id.recycler_view and the message names that
    // view. toolbar and shop_by_location_button are then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
