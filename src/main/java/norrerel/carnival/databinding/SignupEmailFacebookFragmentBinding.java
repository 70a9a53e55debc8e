/*
 * Binds an email signup step layout: a ScrollView root with an email EditText, a continue Button,
 * header and login TextViews, and two LinearLayouts, a link indicator and an input container.
 * Inflation always passes through bind, which checks the six children in a fixed order and builds
 * the holder only when every one is present. Besides inflating its own layout, it differs from
 * SignupEmailFragmentBinding in one field: here the indicator is a LinearLayout under
 * signup_facebook_link_indicator, where that class has a FrameLayout under signup_facebook.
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

public final class SignupEmailFacebookFragmentBinding implements ViewBinding
{
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TextView signupAlreadyHaveAccountLogin;
    @NonNull
    public final Button signupContinue;
    @NonNull
    public final EditText signupEmail;
    @NonNull
    public final TextView signupEmailFragmentHeader;
    /**
     * Typed as LinearLayout, so the layout must declare signup_facebook_link_indicator with that
     * type or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout signupFacebookLinkIndicator;
    @NonNull
    public final LinearLayout signupInputContainer;
    
    private SignupEmailFacebookFragmentBinding(@NonNull final ScrollView rootView, @NonNull final TextView signupAlreadyHaveAccountLogin, @NonNull final Button signupContinue, @NonNull final EditText signupEmail, @NonNull final TextView signupEmailFragmentHeader, @NonNull final LinearLayout signupFacebookLinkIndicator, @NonNull final LinearLayout signupInputContainer) {
        this.rootView = rootView;
        this.signupAlreadyHaveAccountLogin = signupAlreadyHaveAccountLogin;
        this.signupContinue = signupContinue;
        this.signupEmail = signupEmail;
        this.signupEmailFragmentHeader = signupEmailFragmentHeader;
        this.signupFacebookLinkIndicator = signupFacebookLinkIndicator;
        this.signupInputContainer = signupInputContainer;
    }
    
    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static SignupEmailFacebookFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static SignupEmailFacebookFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // viewGroup supplies layout params only. When attachToParent is true it must be non-null,
        // because the view is added to it directly.
        final View inflate = layoutInflater.inflate(R.layout.signup_email_facebook_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    public static SignupEmailFacebookFragmentBinding bind(@NonNull final View view) {
        // Each ID is stored before its lookup, so the throw after the nest names exactly the first
        // child not found. Example: if login, continue and email were found but the header is
        // missing, missingId stays at signup_email_fragment_header.
        int missingId = R.id.signup_already_have_account_login;
        final TextView textView = ViewBindings.findChildViewById(view, R.id.signup_already_have_account_login);
        if (textView != null) {
            missingId = R.id.signup_continue;
            final Button button = ViewBindings.findChildViewById(view, R.id.signup_continue);
            if (button != null) {
                missingId = R.id.signup_email;
                final EditText editText = ViewBindings.findChildViewById(view, R.id.signup_email);
                if (editText != null) {
                    missingId = R.id.signup_email_fragment_header;
                    final TextView textView2 = ViewBindings.findChildViewById(view, R.id.signup_email_fragment_header);
                    if (textView2 != null) {
                        missingId = R.id.signup_facebook_link_indicator;
                        final LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.signup_facebook_link_indicator);
                        if (linearLayout != null) {
                            missingId = R.id.signup_input_container;
                            final LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, R.id.signup_input_container);
                            if (linearLayout2 != null) {
                                // Built only after all six lookups succeeded. The root must be a
                                // ScrollView or the cast throws.
                                return new SignupEmailFacebookFragmentBinding((ScrollView)view, textView, button, editText, textView2, linearLayout, linearLayout2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
