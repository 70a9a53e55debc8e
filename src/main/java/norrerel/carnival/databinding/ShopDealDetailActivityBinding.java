/*
 * Binds the shop_deal_detail_activity layout, a ScrollView root with a deal title, description and
 * image. bind looks up the three children by id and reuses the root as the deal detail container.
 * It throws a NullPointerException naming the first id it does not find.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ShopDealDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dealDescription;

  /**
   * The same object as rootView; it has no id lookup of its own.
   */
  @NonNull
  public final ScrollView dealDetailContainer;

  @NonNull
  public final ImageView dealImage;

  @NonNull
  public final TextView dealTitle;

  private ShopDealDetailActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView dealDescription, @NonNull ScrollView dealDetailContainer,
      @NonNull ImageView dealImage, @NonNull TextView dealTitle) {
    this.rootView = rootView;
    this.dealDescription = dealDescription;
    this.dealDetailContainer = dealDetailContainer;
    this.dealImage = dealImage;
    this.dealTitle = dealTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDealDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDealDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams during inflation. It must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.shop_deal_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDealDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deal_description;
      TextView dealDescription = ViewBindings.findChildViewById(rootView, id);
      if (dealDescription == null) {
        break missingId;
      }

      // The container is the root cast, not a child lookup, so id is left at
      // R.id.deal_description. The next break can only happen after id is set to R.id.deal_image.
      ScrollView dealDetailContainer = (ScrollView) rootView;

      id = R.id.deal_image;
      ImageView dealImage = ViewBindings.findChildViewById(rootView, id);
      if (dealImage == null) {
        break missingId;
      }

      id = R.id.deal_title;
      TextView dealTitle = ViewBindings.findChildViewById(rootView, id);
      if (dealTitle == null) {
        break missingId;
      }

      return new ShopDealDetailActivityBinding((ScrollView) rootView, dealDescription,
          dealDetailContainer, dealImage, dealTitle);
    }
    // Example: with the title and description present but deal_image missing, the message names
    // deal_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
