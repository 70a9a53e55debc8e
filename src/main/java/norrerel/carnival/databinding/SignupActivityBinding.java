/*
 * Gives typed access to the signup activity layout: a LinearLayout root and a FrameLayout child
 * with the signup_fragment_container ID. The inflate overloads create the layout from
 * signup_activity and pass it to bind. bind fails with a NullPointerException naming
 * signup_fragment_container if that child is absent.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class SignupActivityBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout signupFragmentContainer;
    
    private SignupActivityBinding(@NonNull final LinearLayout rootView, @NonNull final FrameLayout signupFragmentContainer) {
        this.rootView = rootView;
        this.signupFragmentContainer = signupFragmentContainer;
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static SignupActivityBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static SignupActivityBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // attachToParent is honoured by hand after inflating, so the inflater uses viewGroup only
        // for layout params. viewGroup may be null only when attachToParent is false.
        final View inflate = layoutInflater.inflate(R.layout.signup_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    public static SignupActivityBinding bind(@NonNull final View view) {
        final FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.signup_fragment_container);
        if (frameLayout != null) {
            // The root is cast to LinearLayout, so binding a view of another type throws
            // ClassCastException instead of returning a holder.
            return new SignupActivityBinding((LinearLayout)view, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.signup_fragment_container)));
    }
}
