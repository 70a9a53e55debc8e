/*
 * Wraps the write-review comment dialog, a LinearLayout root with a toolbar, cancel and save
 * controls, a rating bar with its layout and warning text, and a comment EditText with a character
 * count, all as typed final fields. inflate builds the write_review_comment_dialog tree, and bind
 * resolves the twelve children in a fixed order. The binding is built only when every child is
 * found. The class holds views only and sets no text, rating or listener.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class WriteReviewCommentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView characterCount;

  /**
   * Typed as EditText, making it the one field here that takes typed text input.
   */
  @NonNull
  public final EditText commentText;

  @NonNull
  public final TextView commentTitle;

  @NonNull
  public final RelativeLayout countLayout;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView greenCheck;

  @NonNull
  public final TextView noRatingWarningText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingBarLayout;

  @NonNull
  public final TextView saveComment;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the root followed by the twelve children in the same order bind finds them. Only bind
   * calls it, after all lookups succeed.
   */
  private WriteReviewCommentDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull TextView characterCount, @NonNull EditText commentText,
      @NonNull TextView commentTitle, @NonNull RelativeLayout countLayout,
      @NonNull TextView dialogTitle, @NonNull ImageView greenCheck,
      @NonNull TextView noRatingWarningText, @NonNull RatingBar ratingBar,
      @NonNull LinearLayout ratingBarLayout, @NonNull TextView saveComment,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.characterCount = characterCount;
    this.commentText = commentText;
    this.commentTitle = commentTitle;
    this.countLayout = countLayout;
    this.dialogTitle = dialogTitle;
    this.greenCheck = greenCheck;
    this.noRatingWarningText = noRatingWarningText;
    this.ratingBar = ratingBar;
    this.ratingBarLayout = ratingBarLayout;
    this.saveComment = saveComment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WriteReviewCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WriteReviewCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params for the root come from parent, but attaching waits for addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.write_review_comment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WriteReviewCommentDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Twelve lookups run in the order below. The first null breaks out with id left on that view,
    // so later views are not checked.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.character_count;
      TextView characterCount = ViewBindings.findChildViewById(rootView, id);
      if (characterCount == null) {
        break missingId;
      }

      id = R.id.comment_text;
      // Assigned as EditText, so a view of another type under this id throws ClassCastException
      // rather than breaking out.
      EditText commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.comment_title;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.count_layout;
      RelativeLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.green_check;
      ImageView greenCheck = ViewBindings.findChildViewById(rootView, id);
      if (greenCheck == null) {
        break missingId;
      }

      id = R.id.no_rating_warning_text;
      TextView noRatingWarningText = ViewBindings.findChildViewById(rootView, id);
      if (noRatingWarningText == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_bar_layout;
      LinearLayout ratingBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarLayout == null) {
        break missingId;
      }

      id = R.id.save_comment;
      TextView saveComment = ViewBindings.findChildViewById(rootView, id);
      if (saveComment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx Toolbar; a platform android.widget.Toolbar under this id would fail
      // the assignment with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WriteReviewCommentDialogBinding((LinearLayout) rootView, cancel, characterCount,
          commentText, commentTitle, countLayout, dialogTitle, greenCheck, noRatingWarningText,
          ratingBar, ratingBarLayout, saveComment, toolbar);
    }
    // Example: if comment_text and toolbar are both missing, the break at comment_text comes
    // first, so the message names only the package:id/comment_text resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
