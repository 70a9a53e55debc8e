/*
 * Holds typed references to the views of the loyalty_detail_activity layout, which has a
 * ScrollView root. These are three buttons and their container, the badge icon and name, the badge
 * table with its header, and the points text. Both inflate overloads end in bind, which checks all
 * nine views before constructing. The instance keeps no other state, and every field is fixed once
 * it is built.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Binding for loyalty_detail_activity: the user's top badge and points, the table of badges and the
 * buttons that earn more.
 */
public final class LoyaltyDetailActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ScrollView rather than as
   * a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button addProfilePhoto;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button learnMore;

  @NonNull
  public final ImageView loyaltyBadgeIcon;

  @NonNull
  public final TextView loyaltyBadgeName;

  /**
   * Only the TableLayout itself is referenced here; any rows placed inside it at run time must be
   * reached through the table.
   */
  @NonNull
  public final TableLayout loyaltyBadgeTable;

  @NonNull
  public final TextView loyaltyBadgeTableHeader;

  @NonNull
  public final TextView loyaltyPoints;

  @NonNull
  public final Button shareNorreRel;

  private LoyaltyDetailActivityBinding(@NonNull ScrollView rootView,
      @NonNull Button addProfilePhoto, @NonNull LinearLayout buttonsContainer,
      @NonNull Button learnMore, @NonNull ImageView loyaltyBadgeIcon,
      @NonNull TextView loyaltyBadgeName, @NonNull TableLayout loyaltyBadgeTable,
      @NonNull TextView loyaltyBadgeTableHeader, @NonNull TextView loyaltyPoints,
      @NonNull Button shareNorreRel) {
    this.rootView = rootView;
    this.addProfilePhoto = addProfilePhoto;
    this.buttonsContainer = buttonsContainer;
    this.learnMore = learnMore;
    this.loyaltyBadgeIcon = loyaltyBadgeIcon;
    this.loyaltyBadgeName = loyaltyBadgeName;
    this.loyaltyBadgeTable = loyaltyBadgeTable;
    this.loyaltyBadgeTableHeader = loyaltyBadgeTableHeader;
    this.loyaltyPoints = loyaltyPoints;
    this.shareNorreRel = shareNorreRel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params without
    // adding it. Attachment happens only in the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.loyalty_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it. Each step
    // sets id before searching, so after a break id names exactly the view that was missing. If
    // several views are absent, the first one in the order written here is reported.
    missingId: {
      id = R.id.add_profile_photo;
      Button addProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (addProfilePhoto == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.learn_more;
      Button learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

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

      id = R.id.loyalty_badge_table;
      TableLayout loyaltyBadgeTable = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadgeTable == null) {
        break missingId;
      }

      id = R.id.loyalty_badge_table_header;
      TextView loyaltyBadgeTableHeader = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadgeTableHeader == null) {
        break missingId;
      }

      id = R.id.loyalty_points;
      TextView loyaltyPoints = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyPoints == null) {
        break missingId;
      }

      id = R.id.share_norre_rel;
      Button shareNorreRel = ViewBindings.findChildViewById(rootView, id);
      if (shareNorreRel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView. Any other root type throws
      // ClassCastException here, after all nine lookups have succeeded.
      return new LoyaltyDetailActivityBinding((ScrollView) rootView, addProfilePhoto,
          buttonsContainer, learnMore, loyaltyBadgeIcon, loyaltyBadgeName, loyaltyBadgeTable,
          loyaltyBadgeTableHeader, loyaltyPoints, shareNorreRel);
    }
    // getResourceName turns the integer id into its full resource name, in the form
    // package:id/entry, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
