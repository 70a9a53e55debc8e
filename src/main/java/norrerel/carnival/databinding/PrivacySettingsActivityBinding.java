/*
 * Gives typed access to the privacy_settings_activity layout: a RelativeLayout root with ten named
 * descendants, among them two BetterSwitch toggles, their header texts, several RelativeLayouts
 * and a ProgressBar. Callers get an instance through inflate or bind; inflate creates the tree and
 * delegates to bind, which resolves every id before construction. The binding only holds
 * references and keeps no state of its own.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.BetterSwitch;

public final class PrivacySettingsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView blockedUsers;

  @NonNull
  public final TextView friendRequestHeader;

  @NonNull
  public final RelativeLayout friendRequestLayout;

  @NonNull
  public final RelativeLayout friendRequestParentLayout;

  @NonNull
  public final BetterSwitch friendRequestSwitch;

  @NonNull
  public final TextView messagesHeader;

  @NonNull
  public final BetterSwitch messagesSwitch;

  @NonNull
  public final RelativeLayout messagingLayout;

  @NonNull
  public final RelativeLayout messagingParentLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Parameters follow the same alphabetical order as the lookups in bind, so a new view has to be
   * added here, in bind and in the field list.
   */
  private PrivacySettingsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView blockedUsers, @NonNull TextView friendRequestHeader,
      @NonNull RelativeLayout friendRequestLayout,
      @NonNull RelativeLayout friendRequestParentLayout,
      @NonNull BetterSwitch friendRequestSwitch, @NonNull TextView messagesHeader,
      @NonNull BetterSwitch messagesSwitch, @NonNull RelativeLayout messagingLayout,
      @NonNull RelativeLayout messagingParentLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.blockedUsers = blockedUsers;
    this.friendRequestHeader = friendRequestHeader;
    this.friendRequestLayout = friendRequestLayout;
    this.friendRequestParentLayout = friendRequestParentLayout;
    this.friendRequestSwitch = friendRequestSwitch;
    this.messagesHeader = messagesHeader;
    this.messagesSwitch = messagesSwitch;
    this.messagingLayout = messagingLayout;
    this.messagingParentLayout = messagingParentLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent, so nothing is attached and the root
    // gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the parent must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.privacy_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.blocked_users;
      // Each lookup searches rootView's descendants at any depth, so how the RelativeLayouts are
      // nested inside one another does not matter to bind.
      TextView blockedUsers = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsers == null) {
        break missingId;
      }

      id = R.id.friend_request_header;
      TextView friendRequestHeader = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestHeader == null) {
        break missingId;
      }

      id = R.id.friend_request_layout;
      RelativeLayout friendRequestLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestLayout == null) {
        break missingId;
      }

      id = R.id.friend_request_parent_layout;
      // A view with the right id but another class is not reported as missing: the generic result
      // is cast on assignment and throws ClassCastException.
      RelativeLayout friendRequestParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestParentLayout == null) {
        break missingId;
      }

      id = R.id.friend_request_switch;
      BetterSwitch friendRequestSwitch = ViewBindings.findChildViewById(rootView, id);
      if (friendRequestSwitch == null) {
        break missingId;
      }

      id = R.id.messages_header;
      TextView messagesHeader = ViewBindings.findChildViewById(rootView, id);
      if (messagesHeader == null) {
        break missingId;
      }

      id = R.id.messages_switch;
      BetterSwitch messagesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (messagesSwitch == null) {
        break missingId;
      }

      id = R.id.messaging_layout;
      RelativeLayout messagingLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagingLayout == null) {
        break missingId;
      }

      id = R.id.messaging_parent_layout;
      RelativeLayout messagingParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagingParentLayout == null) {
        break missingId;
      }

      // Lookups run alphabetically by id, so if both messages_switch and progress_bar are absent
      // the exception names messages_switch, the first one reached.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Only reached when all ten views exist; the root cast comes last and is the one check that
      // is not by id.
      return new PrivacySettingsActivityBinding((RelativeLayout) rootView, blockedUsers,
          friendRequestHeader, friendRequestLayout, friendRequestParentLayout, friendRequestSwitch,
          messagesHeader, messagesSwitch, messagingLayout, messagingParentLayout, progressBar);
    }
    // getResourceName turns the integer id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
