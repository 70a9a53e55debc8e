/*
 * Exposes the packing checklist footer layout as typed fields: the add button, the add row, the
 * delete-all and max-reached texts, and the item name input. inflate builds the layout and passes
 * its root to bind. bind looks up each child in that order and constructs the binding only once
 * all five are found. The first ID not found is named in a NullPointerException.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.MultiLineActionEditText;

/**
 * Instances come only from bind through the private constructor, so every public field is non-null
 * once a binding exists.
 */
public final class PackingChecklistFooterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final LinearLayout addView;

  @NonNull
  public final TextView deleteAllButton;

  @NonNull
  public final MultiLineActionEditText itemNameInput;

  @NonNull
  public final TextView maxReachedButton;

  private PackingChecklistFooterItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addButton, @NonNull LinearLayout addView,
      @NonNull TextView deleteAllButton, @NonNull MultiLineActionEditText itemNameInput,
      @NonNull TextView maxReachedButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addView = addView;
    this.deleteAllButton = deleteAllButton;
    this.itemNameInput = itemNameInput;
    this.maxReachedButton = maxReachedButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackingChecklistFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackingChecklistFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the footer's own root.
    // Attaching, if requested, is a separate addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.packing_checklist_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackingChecklistFooterItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set to that child and skips the return.
    // Each of the five lookups is a possible exit.
    missingId: {
      id = R.id.add_button;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.add_view;
      LinearLayout addView = ViewBindings.findChildViewById(rootView, id);
      if (addView == null) {
        break missingId;
      }

      id = R.id.delete_all_button;
      TextView deleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = R.id.item_name_input;
      MultiLineActionEditText itemNameInput = ViewBindings.findChildViewById(rootView, id);
      if (itemNameInput == null) {
        break missingId;
      }

      id = R.id.max_reached_button;
      TextView maxReachedButton = ViewBindings.findChildViewById(rootView, id);
      if (maxReachedButton == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type throws ClassCastException instead of
      // the missing-ID error.
      return new PackingChecklistFooterItemBinding((FrameLayout) rootView, addButton, addView,
          deleteAllButton, itemNameInput, maxReachedButton);
    }
    // For example, if item_name_input is absent, the message ends in its full resource name,
    // "package:id/item_name_input".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
