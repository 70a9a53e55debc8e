/*
 * Binds the search_friend_dialog layout, a LinearLayout root holding one EditText for the friend
 * search query. inflate builds the view tree and hands it to bind, which looks up the EditText by
 * id and either returns a binding or throws.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class SearchFriendDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText friendSearchQuery;

  private SearchFriendDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText friendSearchQuery) {
    this.rootView = rootView;
    this.friendSearchQuery = friendSearchQuery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFriendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFriendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_friend_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFriendDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the failure path below can turn it into a resource
      // name for the message.
      id = R.id.friend_search_query;
      EditText friendSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (friendSearchQuery == null) {
        break missingId;
      }

      return new SearchFriendDialogBinding((LinearLayout) rootView, friendSearchQuery);
    }
    // Reached only by break. getResourceName yields the package:type/entry name of the id that was
    // not found, here ending in id/friend_search_query.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
