/*
 * Binds the excursion_guarantee_activity layout, whose root is a ScrollView holding an ImageView,
 * a TextView and a LinearLayout container. inflate builds the tree and passes its root to bind,
 * which finds the three views by id in turn and either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ExcursionGuaranteeActivityBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    @NonNull
    public final LinearLayout textContainer;

    /**
     * Private, so only bind creates instances, and only after icon, text and textContainer were
     * each found.
     */
    private ExcursionGuaranteeActivityBinding(@NonNull ScrollView rootView, @NonNull ImageView icon,
            @NonNull TextView text, @NonNull LinearLayout textContainer) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
        this.textContainer = textContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ExcursionGuaranteeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExcursionGuaranteeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the ScrollView itself; attaching
        // happens below with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.excursion_guarantee_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExcursionGuaranteeActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The lookups run icon, then text, then text_container; if text is missing, id is
        // R.id.text when the block is left, whether or not text_container exists.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.text_container;
            LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            // The cast to ScrollView throws ClassCastException if this method is handed a tree
            // whose root has another type.
            return new ExcursionGuaranteeActivityBinding((ScrollView) rootView, icon, text,
                    textContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
