/*
 * Binds the add_review_type_dialog layout, whose root is a ScrollView and whose only required
 * child is the port LinearLayout. inflate delegates to bind, which throws naming port's id if that
 * view is absent.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class AddReviewTypeDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout port;

  private AddReviewTypeDialogBinding(@NonNull ScrollView rootView, @NonNull LinearLayout port) {
    this.rootView = rootView;
    this.port = port;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddReviewTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddReviewTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_review_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddReviewTypeDialogBinding bind(@NonNull View rootView) {
    // Holds the id being sought so the throw below can name it; with a single lookup, it can only
    // be R.id.port.
    int id;
    missingId: {
      id = R.id.port;
      LinearLayout port = ViewBindings.findChildViewById(rootView, id);
      if (port == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ScrollView, unlike the LinearLayout
      // roots of the other bindings.
      return new AddReviewTypeDialogBinding((ScrollView) rootView, port);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
