/*
 * Binds the excursion_info_button layout, whose root view is itself the only view exposed: a
 * TextView. Unlike bindings that search children, bind performs no id lookup and simply wraps the
 * given view twice, as root and as excursionInfoButton.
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

public final class ExcursionInfoButtonBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView excursionInfoButton;

    private ExcursionInfoButtonBinding(@NonNull TextView rootView,
            @NonNull TextView excursionInfoButton) {
        this.rootView = rootView;
        this.excursionInfoButton = excursionInfoButton;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ExcursionInfoButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExcursionInfoButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.excursion_info_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExcursionInfoButtonBinding bind(@NonNull View rootView) {
        // With no child lookup there is nothing else to fail on a null argument, so this check is
        // what keeps a binding from holding null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the named view, so rootView and excursionInfoButton end up as the
        // same object; the cast throws ClassCastException if the view is not a TextView.
        TextView excursionInfoButton = (TextView) rootView;

        return new ExcursionInfoButtonBinding((TextView) rootView, excursionInfoButton);
    }
}
