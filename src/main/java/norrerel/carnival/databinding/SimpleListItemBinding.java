/*
 * Wraps a list item layout whose root is itself the only view, a TextView, exposed both as the
 * root and as text1.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import norrerel.carnival.R;

public final class SimpleListItemBinding implements ViewBinding
{
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView text1;
    
    private SimpleListItemBinding(@NonNull final TextView rootView, @NonNull final TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }
    
    @NonNull
    @Override
    public TextView getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static SimpleListItemBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static SimpleListItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(R.layout.simple_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    /**
     * No child lookup is needed: the same view is cast to TextView for both fields, so a root of
     * another type fails with ClassCastException.
     */
    @NonNull
    public static SimpleListItemBinding bind(@NonNull final View view) {
        if (view != null) {
            return new SimpleListItemBinding((TextView)view, (TextView)view);
        }
        // A null view is reported as a NullPointerException with the message rootView; a non-null
        // view is never searched.
        throw new NullPointerException("rootView");
    }
}
