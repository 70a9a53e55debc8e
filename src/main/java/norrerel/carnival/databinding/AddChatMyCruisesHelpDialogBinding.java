/*
 * Binds the help dialog layout whose LinearLayout root holds a single checkbox. inflate creates
 * the view and calls bind, which requires that checkbox to be found by id before building the
 * holder.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class AddChatMyCruisesHelpDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  private AddChatMyCruisesHelpDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddChatMyCruisesHelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the dialog root comes back detached with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddChatMyCruisesHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_chat_my_cruises_help_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddChatMyCruisesHelpDialogBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the only failure path is a missing checkbox. The exception then
    // names that id.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The cast assumes the dialog layout's root is a LinearLayout.
      return new AddChatMyCruisesHelpDialogBinding((LinearLayout) rootView, checkbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
