/*
 * Gives typed access to one packing list row: the checkbox, the delete and handle images, and the
 * editable text. inflate builds the row layout and passes its root to bind. bind finds each child
 * by ID in that order and builds the binding only when all four exist; otherwise a
 * NullPointerException names the first missing ID.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.MultiLineActionEditText;

/**
 * A view binding for an item in the packing list.
 */
public final class PackingChecklistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final MultiLineActionEditText text;

  private PackingChecklistItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView delete, @NonNull ImageView handle, @NonNull MultiLineActionEditText text) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.delete = delete;
    this.handle = handle;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackingChecklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row is built detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackingChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so bind gets the row root. The
    // manual addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.packing_checklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackingChecklistItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block and leaves id at the failed lookup. For example,
    // if delete is missing, the checkbox has already been found and id is R.id.delete.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.text;
      MultiLineActionEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout.
      return new PackingChecklistItemBinding((LinearLayout) rootView, checkbox, delete, handle,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
