/*
 * Builds a typed holder for the views of the my_profile_view layout, so callers can reach each
 * child as a field instead of looking it up themselves. Either inflate method inflates the layout,
 * optionally adds it to a parent, and hands the root to bind. bind resolves 37 child ids in a
 * fixed order. It then casts the root to ScrollView and passes every result to the private
 * constructor. The first id that cannot be found stops the lookups and raises an exception naming
 * that id, so no partly filled binding is ever returned.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Instances come only from bind, because the constructor is private, and bind constructs one only
 * after every lookup has succeeded. For that reason every public field can be read without a null
 * check.
 */
public final class MyProfileViewBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind, which getRoot returns. The scrollView field holds the same
   * object, since bind fills both from one cast of that view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountNotValidatedHeader;

  @NonNull
  public final TextView bookedExcursions;

  @NonNull
  public final TextView debugSection;

  @NonNull
  public final TextView emailNotifications;

  @NonNull
  public final TextView helpCenter;

  /**
   * Declared as a LinearLayout rather than a Button, so the view with id logout_button in the
   * layout must be a LinearLayout, or bind fails on the cast.
   */
  @NonNull
  public final LinearLayout logoutButton;

  /**
   * This button group and the header group at loyaltyBadgeHeaderView each come with their own
   * icon, name and points views, which are looked up separately by distinct ids.
   */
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

  @NonNull
  public final TextView myProfileAppTour;

  @NonNull
  public final TextView myProfileCompletionProgress;

  @NonNull
  public final TextView myProfileCruiseCount;

  @NonNull
  public final TextView myProfileCruiseCountLocationDivider;

  @NonNull
  public final Button myProfileEditButton;

  @NonNull
  public final TextView myProfileHomeTown;

  /**
   * Both the logged-in and the logged-out containers are always bound, and this class sets no
   * visibility on either of them.
   */
  @NonNull
  public final LinearLayout myProfileLoggedInContainer;

  @NonNull
  public final LinearLayout myProfileLoggedOutContainer;

  @NonNull
  public final Button myProfileLoginButton;

  @NonNull
  public final TextView myProfileMessages;

  /**
   * Filled from the id my_profile_more_ship_mate, not from an id matching the field name;
   * myProfileRateNorreRel and myProfileShareNorreRel follow the same pattern with their ship_mate
   * ids.
   */
  @NonNull
  public final TextView myProfileMoreNorreRel;

  @NonNull
  public final TextView myProfilePhotos;

  @NonNull
  public final ImageView myProfilePicture;

  @NonNull
  public final TextView myProfileRateNorreRel;

  @NonNull
  public final TextView myProfileReviews;

  @NonNull
  public final TextView myProfileShareNorreRel;

  @NonNull
  public final TextView myProfileShipMates;

  @NonNull
  public final Button myProfileSignupButton;

  @NonNull
  public final TextView myProfileUsername;

  @NonNull
  public final LinearLayout notActivatedLayout;

  @NonNull
  public final TextView notActivatedResendText;

  @NonNull
  public final TextView privacySettings;

  /**
   * This is not a separate child but the root itself, cast to ScrollView in bind.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView userPosts;

  /**
   * Stores each argument as given without any checks; callers rely on bind having already rejected
   * nulls.
   */
  private MyProfileViewBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountNotValidatedHeader, @NonNull TextView bookedExcursions,
      @NonNull TextView debugSection, @NonNull TextView emailNotifications,
      @NonNull TextView helpCenter, @NonNull LinearLayout logoutButton,
      @NonNull LinearLayout loyaltyBadgeButtonView, @NonNull ImageView loyaltyBadgeButtonViewIcon,
      @NonNull TextView loyaltyBadgeButtonViewName, @NonNull TextView loyaltyBadgeButtonViewPoints,
      @NonNull LinearLayout loyaltyBadgeHeaderView, @NonNull ImageView loyaltyBadgeHeaderViewIcon,
      @NonNull TextView loyaltyBadgeHeaderViewName, @NonNull TextView loyaltyBadgeHeaderViewPoints,
      @NonNull TextView myProfileAppTour, @NonNull TextView myProfileCompletionProgress,
      @NonNull TextView myProfileCruiseCount,
      @NonNull TextView myProfileCruiseCountLocationDivider, @NonNull Button myProfileEditButton,
      @NonNull TextView myProfileHomeTown, @NonNull LinearLayout myProfileLoggedInContainer,
      @NonNull LinearLayout myProfileLoggedOutContainer, @NonNull Button myProfileLoginButton,
      @NonNull TextView myProfileMessages, @NonNull TextView myProfileMoreNorreRel,
      @NonNull TextView myProfilePhotos, @NonNull ImageView myProfilePicture,
      @NonNull TextView myProfileRateNorreRel, @NonNull TextView myProfileReviews,
      @NonNull TextView myProfileShareNorreRel, @NonNull TextView myProfileShipMates,
      @NonNull Button myProfileSignupButton, @NonNull TextView myProfileUsername,
      @NonNull LinearLayout notActivatedLayout, @NonNull TextView notActivatedResendText,
      @NonNull TextView privacySettings, @NonNull ScrollView scrollView,
      @NonNull TextView userPosts) {
    this.rootView = rootView;
    this.accountNotValidatedHeader = accountNotValidatedHeader;
    this.bookedExcursions = bookedExcursions;
    this.debugSection = debugSection;
    this.emailNotifications = emailNotifications;
    this.helpCenter = helpCenter;
    this.logoutButton = logoutButton;
    this.loyaltyBadgeButtonView = loyaltyBadgeButtonView;
    this.loyaltyBadgeButtonViewIcon = loyaltyBadgeButtonViewIcon;
    this.loyaltyBadgeButtonViewName = loyaltyBadgeButtonViewName;
    this.loyaltyBadgeButtonViewPoints = loyaltyBadgeButtonViewPoints;
    this.loyaltyBadgeHeaderView = loyaltyBadgeHeaderView;
    this.loyaltyBadgeHeaderViewIcon = loyaltyBadgeHeaderViewIcon;
    this.loyaltyBadgeHeaderViewName = loyaltyBadgeHeaderViewName;
    this.loyaltyBadgeHeaderViewPoints = loyaltyBadgeHeaderViewPoints;
    this.myProfileAppTour = myProfileAppTour;
    this.myProfileCompletionProgress = myProfileCompletionProgress;
    this.myProfileCruiseCount = myProfileCruiseCount;
    this.myProfileCruiseCountLocationDivider = myProfileCruiseCountLocationDivider;
    this.myProfileEditButton = myProfileEditButton;
    this.myProfileHomeTown = myProfileHomeTown;
    this.myProfileLoggedInContainer = myProfileLoggedInContainer;
    this.myProfileLoggedOutContainer = myProfileLoggedOutContainer;
    this.myProfileLoginButton = myProfileLoginButton;
    this.myProfileMessages = myProfileMessages;
    this.myProfileMoreNorreRel = myProfileMoreNorreRel;
    this.myProfilePhotos = myProfilePhotos;
    this.myProfilePicture = myProfilePicture;
    this.myProfileRateNorreRel = myProfileRateNorreRel;
    this.myProfileReviews = myProfileReviews;
    this.myProfileShareNorreRel = myProfileShareNorreRel;
    this.myProfileShipMates = myProfileShipMates;
    this.myProfileSignupButton = myProfileSignupButton;
    this.myProfileUsername = myProfileUsername;
    this.notActivatedLayout = notActivatedLayout;
    this.notActivatedResendText = notActivatedResendText;
    this.privacySettings = privacySettings;
    this.scrollView = scrollView;
    this.userPosts = userPosts;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout is inflated with no container to resolve its root layout
    // parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because LayoutInflater returns the parent rather
    // than the new view when attach is true. Attaching by hand afterwards lets bind always receive
    // the inflated root.
    View root = inflater.inflate(R.layout.my_profile_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception thrown by bind propagates out of inflate, after the view may already have been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static MyProfileViewBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress. If a lookup fails, the code after the labeled
    // block reads this value to name the missing view.
    int id;
    // Every successful path returns from inside this block; a break jumps past the return to the
    // exception at the end.
    missingId: {
      id = R.id.account_not_validated_header;
      // findChildViewById is generic, so the declared local type picks the cast. A view with this
      // id but the wrong class fails with a ClassCastException here, rather than yielding null.
      TextView accountNotValidatedHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountNotValidatedHeader == null) {
        break missingId;
      }

      id = R.id.booked_excursions;
      TextView bookedExcursions = ViewBindings.findChildViewById(rootView, id);
      if (bookedExcursions == null) {
        break missingId;
      }

      id = R.id.debug_section;
      TextView debugSection = ViewBindings.findChildViewById(rootView, id);
      if (debugSection == null) {
        break missingId;
      }

      id = R.id.email_notifications;
      TextView emailNotifications = ViewBindings.findChildViewById(rootView, id);
      if (emailNotifications == null) {
        break missingId;
      }

      id = R.id.help_center;
      TextView helpCenter = ViewBindings.findChildViewById(rootView, id);
      if (helpCenter == null) {
        break missingId;
      }

      // Looks up the id as a LinearLayout, which matches the type of the logoutButton field.
      id = R.id.logout_button;
      LinearLayout logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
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

      id = R.id.my_profile_app_tour;
      TextView myProfileAppTour = ViewBindings.findChildViewById(rootView, id);
      if (myProfileAppTour == null) {
        break missingId;
      }

      id = R.id.my_profile_completion_progress;
      TextView myProfileCompletionProgress = ViewBindings.findChildViewById(rootView, id);
      if (myProfileCompletionProgress == null) {
        break missingId;
      }

      id = R.id.my_profile_cruise_count;
      TextView myProfileCruiseCount = ViewBindings.findChildViewById(rootView, id);
      if (myProfileCruiseCount == null) {
        break missingId;
      }

      id = R.id.my_profile_cruise_count_location_divider;
      TextView myProfileCruiseCountLocationDivider = ViewBindings.findChildViewById(rootView, id);
      if (myProfileCruiseCountLocationDivider == null) {
        break missingId;
      }

      // The edit, login and signup entries are looked up as Button, unlike the LinearLayout used
      // for logout.
      id = R.id.my_profile_edit_button;
      Button myProfileEditButton = ViewBindings.findChildViewById(rootView, id);
      if (myProfileEditButton == null) {
        break missingId;
      }

      id = R.id.my_profile_home_town;
      TextView myProfileHomeTown = ViewBindings.findChildViewById(rootView, id);
      if (myProfileHomeTown == null) {
        break missingId;
      }

      id = R.id.my_profile_logged_in_container;
      LinearLayout myProfileLoggedInContainer = ViewBindings.findChildViewById(rootView, id);
      if (myProfileLoggedInContainer == null) {
        break missingId;
      }

      id = R.id.my_profile_logged_out_container;
      LinearLayout myProfileLoggedOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (myProfileLoggedOutContainer == null) {
        break missingId;
      }

      id = R.id.my_profile_login_button;
      Button myProfileLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (myProfileLoginButton == null) {
        break missingId;
      }

      id = R.id.my_profile_messages;
      TextView myProfileMessages = ViewBindings.findChildViewById(rootView, id);
      if (myProfileMessages == null) {
        break missingId;
      }

      // The local variable takes the field's name but is resolved from the ship_mate id. When the
      // layout changes, match by id rather than by name.
      id = R.id.my_profile_more_ship_mate;
      TextView myProfileMoreNorreRel = ViewBindings.findChildViewById(rootView, id);
      if (myProfileMoreNorreRel == null) {
        break missingId;
      }

      id = R.id.my_profile_photos;
      TextView myProfilePhotos = ViewBindings.findChildViewById(rootView, id);
      if (myProfilePhotos == null) {
        break missingId;
      }

      id = R.id.my_profile_picture;
      ImageView myProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (myProfilePicture == null) {
        break missingId;
      }

      // Resolved from my_profile_rate_ship_mate and stored in myProfileRateNorreRel.
      id = R.id.my_profile_rate_ship_mate;
      TextView myProfileRateNorreRel = ViewBindings.findChildViewById(rootView, id);
      if (myProfileRateNorreRel == null) {
        break missingId;
      }

      id = R.id.my_profile_reviews;
      TextView myProfileReviews = ViewBindings.findChildViewById(rootView, id);
      if (myProfileReviews == null) {
        break missingId;
      }

      // Resolved from my_profile_share_ship_mate and stored in myProfileShareNorreRel.
      id = R.id.my_profile_share_ship_mate;
      TextView myProfileShareNorreRel = ViewBindings.findChildViewById(rootView, id);
      if (myProfileShareNorreRel == null) {
        break missingId;
      }

      id = R.id.my_profile_ship_mates;
      TextView myProfileShipMates = ViewBindings.findChildViewById(rootView, id);
      if (myProfileShipMates == null) {
        break missingId;
      }

      id = R.id.my_profile_signup_button;
      Button myProfileSignupButton = ViewBindings.findChildViewById(rootView, id);
      if (myProfileSignupButton == null) {
        break missingId;
      }

      id = R.id.my_profile_username;
      TextView myProfileUsername = ViewBindings.findChildViewById(rootView, id);
      if (myProfileUsername == null) {
        break missingId;
      }

      id = R.id.not_activated_layout;
      LinearLayout notActivatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (notActivatedLayout == null) {
        break missingId;
      }

      id = R.id.not_activated_resend_text;
      TextView notActivatedResendText = ViewBindings.findChildViewById(rootView, id);
      if (notActivatedResendText == null) {
        break missingId;
      }

      id = R.id.privacy_settings;
      TextView privacySettings = ViewBindings.findChildViewById(rootView, id);
      if (privacySettings == null) {
        break missingId;
      }

      // Runs before the user_posts lookup. If the root is not a ScrollView, a ClassCastException
      // is thrown even when user_posts is also missing.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.user_posts;
      TextView userPosts = ViewBindings.findChildViewById(rootView, id);
      if (userPosts == null) {
        break missingId;
      }

      // Casts rootView to ScrollView again for the rootView field. The cast at the scrollView step
      // has already passed, so this one cannot fail.
      return new MyProfileViewBinding((ScrollView) rootView, accountNotValidatedHeader,
          bookedExcursions, debugSection, emailNotifications, helpCenter, logoutButton,
          loyaltyBadgeButtonView, loyaltyBadgeButtonViewIcon, loyaltyBadgeButtonViewName,
          loyaltyBadgeButtonViewPoints, loyaltyBadgeHeaderView, loyaltyBadgeHeaderViewIcon,
          loyaltyBadgeHeaderViewName, loyaltyBadgeHeaderViewPoints, myProfileAppTour,
          myProfileCompletionProgress, myProfileCruiseCount, myProfileCruiseCountLocationDivider,
          myProfileEditButton, myProfileHomeTown, myProfileLoggedInContainer,
          myProfileLoggedOutContainer, myProfileLoginButton, myProfileMessages,
          myProfileMoreNorreRel, myProfilePhotos, myProfilePicture, myProfileRateNorreRel,
          myProfileReviews, myProfileShareNorreRel, myProfileShipMates, myProfileSignupButton,
          myProfileUsername, notActivatedLayout, notActivatedResendText, privacySettings, scrollView,
          userPosts);
    }
    // Names the first missing id in lookup order, e.g. "norrerel.carnival:id/booked_excursions".
    // Later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so it also escapes through both inflate overloads. For
    // example, a layout that lacks only debug_section stops after the third lookup with that id in
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
