/*
 * Wraps an inflated login_main_fragment layout under a ScrollView root and exposes its user name
 * and password fields, the three buttons, the forgot-password text, the or divider, the biometric
 * layout and its checkbox. inflate builds the tree and passes the root to bind. bind resolves nine
 * required children one after another and throws NullPointerException naming the first one absent.
 * A caller gets either a binding with every field set or an exception, never a partial binding.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.BetterCheckBox;

/**
 * Binding for login_main_fragment: user name and password fields, the log-in, Facebook and
 * create-account buttons, the forgot-password link and the biometric option.
 */
public final class LoginMainFragmentBinding implements ViewBinding {
  /**
   * The outermost view, returned by getRoot; it is the view a fragment would hand back as its
   * content.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout biometricLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button loginCreateAccount;

  @NonNull
  public final Button loginFacebook;

  @NonNull
  public final TextView loginForgotPassword;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final LinearLayout orLayout;

  /**
   * Typed as the app's own checkbox class, so the layout must declare that class for this id, or
   * the lookup result will not fit this type.
   */
  @NonNull
  public final BetterCheckBox useFingerprintCheckbox;

  @NonNull
  public final EditText usernameEditText;

  /**
   * Private, so instances come only from bind with all nine views already found.
   */
  private LoginMainFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout biometricLayout, @NonNull Button loginButton,
      @NonNull Button loginCreateAccount, @NonNull Button loginFacebook,
      @NonNull TextView loginForgotPassword, @NonNull EditText loginPassword,
      @NonNull LinearLayout orLayout, @NonNull BetterCheckBox useFingerprintCheckbox,
      @NonNull EditText usernameEditText) {
    this.rootView = rootView;
    this.biometricLayout = biometricLayout;
    this.loginButton = loginButton;
    this.loginCreateAccount = loginCreateAccount;
    this.loginFacebook = loginFacebook;
    this.loginForgotPassword = loginForgotPassword;
    this.loginPassword = loginPassword;
    this.orLayout = orLayout;
    this.useFingerprintCheckbox = useFingerprintCheckbox;
    this.usernameEditText = usernameEditText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the unattached root; addView attaches it when asked.
    // With attachToParent true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.login_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginMainFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in alphabetical order of id name, from biometric_layout to
    // username_edit_text. id is set before each one, so a break reports the first gap in that
    // order. If or_layout and username_edit_text are both missing, the message names or_layout,
    // after the first six views were found.
    missingId: {
      id = R.id.biometric_layout;
      LinearLayout biometricLayout = ViewBindings.findChildViewById(rootView, id);
      if (biometricLayout == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_create_account;
      Button loginCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (loginCreateAccount == null) {
        break missingId;
      }

      id = R.id.login_facebook;
      Button loginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (loginFacebook == null) {
        break missingId;
      }

      id = R.id.login_forgot_password;
      TextView loginForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPassword == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.or_layout;
      LinearLayout orLayout = ViewBindings.findChildViewById(rootView, id);
      if (orLayout == null) {
        break missingId;
      }

      id = R.id.use_fingerprint_checkbox;
      // The generic lookup is inferred to this custom type; a view of another class under this id
      // fails with ClassCastException, not the missing-view error.
      BetterCheckBox useFingerprintCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (useFingerprintCheckbox == null) {
        break missingId;
      }

      id = R.id.username_edit_text;
      EditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all nine children are found.
      return new LoginMainFragmentBinding((ScrollView) rootView, biometricLayout, loginButton,
          loginCreateAccount, loginFacebook, loginForgotPassword, loginPassword, orLayout,
          useFingerprintCheckbox, usernameEditText);
    }
    // getResourceName turns the int id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
