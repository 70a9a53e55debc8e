/*
 * Binds the chat-type dialog layout: a ScrollView root with three LinearLayout rows named port,
 * rollcall and ship. inflate creates the tree and calls bind, which looks up each row by id and
 * stores all three in one holder. Any missing row causes an exception naming that id.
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

public final class AddChatTypeDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout port;

  @NonNull
  public final LinearLayout rollcall;

  @NonNull
  public final LinearLayout ship;

  private AddChatTypeDialogBinding(@NonNull ScrollView rootView, @NonNull LinearLayout port,
      @NonNull LinearLayout rollcall, @NonNull LinearLayout ship) {
    this.rootView = rootView;
    this.port = port;
    this.rollcall = rollcall;
    this.ship = ship;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddChatTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddChatTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, since it is dereferenced for
    // addView.
    View root = inflater.inflate(R.layout.add_chat_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddChatTypeDialogBinding bind(@NonNull View rootView) {
    int id;
    // The rows are found in order port, rollcall, ship. The first absent one stops the search, and
    // id is left on that row.
    missingId: {
      id = R.id.port;
      LinearLayout port = ViewBindings.findChildViewById(rootView, id);
      if (port == null) {
        break missingId;
      }

      id = R.id.rollcall;
      LinearLayout rollcall = ViewBindings.findChildViewById(rootView, id);
      if (rollcall == null) {
        break missingId;
      }

      id = R.id.ship;
      LinearLayout ship = ViewBindings.findChildViewById(rootView, id);
      if (ship == null) {
        break missingId;
      }

      // getRoot returns this ScrollView, so the root in the layout must be a ScrollView or the
      // cast throws.
      return new AddChatTypeDialogBinding((ScrollView) rootView, port, rollcall, ship);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
