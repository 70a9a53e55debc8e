/*
 * Binds the question_detail_item layout to typed fields. inflate builds the view tree from the
 * layout and hands its root to bind. bind looks up an answer button, an asked-on label, a question
 * label and a user photo by id, then stores them together with the root.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class QuestionDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button answerButton;

  @NonNull
  public final TextView askedOnText;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final ImageView userPhoto;

  private QuestionDetailItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button answerButton, @NonNull TextView askedOnText, @NonNull TextView questionText,
      @NonNull ImageView userPhoto) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.askedOnText = askedOnText;
    this.questionText = questionText;
    this.userPhoto = userPhoto;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater give the root layout params that suit
    // parent without adding it, and the optional addView below then attaches it once. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.question_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming exactly the view that was not
    // found. For example, if answer_button exists but asked_on_text does not, the thrown message
    // names asked_on_text.
    missingId: {
      id = R.id.answer_button;
      Button answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.asked_on_text;
      TextView askedOnText = ViewBindings.findChildViewById(rootView, id);
      if (askedOnText == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      // Reaching here means all four lookups succeeded. The cast requires the root to be a
      // LinearLayoutCompat, or a ClassCastException is raised instead.
      return new QuestionDetailItemBinding((LinearLayoutCompat) rootView, answerButton, askedOnText,
          questionText, userPhoto);
    }
    // Only reached through a break, and getResourceName turns the numeric id into its readable
    // resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
