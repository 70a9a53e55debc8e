/*
 * Binds a single-fragment screen: a LinearLayout root containing a FrameLayout fragment container
 * and a ProgressBar. The root is exposed twice, through getRoot and as mainLayout. Both inflate
 * overloads load single_fragment_view and end in bind, which requires both children and throws
 * naming the first one it cannot find.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class SingleFragmentViewBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final ProgressBar progressBar;
    
    private SingleFragmentViewBinding(@NonNull final LinearLayout rootView, @NonNull final FrameLayout fragmentContainer, @NonNull final LinearLayout mainLayout, @NonNull final ProgressBar progressBar) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.mainLayout = mainLayout;
        this.progressBar = progressBar;
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static SingleFragmentViewBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static SingleFragmentViewBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // The parent is given to the inflater only for layout params. Manual attachment follows
        // when asked, which needs viewGroup to be non-null.
        final View inflate = layoutInflater.inflate(R.layout.single_fragment_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    public static SingleFragmentViewBinding bind(@NonNull final View view) {
        final FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.fragment_container);
        if (frameLayout != null) {
            // The root layout doubles as mainLayout
            final LinearLayout linearLayout = (LinearLayout)view;
            // Looked up only after the container was found, so reaching the throw with frameLayout
            // non-null means the progress bar is the missing view.
            final ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
            if (progressBar != null) {
                return new SingleFragmentViewBinding(linearLayout, frameLayout, linearLayout, progressBar);
            }
        }
        // With no missingId variable, the message picks the ID from frameLayout: a null container
        // reports fragment_container, otherwise progress_bar.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName((frameLayout != null) ? R.id.progress_bar : R.id.fragment_container)));
    }
}
