/*
 * Binds an email signup step layout: a ScrollView root with a login TextView, a continue Button,
 * an email EditText, a header TextView, a FrameLayout with the signup_facebook ID and a
 * LinearLayout input container. Both inflate overloads load signup_email_fragment and end in bind,
 * so the holder is built in one place. bind searches for the six children in a fixed order and
 * throws on the first one missing, naming its resource.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class SignupEmailFragmentBinding implements ViewBinding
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
     * Unlike the LinearLayout indicator in SignupEmailFacebookFragmentBinding, this child is a
     * FrameLayout, so the layout must declare signup_facebook with that type.
     */
    @NonNull
    public final FrameLayout signupFacebook;
    @NonNull
    public final LinearLayout signupInputContainer;
    
    private SignupEmailFragmentBinding(@NonNull final ScrollView rootView, @NonNull final TextView signupAlreadyHaveAccountLogin, @NonNull final Button signupContinue, @NonNull final EditText signupEmail, @NonNull final TextView signupEmailFragmentHeader, @NonNull final FrameLayout signupFacebook, @NonNull final LinearLayout signupInputContainer) {
        this.rootView = rootView;
        this.signupAlreadyHaveAccountLogin = signupAlreadyHaveAccountLogin;
        this.signupContinue = signupContinue;
        this.signupEmail = signupEmail;
        this.signupEmailFragmentHeader = signupEmailFragmentHeader;
        this.signupFacebook = signupFacebook;
        this.signupInputContainer = signupInputContainer;
    }
    
    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static SignupEmailFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static SignupEmailFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflating with the parent but without attaching lets the root take the parent's layout
        // params. It is then attached manually only on request, which requires a non-null
        // viewGroup.
        final View inflate = layoutInflater.inflate(R.layout.signup_email_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    public static SignupEmailFragmentBinding bind(@NonNull final View view) {
        // missingId holds the ID of the lookup in progress, so when any lookup returns null the
        // exception reports that child. For example, a missing signup_facebook after the header
        // was found reports signup_facebook.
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
                        missingId = R.id.signup_facebook;
                        final FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.signup_facebook);
                        if (frameLayout != null) {
                            missingId = R.id.signup_input_container;
                            final LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.signup_input_container);
                            if (linearLayout != null) {
                                // Reached only if all six children exist; the root is cast to
                                // ScrollView.
                                return new SignupEmailFragmentBinding((ScrollView)view, textView, button, editText, textView2, frameLayout, linearLayout);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
