/*
 * Binds the photo signup step: a ScrollView root holding a change photo TextView, a continue
 * Button and an ImageView for the photo. Callers inflate through either overload, both of which
 * load signup_photo_fragment and finish in bind. A view inflated elsewhere can be passed to bind
 * directly. bind checks the three children in order and throws on the first absent one.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class SignupPhotoFragmentBinding implements ViewBinding
{
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TextView signupChangePhoto;
    @NonNull
    public final Button signupContinue;
    @NonNull
    public final ImageView signupPhoto;
    
    private SignupPhotoFragmentBinding(@NonNull final ScrollView rootView, @NonNull final TextView signupChangePhoto, @NonNull final Button signupContinue, @NonNull final ImageView signupPhoto) {
        this.rootView = rootView;
        this.signupChangePhoto = signupChangePhoto;
        this.signupContinue = signupContinue;
        this.signupPhoto = signupPhoto;
    }
    
    @NonNull
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static SignupPhotoFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static SignupPhotoFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // viewGroup only informs layout params here. Attaching is manual and runs only when
        // attachToParent is true, where a null viewGroup would fail at addView.
        final View inflate = layoutInflater.inflate(R.layout.signup_photo_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    public static SignupPhotoFragmentBinding bind(@NonNull final View view) {
        // Each ID is recorded before its lookup, so the throw names the first missing child. For
        // example, if signup_change_photo and signup_continue are found but signup_photo is not,
        // missingId is signup_photo.
        int missingId = R.id.signup_change_photo;
        final TextView textView = ViewBindings.findChildViewById(view, R.id.signup_change_photo);
        if (textView != null) {
            missingId = R.id.signup_continue;
            final Button button = ViewBindings.findChildViewById(view, R.id.signup_continue);
            if (button != null) {
                missingId = R.id.signup_photo;
                final ImageView imageView = ViewBindings.findChildViewById(view, R.id.signup_photo);
                if (imageView != null) {
                    // Reached only when all three children exist. The root is cast to ScrollView,
                    // so any other root type throws ClassCastException.
                    return new SignupPhotoFragmentBinding((ScrollView)view, textView, button, imageView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
