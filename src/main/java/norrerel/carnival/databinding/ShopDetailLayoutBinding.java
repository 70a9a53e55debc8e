/*
 * Binds the shop_detail_layout screen, a CoordinatorLayout root whose views include an
 * AppBarLayout, CollapsingToolbarLayout, Toolbar, NestedScrollView, LinearLayout body, shop image,
 * progress bar, shop type name and approved tag. inflate builds the tree and defers to bind, which
 * resolves nine child ids in a fixed order. bind either returns a binding whose fields are all set
 * or throws a NullPointerException naming the first missing id.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public final class ShopDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The root itself, cast once in bind; it is the same object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Filled from R.id.ship_mate_approved_tag. The field name and the id name differ, so search for
   * the id when editing the layout.
   */
  @NonNull
  public final TextView norreRelApprovedTag;

  @NonNull
  public final AppBarLayout shopDetailAppbar;

  @NonNull
  public final CollapsingToolbarLayout shopDetailCollapsingToolbarLayout;

  @NonNull
  public final LinearLayout shopDetailLayout;

  @NonNull
  public final ProgressBar shopDetailProgressBar;

  @NonNull
  public final NestedScrollView shopDetailScrollView;

  @NonNull
  public final ImageView shopDetailShopImage;

  @NonNull
  public final Toolbar shopDetailToolbar;

  @NonNull
  public final TextView shopTypeName;

  private ShopDetailLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout mainContent, @NonNull TextView norreRelApprovedTag,
      @NonNull AppBarLayout shopDetailAppbar,
      @NonNull CollapsingToolbarLayout shopDetailCollapsingToolbarLayout,
      @NonNull LinearLayout shopDetailLayout, @NonNull ProgressBar shopDetailProgressBar,
      @NonNull NestedScrollView shopDetailScrollView, @NonNull ImageView shopDetailShopImage,
      @NonNull Toolbar shopDetailToolbar, @NonNull TextView shopTypeName) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.norreRelApprovedTag = norreRelApprovedTag;
    this.shopDetailAppbar = shopDetailAppbar;
    this.shopDetailCollapsingToolbarLayout = shopDetailCollapsingToolbarLayout;
    this.shopDetailLayout = shopDetailLayout;
    this.shopDetailProgressBar = shopDetailProgressBar;
    this.shopDetailScrollView = shopDetailScrollView;
    this.shopDetailShopImage = shopDetailShopImage;
    this.shopDetailToolbar = shopDetailToolbar;
    this.shopTypeName = shopTypeName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached: the three-argument call with false lets parent supply LayoutParams
    // without attaching. addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.shop_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mainContent comes from casting the root, so it needs no id and cannot fail the missing-id
      // check. A non-CoordinatorLayout root throws ClassCastException before any lookup runs.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // Lookups run in the order the fields are declared, and the first null one decides which id
      // the error names.
      id = R.id.ship_mate_approved_tag;
      TextView norreRelApprovedTag = ViewBindings.findChildViewById(rootView, id);
      if (norreRelApprovedTag == null) {
        break missingId;
      }

      id = R.id.shop_detail_appbar;
      AppBarLayout shopDetailAppbar = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailAppbar == null) {
        break missingId;
      }

      id = R.id.shop_detail_collapsing_toolbar_layout;
      // findChildViewById is generic, so the declared local type drives the cast. A view with this
      // id but a different class would throw ClassCastException here rather than break.
      CollapsingToolbarLayout shopDetailCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.shop_detail_layout;
      LinearLayout shopDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailLayout == null) {
        break missingId;
      }

      id = R.id.shop_detail_progress_bar;
      ProgressBar shopDetailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailProgressBar == null) {
        break missingId;
      }

      id = R.id.shop_detail_scroll_view;
      NestedScrollView shopDetailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailScrollView == null) {
        break missingId;
      }

      id = R.id.shop_detail_shop_image;
      ImageView shopDetailShopImage = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailShopImage == null) {
        break missingId;
      }

      id = R.id.shop_detail_toolbar;
      Toolbar shopDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailToolbar == null) {
        break missingId;
      }

      id = R.id.shop_type_name;
      TextView shopTypeName = ViewBindings.findChildViewById(rootView, id);
      if (shopTypeName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so every @NonNull field is set; rootView and
      // mainContent get the same view.
      return new ShopDetailLayoutBinding((CoordinatorLayout) rootView, mainContent,
          norreRelApprovedTag, shopDetailAppbar, shopDetailCollapsingToolbarLayout,
          shopDetailLayout, shopDetailProgressBar, shopDetailScrollView, shopDetailShopImage,
          shopDetailToolbar, shopTypeName);
    }
    // Example: if the app bar and collapsing toolbar are found but shop_detail_layout is not, id
    // still holds R.id.shop_detail_layout after the break, and the message ends with that entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
