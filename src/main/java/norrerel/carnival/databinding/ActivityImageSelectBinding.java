/*
 * Binds the views of the image-select layout. Either inflate overload builds the tree and calls
 * bind, which looks up the grid, progress bar, error text and included toolbar by id. bind wraps
 * them in one immutable holder whose root is the RelativeLayout. A missing child ends in an
 * exception naming its resource.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ActivityImageSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridViewImageSelect;

  @NonNull
  public final RelativeLayout layoutImageSelect;

  @NonNull
  public final ProgressBar progressBarImageSelect;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityImageSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gridViewImageSelect, @NonNull RelativeLayout layoutImageSelect,
      @NonNull ProgressBar progressBarImageSelect, @NonNull TextView textViewError,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.gridViewImageSelect = gridViewImageSelect;
    this.layoutImageSelect = layoutImageSelect;
    this.progressBarImageSelect = progressBarImageSelect;
    this.textViewError = textViewError;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false, then adding the view manually, applies the parent's layout params
    // while keeping attach under this method's control. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order. The first null jumps past the return, and id keeps the value
    // of the view that was not found.
    missingId: {
      id = R.id.grid_view_image_select;
      GridView gridViewImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (gridViewImageSelect == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup. The layout's root must therefore be a
      // RelativeLayout.
      RelativeLayout layoutImageSelect = (RelativeLayout) rootView;

      id = R.id.progress_bar_image_select;
      ProgressBar progressBarImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (progressBarImageSelect == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is the root of an included layout, so it gets its own binding, which
      // checks that layout's children in turn.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityImageSelectBinding((RelativeLayout) rootView, gridViewImageSelect,
          layoutImageSelect, progressBarImageSelect, textViewError, binding_toolbar);
    }
    // The resource name gives the message a readable id such as package:id/toolbar in place of a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
