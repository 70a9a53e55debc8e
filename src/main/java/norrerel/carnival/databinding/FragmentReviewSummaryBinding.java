/*
 * Inflates or binds the review-summary layout and keeps typed references to its LinearLayout root,
 * a character-count TextView, a check ImageView and a Material TextInputEditText. bind looks up
 * the three children in that order and builds the holder only when each one is present. The first
 * absent child stops the search and is named in a NullPointerException.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import norrerel.carnival.R;

public final class FragmentReviewSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView characterCount;

  @NonNull
  public final ImageView greenCheck;

  @NonNull
  public final TextInputEditText questionText;

  private FragmentReviewSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView characterCount, @NonNull ImageView greenCheck,
      @NonNull TextInputEditText questionText) {
    this.rootView = rootView;
    this.characterCount = characterCount;
    this.greenCheck = greenCheck;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root instead of parent. Attaching by hand
    // afterwards keeps that root for bind, and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_review_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewSummaryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.character_count;
      TextView characterCount = ViewBindings.findChildViewById(rootView, id);
      if (characterCount == null) {
        break missingId;
      }

      id = R.id.green_check;
      ImageView greenCheck = ViewBindings.findChildViewById(rootView, id);
      if (greenCheck == null) {
        break missingId;
      }

      id = R.id.question_text;
      // The view under question_text must be a TextInputEditText; the generic lookup result is
      // cast on assignment, so a plain EditText there would throw a ClassCastException.
      TextInputEditText questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      return new FragmentReviewSummaryBinding((LinearLayout) rootView, characterCount, greenCheck,
          questionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
