/*
 * Binds the forgot-password confirmation layout: a LinearLayout root with one button. inflate
 * builds login_forgot_password_confirmation_fragment and defers to bind. bind finds the button by
 * id and wraps it with the root, throwing if the button is missing.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class LoginForgotPasswordConfirmationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child this binding exposes, found under the id
   * login_forgot_password_confirmation_okay.
   */
  @NonNull
  public final Button loginForgotPasswordConfirmationOkay;

  private LoginForgotPasswordConfirmationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button loginForgotPasswordConfirmationOkay) {
    this.rootView = rootView;
    this.loginForgotPasswordConfirmationOkay = loginForgotPasswordConfirmationOkay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginForgotPasswordConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached tree with no parent. This fits a caller that attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginForgotPasswordConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The return value is the inflated root, not parent, because attach is false. A non-null
    // parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.login_forgot_password_confirmation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginForgotPasswordConfirmationFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // A single lookup, so a failure always names this id.
      id = R.id.login_forgot_password_confirmation_okay;
      Button loginForgotPasswordConfirmationOkay = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPasswordConfirmationOkay == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the layout root is not a LinearLayout.
      return new LoginForgotPasswordConfirmationFragmentBinding((LinearLayout) rootView,
          loginForgotPasswordConfirmationOkay);
    }
    // Only a failed lookup leads here. The resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
