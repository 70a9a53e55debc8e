/*
 * Binds the email_notifications_activity layout, whose root is a RelativeLayout containing three
 * BetterSwitch toggles, three RelativeLayout rows and a save button. inflate creates the tree and
 * passes it to bind. bind looks up the seven children in order, leaves the labeled block on the
 * first missing one, and throws with that view's resource name. A binding is returned only when
 * every child was found.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.BetterSwitch;

public final class EmailNotificationsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BetterSwitch dealsSwitch;

  /**
   * The three layouts share a type with the root, so only their IDs tell them apart.
   */
  @NonNull
  public final RelativeLayout friendRequestLayout;

  @NonNull
  public final BetterSwitch luxuryAndRiverSwitch;

  @NonNull
  public final BetterSwitch newsletterSwitch;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RelativeLayout weeklyDealsLayout;

  @NonNull
  public final RelativeLayout weeklyNewsletterLayout;

  /**
   * Same-typed parameters sit next to each other (three BetterSwitch, three RelativeLayout), so a
   * change in order here must be matched in bind's call.
   */
  private EmailNotificationsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull BetterSwitch dealsSwitch, @NonNull RelativeLayout friendRequestLayout,
      @NonNull BetterSwitch luxuryAndRiverSwitch, @NonNull BetterSwitch newsletterSwitch,
      @NonNull Button saveButton, @NonNull RelativeLayout weeklyDealsLayout,
      @NonNull RelativeLayout weeklyNewsletterLayout) {
    this.rootView = rootView;
    this.dealsSwitch = dealsSwitch;
    this.friendRequestLayout = friendRequestLayout;
    this.luxuryAndRiverSwitch = luxuryAndRiverSwitch;
    this.newsletterSwitch = newsletterSwitch;
    this.saveButton = saveButton;
    this.weeklyDealsLayout = weeklyDealsLayout;
    this.weeklyNewsletterLayout = weeklyNewsletterLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only an explicit attachToParent adds the root to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.email_notifications_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailNotificationsActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Seven checks run in the order below; for example, if newsletter_switch and save_button are
    // both missing, only newsletter_switch appears in the error, because the block is left at the
    // first gap.
    missingId: {
      id = R.id.deals_switch;
      BetterSwitch dealsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dealsSwitch == null) {
        break missingId;
      }

      id = R.id.friend_request_layout;
      RelativeLayout friendRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestLayout == null) {
        break missingId;
      }

      id = R.id.luxury_and_river_switch;
      BetterSwitch luxuryAndRiverSwitch = ViewBindings.findChildViewById(rootView, id);
      if (luxuryAndRiverSwitch == null) {
        break missingId;
      }

      id = R.id.newsletter_switch;
      BetterSwitch newsletterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSwitch == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.weekly_deals_layout;
      RelativeLayout weeklyDealsLayout = ViewBindings.findChildViewById(rootView, id);
      if (weeklyDealsLayout == null) {
        break missingId;
      }

      id = R.id.weekly_newsletter_layout;
      RelativeLayout weeklyNewsletterLayout = ViewBindings.findChildViewById(rootView, id);
      if (weeklyNewsletterLayout == null) {
        break missingId;
      }

      // The root cast needs a RelativeLayout, and the argument order must match the constructor.
      return new EmailNotificationsActivityBinding((RelativeLayout) rootView, dealsSwitch,
          friendRequestLayout, luxuryAndRiverSwitch, newsletterSwitch, saveButton,
          weeklyDealsLayout, weeklyNewsletterLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
