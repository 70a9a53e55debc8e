/*
 * Wraps an inflated login_on_update_activity layout under a FrameLayout root. It exposes an
 * updating layout, an error layout with its text, retry and skip buttons, and a done button.
 * inflate builds the tree and passes the root to bind. bind resolves the six required children in
 * a fixed order and throws NullPointerException naming the first absent id. The binding only holds
 * references; switching between the updating and error layouts is left to the caller.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Binding for login_on_update_activity: an updating message, an error message with retry and skip,
 * and a done button.
 */
public final class LoginOnUpdateActivityBinding implements ViewBinding {
  /**
   * The root returned by getRoot; the updating and error layouts both sit somewhere below it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final LinearLayout updatingLayout;

  /**
   * Private, so bind is the only constructor call, made after all six views are found.
   */
  private LoginOnUpdateActivityBinding(@NonNull FrameLayout rootView, @NonNull Button doneButton,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorText, @NonNull Button retryButton,
      @NonNull Button skipButton, @NonNull LinearLayout updatingLayout) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.retryButton = retryButton;
    this.skipButton = skipButton;
    this.updatingLayout = updatingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginOnUpdateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginOnUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent set layout params without attaching; addView below attaches
    // on request. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.login_on_update_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginOnUpdateActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow alphabetical order of id name: done_button, error_layout, error_text,
    // retry_button, skip_button, updating_layout. Only the first missing one is reported. For a
    // layout lacking retry_button and updating_layout, the message names retry_button.
    missingId: {
      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.updating_layout;
      LinearLayout updatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (updatingLayout == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a wrong root type is reported by ClassCastException
      // only when every child exists.
      return new LoginOnUpdateActivityBinding((FrameLayout) rootView, doneButton, errorLayout,
          errorText, retryButton, skipButton, updatingLayout);
    }
    // The int id left by the failed step is turned into a readable package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
