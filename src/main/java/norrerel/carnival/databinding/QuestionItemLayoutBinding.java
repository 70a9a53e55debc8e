/*
 * Binds the question_item_layout card to typed fields for its text labels, button bar, flag and
 * like controls, the root layout itself and a nested header binding. inflate creates the tree from
 * the layout resource and passes its root to bind. bind resolves each child by id in a fixed order
 * and stops at the first missing one with a NullPointerException naming it. The header is wrapped
 * through UserPostHeaderBinding.bind, so its inner widgets are reached through the userHeader
 * field rather than directly here.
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

public final class QuestionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerQuestionText;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView answeredByText;

  @NonNull
  public final RelativeLayout buttonBar;

  @NonNull
  public final ImageButton flagButton;

  @NonNull
  public final CheckableImageView likeButton;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView moreAnswersText;

  /**
   * Refers to the same object as rootView, not to a separate child, because bind assigns the cast
   * root here without any lookup.
   */
  @NonNull
  public final LinearLayout questionCardLayout;

  @NonNull
  public final TextView questionText;

  /**
   * Holds a binding for the included header view rather than the view itself, so callers reach the
   * header's widgets through this object.
   */
  @NonNull
  public final UserPostHeaderBinding userHeader;

  private QuestionItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answerQuestionText, @NonNull TextView answerText,
      @NonNull TextView answeredByText, @NonNull RelativeLayout buttonBar,
      @NonNull ImageButton flagButton, @NonNull CheckableImageView likeButton,
      @NonNull TextView likeCount, @NonNull TextView moreAnswersText,
      @NonNull LinearLayout questionCardLayout, @NonNull TextView questionText,
      @NonNull UserPostHeaderBinding userHeader) {
    this.rootView = rootView;
    this.answerQuestionText = answerQuestionText;
    this.answerText = answerText;
    this.answeredByText = answeredByText;
    this.buttonBar = buttonBar;
    this.flagButton = flagButton;
    this.likeButton = likeButton;
    this.likeCount = likeCount;
    this.moreAnswersText = moreAnswersText;
    this.questionCardLayout = questionCardLayout;
    this.questionText = questionText;
    this.userHeader = userHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is left to the explicit addView
    // so that the view handed to bind is the inflated root. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.question_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Each step stores the id before looking it up, so a break exits with id naming the missing
    // view. The checks run in this fixed order, which decides which id is reported when several
    // views are absent.
    missingId: {
      id = R.id.answer_question_text;
      TextView answerQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (answerQuestionText == null) {
        break missingId;
      }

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

      id = R.id.more_answers_text;
      TextView moreAnswersText = ViewBindings.findChildViewById(rootView, id);
      if (moreAnswersText == null) {
        break missingId;
      }

      // The card layout is the root itself, so no lookup or null check is needed and id stays
      // unchanged. This cast, like the one in the return, fails if the root is not a LinearLayout.
      LinearLayout questionCardLayout = (LinearLayout) rootView;

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.user_header;
      View userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }
      // Only the presence of the header's root is checked above, and its inner views are resolved
      // by UserPostHeaderBinding.bind.
      UserPostHeaderBinding binding_userHeader = UserPostHeaderBinding.bind(userHeader);

      return new QuestionItemLayoutBinding((LinearLayout) rootView, answerQuestionText, answerText,
          answeredByText, buttonBar, flagButton, likeButton, likeCount, moreAnswersText,
          questionCardLayout, questionText, binding_userHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
