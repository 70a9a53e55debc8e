/*
 * Gives typed access to a type_list_item row, inflating it or binding an existing view. bind
 * requires all three children and checks them in the order count, icon, name. If one is missing,
 * it throws with that id's resource name instead of returning a partly filled binding.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Binding for one type_list_item row: an icon, a type name and its count.
 */
public final class TypeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView typeCount;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView typeName;

  private TypeListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView typeCount,
      @NonNull ImageView typeIcon, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.typeCount = typeCount;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the root's layout params. The optional
    // addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.type_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeListItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and goes straight to the error path, with
    // id naming the view that was not found.
    missingId: {
      id = R.id.type_count;
      // The search covers rootView's descendants only, not the root view.
      TextView typeCount = ViewBindings.findChildViewById(rootView, id);
      if (typeCount == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // Reaching here means every lookup returned non-null. The cast fails if the row root is not
      // a LinearLayout.
      return new TypeListItemBinding((LinearLayout) rootView, typeCount, typeIcon, typeName);
    }
    // getResourceName can itself throw if id has no resource entry. For ids from R it resolves to
    // a package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
