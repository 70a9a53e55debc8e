/*
 * Binds the weight restriction form to typed fields. The form is a LinearLayout holding a name
 * title Spinner, name and weight EditTexts, a weight unit label, and description and additional
 * info TextViews. Inflation goes through inflate, which always ends in bind. bind looks up each
 * child in a fixed order and either returns a holder with all six views or throws, naming the
 * first one it could not find.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ShoreFoxWeightRestrictionViewBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView additionalInfo;
    @NonNull
    public final TextView description;
    @NonNull
    public final EditText nameEditText;
    @NonNull
    public final Spinner nameTitleSpinner;
    @NonNull
    public final EditText weightEditText;
    @NonNull
    public final TextView weightUnit;
    
    private ShoreFoxWeightRestrictionViewBinding(@NonNull final LinearLayout rootView, @NonNull final TextView additionalInfo, @NonNull final TextView description, @NonNull final EditText nameEditText, @NonNull final Spinner nameTitleSpinner, @NonNull final EditText weightEditText, @NonNull final TextView weightUnit) {
        this.rootView = rootView;
        this.additionalInfo = additionalInfo;
        this.description = description;
        this.nameEditText = nameEditText;
        this.nameTitleSpinner = nameTitleSpinner;
        this.weightEditText = weightEditText;
        this.weightUnit = weightUnit;
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static ShoreFoxWeightRestrictionViewBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    @NonNull
    public static ShoreFoxWeightRestrictionViewBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params. Attachment happens only when asked, and then viewGroup must not be null, since
        // addView is called on it directly.
        final View inflate = layoutInflater.inflate(R.layout.shore_fox_weight_restriction_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    public static ShoreFoxWeightRestrictionViewBinding bind(@NonNull final View view) {
        // missingId tracks the view being looked up. Each step overwrites it before the lookup, so
        // when a lookup returns null it still holds that view's ID for the error message. Example:
        // if additional_info and description are found but name_edit_text is not, missingId is
        // name_edit_text when control falls through to the throw.
        int missingId = R.id.additional_info;
        final TextView textView = ViewBindings.findChildViewById(view, R.id.additional_info);
        if (textView != null) {
            missingId = R.id.description;
            final TextView textView2 = ViewBindings.findChildViewById(view, R.id.description);
            if (textView2 != null) {
                missingId = R.id.name_edit_text;
                final EditText editText = ViewBindings.findChildViewById(view, R.id.name_edit_text);
                if (editText != null) {
                    missingId = R.id.name_title_spinner;
                    final Spinner spinner = ViewBindings.findChildViewById(view, R.id.name_title_spinner);
                    if (spinner != null) {
                        missingId = R.id.weight_edit_text;
                        final EditText editText2 = ViewBindings.findChildViewById(view, R.id.weight_edit_text);
                        if (editText2 != null) {
                            missingId = R.id.weight_unit;
                            final TextView textView3 = ViewBindings.findChildViewById(view, R.id.weight_unit);
                            if (textView3 != null) {
                                // Reached only when all six lookups succeed. The root is cast to
                                // LinearLayout, so binding a view of any other type fails with
                                // ClassCastException.
                                return new ShoreFoxWeightRestrictionViewBinding((LinearLayout)view, textView, textView2, editText, spinner, editText2, textView3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
