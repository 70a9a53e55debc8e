/*
 * Binds the basic_name_value_item layout, a RelativeLayout root with a name text and a value text.
 * Both inflate overloads inflate the layout and pass its root to bind, which resolves the name and
 * then the value and fails with a NullPointerException naming whichever id is missing first.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class BasicNameValueItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nameValueItemName;

  @NonNull
  public final TextView nameValueItemValue;

  /**
   * Reached only from bind, with both text views already found.
   */
  private BasicNameValueItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nameValueItemName, @NonNull TextView nameValueItemValue) {
    this.rootView = rootView;
    this.nameValueItemName = nameValueItemName;
    this.nameValueItemValue = nameValueItemValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicNameValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicNameValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated RelativeLayout itself rather than the
    // parent, which bind needs for its root cast.
    View root = inflater.inflate(R.layout.basic_name_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicNameValueItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the error path after it can still read the id of the
    // failed lookup.
    int id;
    missingId: {
      id = R.id.name_value_item_name;
      TextView nameValueItemName = ViewBindings.findChildViewById(rootView, id);
      if (nameValueItemName == null) {
        break missingId;
      }

      id = R.id.name_value_item_value;
      TextView nameValueItemValue = ViewBindings.findChildViewById(rootView, id);
      if (nameValueItemValue == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // have succeeded.
      return new BasicNameValueItemBinding((RelativeLayout) rootView, nameValueItemName,
          nameValueItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
