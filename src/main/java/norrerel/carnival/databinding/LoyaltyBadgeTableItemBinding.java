/*
 * Wraps the inflated loyalty_badge_table_item view tree and keeps direct, typed references to its
 * badge icon and badge name. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up the two child views, checks that each exists and then builds the instance. A tree
 * inflated elsewhere can also be passed to bind directly.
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

/**
 * Binding for loyalty_badge_table_item, one badge in a row of the badge table: icon and name.
 */
public final class LoyaltyBadgeTableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loyaltyBadgeIcon;

  @NonNull
  public final TextView loyaltyBadgeName;

  private LoyaltyBadgeTableItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loyaltyBadgeIcon, @NonNull TextView loyaltyBadgeName) {
    this.rootView = rootView;
    this.loyaltyBadgeIcon = loyaltyBadgeIcon;
    this.loyaltyBadgeName = loyaltyBadgeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyBadgeTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyBadgeTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater work out layout params from it. The false flag keeps the
    // view detached, so it is attached only by the explicit addView below. When attachToParent is
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.loyalty_badge_table_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyBadgeTableItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loyalty_badge_icon;
      ImageView loyaltyBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadgeIcon == null) {
        break missingId;
      }

      id = R.id.loyalty_badge_name;
      TextView loyaltyBadgeName = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadgeName == null) {
        break missingId;
      }

      return new LoyaltyBadgeTableItemBinding((LinearLayout) rootView, loyaltyBadgeIcon,
          loyaltyBadgeName);
    }
    // After a break, id still holds the lookup that failed. Lookups run icon, then name, so the
    // message names the first missing view in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
