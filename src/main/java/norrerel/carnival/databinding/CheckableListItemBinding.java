/*
 * Wraps a checkable list row from checkable_list_item, whose root RelativeLayout holds a
 * CheckableImageView checkbox and main and secondary text views. bind finds the three children by
 * id, exposes the root a second time as container, and throws naming the first child it cannot
 * find.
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
import norrerel.carnival.ui.view.custom.CheckableImageView;

public final class CheckableListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableImageView checkbox;

  /**
   * The same view as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView text;

  private CheckableListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableImageView checkbox, @NonNull RelativeLayout container,
      @NonNull TextView subText, @NonNull TextView text) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.container = container;
    this.subText = subText;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.checkable_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableListItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckableImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot be absent. It comes after the
      // checkbox lookup, so a root that is not a RelativeLayout fails here with ClassCastException
      // only once the checkbox was found.
      RelativeLayout container = (RelativeLayout) rootView;

      // If both sub_text and text are missing, the error names sub_text, since it is searched
      // first.
      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new CheckableListItemBinding((RelativeLayout) rootView, checkbox, container, subText,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
