/*
 * Holds typed references to the views of the debug_activity layout: a CoordinatorLayout root, ten
 * buttons and five text views. Callers get an instance from inflate, which builds the layout and
 * then binds it, or from bind, which works on a view tree that already exists; both paths end in
 * the same lookup sequence. bind finds each child by id in a fixed order and stops at the first
 * one missing, throwing NullPointerException with that id's resource name. As a result, an
 * instance exists only when every child was found.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class DebugActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button checkRegisteredPushButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView currentEnv;

  @NonNull
  public final Button displayInvalidSessionTokenDialog;

  @NonNull
  public final TextView fiamIdText;

  @NonNull
  public final Button flushAnalyticsButton;

  @NonNull
  public final Button forceCrashButton;

  @NonNull
  public final Button mgBuild;

  @NonNull
  public final Button prodBuild;

  @NonNull
  public final TextView pushRegistered;

  @NonNull
  public final TextView pushToken;

  @NonNull
  public final Button registerPushButton;

  @NonNull
  public final Button sendLogcatButton;

  @NonNull
  public final TextView sessionToken;

  @NonNull
  public final Button stageBuild;

  @NonNull
  public final Button vpcBuild;

  /**
   * Private, so bind is the only way to build an instance, and it passes arguments only after each
   * lookup succeeded.
   */
  private DebugActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button checkRegisteredPushButton, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView currentEnv, @NonNull Button displayInvalidSessionTokenDialog,
      @NonNull TextView fiamIdText, @NonNull Button flushAnalyticsButton,
      @NonNull Button forceCrashButton, @NonNull Button mgBuild, @NonNull Button prodBuild,
      @NonNull TextView pushRegistered, @NonNull TextView pushToken,
      @NonNull Button registerPushButton, @NonNull Button sendLogcatButton,
      @NonNull TextView sessionToken, @NonNull Button stageBuild, @NonNull Button vpcBuild) {
    this.rootView = rootView;
    this.checkRegisteredPushButton = checkRegisteredPushButton;
    this.coordinatorLayout = coordinatorLayout;
    this.currentEnv = currentEnv;
    this.displayInvalidSessionTokenDialog = displayInvalidSessionTokenDialog;
    this.fiamIdText = fiamIdText;
    this.flushAnalyticsButton = flushAnalyticsButton;
    this.forceCrashButton = forceCrashButton;
    this.mgBuild = mgBuild;
    this.prodBuild = prodBuild;
    this.pushRegistered = pushRegistered;
    this.pushToken = pushToken;
    this.registerPushButton = registerPushButton;
    this.sendLogcatButton = sendLogcatButton;
    this.sessionToken = sessionToken;
    this.stageBuild = stageBuild;
    this.vpcBuild = vpcBuild;
  }

  /**
   * The top of the inflated or bound tree; every child field below is a descendant of this view.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent, so the root comes back detached and
   * without layout params taken from a parent.
   */
  @NonNull
  public static DebugActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and attaching is done here with addView instead, so
   * the binding is always built on the layout's own root. When attachToParent is true, parent must
   * be non-null because addView is called on it directly.
   */
  @NonNull
  public static DebugActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than parent, while still
    // using parent to create the root's layout params.
    View root = inflater.inflate(R.layout.debug_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Root must be a CoordinatorLayout whose descendants carry every id below. Lookups run in the
   * order written: if both current_env and vpc_build are absent, the exception names current_env,
   * because its check comes first and ends the block.
   */
  @NonNull
  public static DebugActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.check_registered_push_button;
      Button checkRegisteredPushButton = ViewBindings.findChildViewById(rootView, id);
      if (checkRegisteredPushButton == null) {
        break missingId;
      }

      // This cast runs right after the first lookup, so a root of another class throws
      // ClassCastException here unless check_registered_push_button was already missing.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.current_env;
      TextView currentEnv = ViewBindings.findChildViewById(rootView, id);
      if (currentEnv == null) {
        break missingId;
      }

      id = R.id.display_invalid_session_token_dialog;
      Button displayInvalidSessionTokenDialog = ViewBindings.findChildViewById(rootView, id);
      if (displayInvalidSessionTokenDialog == null) {
        break missingId;
      }

      id = R.id.fiam_id_text;
      TextView fiamIdText = ViewBindings.findChildViewById(rootView, id);
      if (fiamIdText == null) {
        break missingId;
      }

      id = R.id.flush_analytics_button;
      Button flushAnalyticsButton = ViewBindings.findChildViewById(rootView, id);
      if (flushAnalyticsButton == null) {
        break missingId;
      }

      id = R.id.force_crash_button;
      Button forceCrashButton = ViewBindings.findChildViewById(rootView, id);
      if (forceCrashButton == null) {
        break missingId;
      }

      id = R.id.mg_build;
      Button mgBuild = ViewBindings.findChildViewById(rootView, id);
      if (mgBuild == null) {
        break missingId;
      }

      id = R.id.prod_build;
      Button prodBuild = ViewBindings.findChildViewById(rootView, id);
      if (prodBuild == null) {
        break missingId;
      }

      id = R.id.push_registered;
      TextView pushRegistered = ViewBindings.findChildViewById(rootView, id);
      if (pushRegistered == null) {
        break missingId;
      }

      id = R.id.push_token;
      TextView pushToken = ViewBindings.findChildViewById(rootView, id);
      if (pushToken == null) {
        break missingId;
      }

      id = R.id.register_push_button;
      Button registerPushButton = ViewBindings.findChildViewById(rootView, id);
      if (registerPushButton == null) {
        break missingId;
      }

      id = R.id.send_logcat_button;
      Button sendLogcatButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLogcatButton == null) {
        break missingId;
      }

      id = R.id.session_token;
      TextView sessionToken = ViewBindings.findChildViewById(rootView, id);
      if (sessionToken == null) {
        break missingId;
      }

      id = R.id.stage_build;
      Button stageBuild = ViewBindings.findChildViewById(rootView, id);
      if (stageBuild == null) {
        break missingId;
      }

      id = R.id.vpc_build;
      Button vpcBuild = ViewBindings.findChildViewById(rootView, id);
      if (vpcBuild == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views; rootView is cast again for the root
      // field, which keeps getRoot and coordinatorLayout pointing at the same object.
      return new DebugActivityBinding((CoordinatorLayout) rootView, checkRegisteredPushButton,
          coordinatorLayout, currentEnv, displayInvalidSessionTokenDialog, fiamIdText,
          flushAnalyticsButton, forceCrashButton, mgBuild, prodBuild, pushRegistered, pushToken,
          registerPushButton, sendLogcatButton, sessionToken, stageBuild, vpcBuild);
    }
    // Reached only through a break, so id still holds the value whose lookup returned null;
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
