/*
 * Exposes the username signup step layout, a ScrollView holding a continue Button and a username
 * EditText, through typed fields. Either inflate overload loads signup_username_fragment and hands
 * the root to bind. bind checks for the button and then the username field, building the holder
 * only when both are present.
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

public final class SignupUsernameFragmentBinding implements ViewBinding
{
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final Button signupContinue;
    @NonNull
    public final EditText signupUsername;
    
    private SignupUsernameFragmentBinding(@NonNull final ScrollView rootView, @NonNull final Button signupContinue, @NonNull final EditText signupUsername) {
        this.rootView = rootView;
        this.signupContinue = signupContinue;
        this.signupUsername = signupUsername;
    }
    
    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static SignupUsernameFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static SignupUsernameFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // Attachment is done after inflating rather than by the inflater, so both branches reach
        // bind with the same view. attachToParent true requires a non-null viewGroup.
        final View inflate = layoutInflater.inflate(R.layout.signup_username_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    public static SignupUsernameFragmentBinding bind(@NonNull final View view) {
        // Holds the ID being searched. The exception reports signup_continue when the button is
        // absent, and signup_username when only the text field is absent.
        int missingId = R.id.signup_continue;
        final Button button = ViewBindings.findChildViewById(view, R.id.signup_continue);
        if (button != null) {
            missingId = R.id.signup_username;
            final EditText editText = ViewBindings.findChildViewById(view, R.id.signup_username);
            if (editText != null) {
                return new SignupUsernameFragmentBinding((ScrollView)view, button, editText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
