/*
 * Binds the ask_question_dialog_fragment layout. bind looks up the question text field and then
 * the submit button under a LinearLayout root, and builds the binding only when both exist. Both
 * inflate overloads inflate the layout and end in bind, so they share its checks and its
 * exception.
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

public final class AskQuestionDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText questionText;

  @NonNull
  public final Button submitButton;

  private AskQuestionDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText questionText, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.questionText = questionText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskQuestionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskQuestionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params while inflate still returns
    // the layout root, which bind needs; parent may be null unless attachToParent is true.
    View root = inflater.inflate(R.layout.ask_question_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskQuestionDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.question_text;
      EditText questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new AskQuestionDialogFragmentBinding((LinearLayout) rootView, questionText,
          submitButton);
    }
    // Example: with question_text present and submit_button absent, id here is R.id.submit_button
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
