/*
 * Binds the shop_list_item layout, a FrameLayout root with a shop image, shop type icon, shop
 * name, deal name and approved tag. inflate and bind are the only ways to obtain an instance. bind
 * finds the five children by id in declaration order and throws a NullPointerException naming the
 * first missing one.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ShopListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dealName;

  /**
   * Bound from R.id.ship_mate_approved_tag, the same id ShopDetailLayoutBinding uses for its tag;
   * the field and id names differ.
   */
  @NonNull
  public final TextView norreRelApprovedTag;

  @NonNull
  public final ImageView shopImage;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final ImageView shopTypeIcon;

  private ShopListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView dealName,
      @NonNull TextView norreRelApprovedTag, @NonNull ImageView shopImage,
      @NonNull TextView shopName, @NonNull ImageView shopTypeIcon) {
    this.rootView = rootView;
    this.dealName = dealName;
    this.norreRelApprovedTag = norreRelApprovedTag;
    this.shopImage = shopImage;
    this.shopName = shopName;
    this.shopTypeIcon = shopTypeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the item take LayoutParams from parent without being
    // attached. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.shop_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id on the view that was not found. For
    // example, if only shop_name is missing, the message names shop_name.
    missingId: {
      id = R.id.deal_name;
      TextView dealName = ViewBindings.findChildViewById(rootView, id);
      if (dealName == null) {
        break missingId;
      }

      id = R.id.ship_mate_approved_tag;
      TextView norreRelApprovedTag = ViewBindings.findChildViewById(rootView, id);
      if (norreRelApprovedTag == null) {
        break missingId;
      }

      id = R.id.shop_image;
      ImageView shopImage = ViewBindings.findChildViewById(rootView, id);
      if (shopImage == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.shop_type_icon;
      ImageView shopTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopTypeIcon == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens last, so a root of another type surfaces as
      // ClassCastException only after all five children were found.
      return new ShopListItemBinding((FrameLayout) rootView, dealName, norreRelApprovedTag,
          shopImage, shopName, shopTypeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
