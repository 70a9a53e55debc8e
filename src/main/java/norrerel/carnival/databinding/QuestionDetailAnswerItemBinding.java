/*
 * Binds the question_detail_answer_item layout: a LinearLayout root holding two answer texts, a
 * like count, a RelativeLayout button bar, a flag ImageButton and the app's CheckableImageView
 * like button. inflate creates the tree and calls bind, which resolves six descendants by id in
 * alphabetical order. It constructs the binding only when all exist, and otherwise throws with the
 * first missing id's resource name. The fields are final and set once, so a binding stays tied to
 * the tree it was built from.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.CheckableImageView;

public final class QuestionDetailAnswerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView answeredByText;

  @NonNull
  public final RelativeLayout buttonBar;

  @NonNull
  public final ImageButton flagButton;

  /**
   * Typed as the app's CheckableImageView, so the layout's like_button must be that class for bind
   * to succeed.
   */
  @NonNull
  public final CheckableImageView likeButton;

  @NonNull
  public final TextView likeCount;

  private QuestionDetailAnswerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answerText, @NonNull TextView answeredByText,
      @NonNull RelativeLayout buttonBar, @NonNull ImageButton flagButton,
      @NonNull CheckableImageView likeButton, @NonNull TextView likeCount) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.answeredByText = answeredByText;
    this.buttonBar = buttonBar;
    this.flagButton = flagButton;
    this.likeButton = likeButton;
    this.likeCount = likeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionDetailAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params are not built for any container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionDetailAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root params for that parent while
    // leaving attaching to the addView step.
    View root = inflater.inflate(R.layout.question_detail_answer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionDetailAnswerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.answered_by_text;
      TextView answeredByText = ViewBindings.findChildViewById(rootView, id);
      if (answeredByText == null) {
        break missingId;
      }

      id = R.id.button_bar;
      // Lookups search all of rootView's descendants, so flag_button and like_button are found
      // whether or not they sit inside this bar.
      RelativeLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.flag_button;
      ImageButton flagButton = ViewBindings.findChildViewById(rootView, id);
      if (flagButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      CheckableImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      // The root cast happens last, so a root of the wrong class is only detected once all six
      // children have been found.
      return new QuestionDetailAnswerItemBinding((LinearLayout) rootView, answerText,
          answeredByText, buttonBar, flagButton, likeButton, likeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
