/*
 * Binds the answer_question_dialog_fragment layout: a LinearLayout root with two required
 * children, answer_button and answer_text. Callers get a binding either from inflate, which
 * inflates without attaching and then calls bind, or from bind on an existing tree. Either way,
 * both fields are non-null, or an exception names the missing id.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class AnswerQuestionDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button answerButton;

  @NonNull
  public final EditText answerText;

  private AnswerQuestionDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button answerButton, @NonNull EditText answerText) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.answerText = answerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerQuestionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerQuestionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.answer_question_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the view is added to parent before bind runs, so a missing id
    // throws after the view is already attached.
    return bind(root);
  }

  @NonNull
  public static AnswerQuestionDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.answer_button;
      Button answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      // Reached only if answer_button was found; if both views are missing, the message names
      // answer_button.
      id = R.id.answer_text;
      EditText answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      return new AnswerQuestionDialogFragmentBinding((LinearLayout) rootView, answerButton,
          answerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
