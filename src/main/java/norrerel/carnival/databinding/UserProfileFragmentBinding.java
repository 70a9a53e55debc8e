/*
 * Wraps the user profile screen layout so callers get typed, non-null references to its views
 * instead of repeated id lookups. inflate builds the view tree from R.layout.user_profile_fragment
 * and hands its root to bind. bind looks up each required child by id and passes them all to the
 * private constructor. If any required view is absent, bind stops at the first one in its lookup
 * order and throws with that view's resource name, so a returned binding never holds a null field.
 * The root itself must be a ScrollView, and it is exposed both through getRoot and through the
 * scrollView field.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every field is final and set once.
 */
public final class UserProfileFragmentBinding implements ViewBinding {
  /**
   * Layout root, kept private and handed out through getRoot, which narrows the ViewBinding return
   * type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ToggleButton blockUserButton;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout loyaltyBadgeButtonView;

  @NonNull
  public final ImageView loyaltyBadgeButtonViewIcon;

  @NonNull
  public final TextView loyaltyBadgeButtonViewName;

  @NonNull
  public final TextView loyaltyBadgeButtonViewPoints;

  @NonNull
  public final LinearLayout loyaltyBadgeHeaderView;

  @NonNull
  public final ImageView loyaltyBadgeHeaderViewIcon;

  @NonNull
  public final TextView loyaltyBadgeHeaderViewName;

  @NonNull
  public final TextView loyaltyBadgeHeaderViewPoints;

  /**
   * Same object as rootView: bind casts the root to fill this field rather than looking it up by
   * id.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView userPosts;

  /**
   * Bound to the view with id user_profile_add_ship_mate_button, so the field name and the layout
   * id differ; search the layout under that id.
   */
  @NonNull
  public final ToggleButton userProfileAddNorreRelButton;

  @NonNull
  public final TextView userProfileCruises;

  @NonNull
  public final TextView userProfileDisplayname;

  @NonNull
  public final TextView userProfileHomeTown;

  @NonNull
  public final Button userProfileMessageButton;

  @NonNull
  public final TextView userProfilePhotos;

  @NonNull
  public final ImageView userProfilePicture;

  @NonNull
  public final TextView userProfileReviews;

  @NonNull
  public final TextView userProfileShipMates;

  /**
   * Only stores references. bind has already rejected every null before calling this, so no
   * argument here can be null.
   */
  private UserProfileFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ToggleButton blockUserButton, @NonNull LinearLayout body,
      @NonNull LinearLayout header, @NonNull LinearLayout loyaltyBadgeButtonView,
      @NonNull ImageView loyaltyBadgeButtonViewIcon,
      @NonNull TextView loyaltyBadgeButtonViewName,
      @NonNull TextView loyaltyBadgeButtonViewPoints,
      @NonNull LinearLayout loyaltyBadgeHeaderView,
      @NonNull ImageView loyaltyBadgeHeaderViewIcon,
      @NonNull TextView loyaltyBadgeHeaderViewName,
      @NonNull TextView loyaltyBadgeHeaderViewPoints, @NonNull ScrollView scrollView,
      @NonNull TextView userPosts, @NonNull ToggleButton userProfileAddNorreRelButton,
      @NonNull TextView userProfileCruises, @NonNull TextView userProfileDisplayname,
      @NonNull TextView userProfileHomeTown, @NonNull Button userProfileMessageButton,
      @NonNull TextView userProfilePhotos, @NonNull ImageView userProfilePicture,
      @NonNull TextView userProfileReviews, @NonNull TextView userProfileShipMates) {
    this.rootView = rootView;
    this.blockUserButton = blockUserButton;
    this.body = body;
    this.header = header;
    this.loyaltyBadgeButtonView = loyaltyBadgeButtonView;
    this.loyaltyBadgeButtonViewIcon = loyaltyBadgeButtonViewIcon;
    this.loyaltyBadgeButtonViewName = loyaltyBadgeButtonViewName;
    this.loyaltyBadgeButtonViewPoints = loyaltyBadgeButtonViewPoints;
    this.loyaltyBadgeHeaderView = loyaltyBadgeHeaderView;
    this.loyaltyBadgeHeaderViewIcon = loyaltyBadgeHeaderViewIcon;
    this.loyaltyBadgeHeaderViewName = loyaltyBadgeHeaderViewName;
    this.loyaltyBadgeHeaderViewPoints = loyaltyBadgeHeaderViewPoints;
    this.scrollView = scrollView;
    this.userPosts = userPosts;
    this.userProfileAddNorreRelButton = userProfileAddNorreRelButton;
    this.userProfileCruises = userProfileCruises;
    this.userProfileDisplayname = userProfileDisplayname;
    this.userProfileHomeTown = userProfileHomeTown;
    this.userProfileMessageButton = userProfileMessageButton;
    this.userProfilePhotos = userProfilePhotos;
    this.userProfilePicture = userProfilePicture;
    this.userProfileReviews = userProfileReviews;
    this.userProfileShipMates = userProfileShipMates;
  }

  /**
   * Returns the same ScrollView that bind received, narrowed from View by a covariant override.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater has no container to build
   * the root's layout parameters from, and nothing is attached.
   */
  @NonNull
  public static UserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it.
   */
  @NonNull
  public static UserProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater resolve the root's layout
    // attributes against parent. It also makes inflate return the layout root itself rather than
    // parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.user_profile_fragment, parent, false);
    // Attaching after inflation leaves root pointing at the layout's own root; with a null parent
    // this line would throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required view that is missing, and
   * ClassCastException if the root is not a ScrollView.
   */
  @NonNull
  public static UserProfileFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // id is reassigned just before each lookup, so when a lookup returns null and breaks out, id
    // still holds that view's id. For example, a missing header leaves id equal to R.id.header,
    // and the message names it.
    missingId: {
      id = R.id.block_user_button;
      // Lookups run in this fixed order, so when several views are missing only the earliest one
      // here is reported.
      ToggleButton blockUserButton = ViewBindings.findChildViewById(rootView, id);
      if (blockUserButton == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loyalty_badge_button_view;
      LinearLayout loyaltyBadgeButtonView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadgeButtonView == null) {
        break missingId;
      }

      id = R.id.loyalty_badge_button_view_icon;
      ImageView loyaltyBadgeButtonViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadgeButtonViewIcon == null) {
        break missingId;
      }

      id = R.id.loyalty_badge_button_view_name;
      TextView loyaltyBadgeButtonViewName = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadgeButtonViewName == null) {
        break missingId;
      }

      id = R.id.loyalty_badge_button_view_points;
      TextView loyaltyBadgeButtonViewPoints = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadgeButtonViewPoints == null) {
        break missingId;
      }

      id = R.id.loyalty_badge_header_view;
      LinearLayout loyaltyBadgeHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadgeHeaderView == null) {
        break missingId;
      }

      id = R.id.loyalty_badge_header_view_icon;
      ImageView loyaltyBadgeHeaderViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadgeHeaderViewIcon == null) {
        break missingId;
      }

      id = R.id.loyalty_badge_header_view_name;
      TextView loyaltyBadgeHeaderViewName = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadgeHeaderViewName == null) {
        break missingId;
      }

      id = R.id.loyalty_badge_header_view_points;
      TextView loyaltyBadgeHeaderViewPoints = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadgeHeaderViewPoints == null) {
        break missingId;
      }

      // The root is cast rather than looked up. This runs only after the eleven lookups above
      // succeed, so a missing earlier view is reported before a wrong root type.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.user_posts;
      TextView userPosts = ViewBindings.findChildViewById(rootView, id);
      if (userPosts == null) {
        break missingId;
      }

      id = R.id.user_profile_add_ship_mate_button;
      ToggleButton userProfileAddNorreRelButton = ViewBindings.findChildViewById(rootView, id);
      if (userProfileAddNorreRelButton == null) {
        break missingId;
      }

      id = R.id.user_profile_cruises;
      TextView userProfileCruises = ViewBindings.findChildViewById(rootView, id);
      if (userProfileCruises == null) {
        break missingId;
      }

      id = R.id.user_profile_displayname;
      TextView userProfileDisplayname = ViewBindings.findChildViewById(rootView, id);
      if (userProfileDisplayname == null) {
        break missingId;
      }

      id = R.id.user_profile_home_town;
      TextView userProfileHomeTown = ViewBindings.findChildViewById(rootView, id);
      if (userProfileHomeTown == null) {
        break missingId;
      }

      id = R.id.user_profile_message_button;
      Button userProfileMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMessageButton == null) {
        break missingId;
      }

      id = R.id.user_profile_photos;
      TextView userProfilePhotos = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePhotos == null) {
        break missingId;
      }

      id = R.id.user_profile_picture;
      ImageView userProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePicture == null) {
        break missingId;
      }

      id = R.id.user_profile_reviews;
      TextView userProfileReviews = ViewBindings.findChildViewById(rootView, id);
      if (userProfileReviews == null) {
        break missingId;
      }

      id = R.id.user_profile_ship_mates;
      TextView userProfileShipMates = ViewBindings.findChildViewById(rootView, id);
      if (userProfileShipMates == null) {
        break missingId;
      }

      // The root cast repeats the one above, so rootView and scrollView receive the same object.
      return new UserProfileFragmentBinding((ScrollView) rootView, blockUserButton, body, header,
          loyaltyBadgeButtonView, loyaltyBadgeButtonViewIcon, loyaltyBadgeButtonViewName,
          loyaltyBadgeButtonViewPoints, loyaltyBadgeHeaderView, loyaltyBadgeHeaderViewIcon,
          loyaltyBadgeHeaderViewName, loyaltyBadgeHeaderViewPoints, scrollView, userPosts,
          userProfileAddNorreRelButton, userProfileCruises, userProfileDisplayname,
          userProfileHomeTown, userProfileMessageButton, userProfilePhotos, userProfilePicture,
          userProfileReviews, userProfileShipMates);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
