/*
 * Wraps the newsfeed ship Q&A item layout so callers get typed references to its views. Both
 * inflate overloads end in bind. bind looks up each required child by ID in a fixed order, wraps
 * the included user header in its own binding and passes everything to the private constructor. If
 * any view is missing, binding stops at once with a NullPointerException naming that ID, so a
 * partly filled binding is never returned.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.CheckableImageView;

/**
 * Each public field is final and assigned once in the private constructor, and bind is the only
 * caller of that constructor, so every field is non-null whenever a binding exists.
 */
public final class NewsfeedShipQaItemBinding implements ViewBinding {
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
  public final TextView firstToAnswerText;

  @NonNull
  public final CheckableImageView likeButton;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView moreAnswersText;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView shipText;

  /**
   * A nested binding rather than a raw view, so the header's inner views are reached through this
   * field's own fields.
   */
  @NonNull
  public final UserPostHeaderBinding userLayout;

  private NewsfeedShipQaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answerQuestionText, @NonNull TextView answerText,
      @NonNull TextView answeredByText, @NonNull RelativeLayout buttonBar,
      @NonNull TextView firstToAnswerText, @NonNull CheckableImageView likeButton,
      @NonNull TextView likeCount, @NonNull TextView moreAnswersText,
      @NonNull TextView questionText, @NonNull TextView shipText,
      @NonNull UserPostHeaderBinding userLayout) {
    this.rootView = rootView;
    this.answerQuestionText = answerQuestionText;
    this.answerText = answerText;
    this.answeredByText = answeredByText;
    this.buttonBar = buttonBar;
    this.firstToAnswerText = firstToAnswerText;
    this.likeButton = likeButton;
    this.likeCount = likeCount;
    this.moreAnswersText = moreAnswersText;
    this.questionText = questionText;
    this.shipText = shipText;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedShipQaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedShipQaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // done by hand below, so bind receives the inflated root rather than the parent that inflating
    // with attach would return.
    View root = inflater.inflate(R.layout.newsfeed_ship_qa_item, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedShipQaItemBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the first view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return. The lookup order
    // decides which ID is reported: if both answer_text and ship_text are missing, id holds
    // answer_text when the break happens.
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

      id = R.id.first_to_answer_text;
      TextView firstToAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (firstToAnswerText == null) {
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

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.ship_text;
      TextView shipText = ViewBindings.findChildViewById(rootView, id);
      if (shipText == null) {
        break missingId;
      }

      id = R.id.user_layout;
      View userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }
      // The included header view is wrapped in its own binding type, which the userLayout field
      // exposes.
      UserPostHeaderBinding binding_userLayout = UserPostHeaderBinding.bind(userLayout);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new NewsfeedShipQaItemBinding((LinearLayout) rootView, answerQuestionText, answerText,
          answeredByText, buttonBar, firstToAnswerText, likeButton, likeCount, moreAnswersText,
          questionText, shipText, binding_userLayout);
    }
    // getResourceName gives the full "package:id/entry" form, for example ending in
    // "id/answer_text" when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
