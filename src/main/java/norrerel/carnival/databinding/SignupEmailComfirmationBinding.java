/*
 * Holds typed references to the email confirmation signup layout: a ScrollView root with a finish
 * Button and an ImageView. Both inflate overloads load signup_email_comfirmation and delegate to
 * bind, so every holder, however obtained, has passed the same checks. bind looks up the button
 * before the image and stops at the first one it cannot find.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class SignupEmailComfirmationBinding implements ViewBinding
{
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final Button signupFinish;
    @NonNull
    public final ImageView signupPiratePic;
    
    private SignupEmailComfirmationBinding(@NonNull final ScrollView rootView, @NonNull final Button signupFinish, @NonNull final ImageView signupPiratePic) {
        this.rootView = rootView;
        this.signupFinish = signupFinish;
        this.signupPiratePic = signupPiratePic;
    }
    
    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static SignupEmailComfirmationBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static SignupEmailComfirmationBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // Attaching is done separately so the same bind path runs in both cases. With
        // attachToParent true, a null viewGroup would fail at addView.
        final View inflate = layoutInflater.inflate(R.layout.signup_email_comfirmation, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    public static SignupEmailComfirmationBinding bind(@NonNull final View view) {
        // missingId is set to each ID just before its lookup, so the exception below reports the
        // first missing child. No button gives signup_finish; a button but no image gives
        // signup_pirate_pic.
        int missingId = R.id.signup_finish;
        final Button button = ViewBindings.findChildViewById(view, R.id.signup_finish);
        if (button != null) {
            missingId = R.id.signup_pirate_pic;
            final ImageView imageView = ViewBindings.findChildViewById(view, R.id.signup_pirate_pic);
            if (imageView != null) {
                return new SignupEmailComfirmationBinding((ScrollView)view, button, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
