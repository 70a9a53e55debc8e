/*
 * Binds the views of the add-comment screen, a LinearLayout root holding a cancel icon, a comment
 * text field, a post control and a toolbar. inflate builds the layout and delegates to bind, which
 * resolves every child by id before constructing the holder. A missing id raises an exception
 * naming it.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class AddChatCommentActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final EditText commentText;

  @NonNull
  public final TextView postComment;

  @NonNull
  public final Toolbar toolbar;

  private AddChatCommentActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancel, @NonNull EditText commentText, @NonNull TextView postComment,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.commentText = commentText;
    this.postComment = postComment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddChatCommentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddChatCommentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here. The view is added to it
    // afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.add_chat_comment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddChatCommentActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each of the four children is required, so whichever lookup fails first breaks out and leaves
    // id pointing at that child.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.comment_text;
      EditText commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.post_comment;
      TextView postComment = ViewBindings.findChildViewById(rootView, id);
      if (postComment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Here the toolbar is a Toolbar widget in this layout itself, so it is stored directly with
      // no nested binding.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AddChatCommentActivityBinding((LinearLayout) rootView, cancel, commentText,
          postComment, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
