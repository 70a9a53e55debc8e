/*
 * Wraps the shopping brand logo layout, a RelativeLayout holding one ImageView, so callers reach
 * the image through a typed field instead of looking it up by ID. Either inflate overload creates
 * the layout and hands it to bind, which finds the image and builds the holder. bind can also be
 * called directly on a view that was inflated elsewhere, and throws a NullPointerException naming
 * the image ID if that child is absent.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ShoppingBrandLogoLayoutBinding implements ViewBinding
{
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView image;
    
    private ShoppingBrandLogoLayoutBinding(@NonNull final RelativeLayout rootView, @NonNull final ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }
    
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static ShoppingBrandLogoLayoutBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static ShoppingBrandLogoLayoutBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params from it. Attaching is
        // done by hand below, so when attachToParent is true, viewGroup must be non-null or
        // addView fails.
        final View inflate = layoutInflater.inflate(R.layout.shopping_brand_logo_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    public static ShoppingBrandLogoLayoutBinding bind(@NonNull final View view) {
        final ImageView imageView = ViewBindings.findChildViewById(view, R.id.image);
        if (imageView != null) {
            return new ShoppingBrandLogoLayoutBinding((RelativeLayout)view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.image)));
    }
}
