/*
 * Binds the forgot-password form: a ScrollView root holding an email EditText and a send button.
 * inflate builds login_forgot_password_fragment and passes the root to bind. bind finds the two
 * children by id and throws on the first one missing. On success, both public fields are non-null.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class LoginForgotPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Only the view is held here. Reading the entered address is left to callers through this field.
   */
  @NonNull
  public final EditText loginForgotPasswordEmail;

  @NonNull
  public final Button loginForgotPasswordSend;

  private LoginForgotPasswordFragmentBinding(@NonNull ScrollView rootView,
      @NonNull EditText loginForgotPasswordEmail, @NonNull Button loginForgotPasswordSend) {
    this.rootView = rootView;
    this.loginForgotPasswordEmail = loginForgotPasswordEmail;
    this.loginForgotPasswordSend = loginForgotPasswordSend;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a parentless, detached form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginForgotPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false returns the form's own root. The addView
    // below attaches it when asked and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.login_forgot_password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginForgotPasswordFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The email lookup runs first. If both views are missing, the exception names
      // login_forgot_password_email.
      id = R.id.login_forgot_password_email;
      EditText loginForgotPasswordEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPasswordEmail == null) {
        break missingId;
      }

      id = R.id.login_forgot_password_send;
      Button loginForgotPasswordSend = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPasswordSend == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new LoginForgotPasswordFragmentBinding((ScrollView) rootView, loginForgotPasswordEmail,
          loginForgotPasswordSend);
    }
    // Reached only through a break. It turns the failing id into its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
