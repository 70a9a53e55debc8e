/*
 * Binds the add_review_comment_dialog layout. bind finds the four required child views under a
 * LinearLayout root and passes them to the private constructor, so every public field is non-null
 * once a binding exists. The inflate overloads inflate the layout and then delegate to bind.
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

public final class AddReviewCommentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final EditText commentText;

  @NonNull
  public final TextView saveComment;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bindings come only from bind, after each argument has passed its null check.
   */
  private AddReviewCommentDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull EditText commentText, @NonNull TextView saveComment, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.commentText = commentText;
    this.saveComment = saveComment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddReviewCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddReviewCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root rather than the parent; attaching
    // happens below only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.add_review_comment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddReviewCommentDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order; the first null one stops the rest, and id keeps its value
      // for the message.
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

      id = R.id.save_comment;
      TextView saveComment = ViewBindings.findChildViewById(rootView, id);
      if (saveComment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AddReviewCommentDialogBinding((LinearLayout) rootView, cancel, commentText,
          saveComment, toolbar);
    }
    // Example: a layout that has cancel and comment_text but lacks save_comment ends here with id
    // set to R.id.save_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
