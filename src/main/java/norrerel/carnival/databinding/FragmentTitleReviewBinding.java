/*
 * Inflates or binds the review-title layout, exposing its LinearLayout root and the single
 * required EditText under review_title_edittext. bind throws a NullPointerException naming that id
 * when the EditText is absent.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class FragmentTitleReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText reviewTitleEdittext;

  private FragmentTitleReviewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText reviewTitleEdittext) {
    this.rootView = rootView;
    this.reviewTitleEdittext = reviewTitleEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTitleReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTitleReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent; the manual
    // addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_title_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTitleReviewBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labeled block only routes a null result to the throw below; id is kept
    // so the message can name the resource.
    missingId: {
      id = R.id.review_title_edittext;
      EditText reviewTitleEdittext = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitleEdittext == null) {
        break missingId;
      }

      return new FragmentTitleReviewBinding((LinearLayout) rootView, reviewTitleEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
