/*
 * Binds the button_item layout, a LinearLayout root that wraps a single Button, so code can reach
 * both without findViewById. The root is exposed twice, as getRoot() and as buttonContainer, and
 * bind needs only the one lookup for R.id.button before building the binding.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ButtonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout buttonContainer;

  private ButtonItemBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout buttonContainer) {
    this.rootView = rootView;
    this.button = button;
    this.buttonContainer = buttonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached only when the flag is set. A true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // buttonContainer needs no lookup because it is the root. A root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view exception.
      LinearLayout buttonContainer = (LinearLayout) rootView;

      return new ButtonItemBinding((LinearLayout) rootView, button, buttonContainer);
    }
    // Control only gets here when the button lookup returned null, so id is always R.id.button at
    // this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
