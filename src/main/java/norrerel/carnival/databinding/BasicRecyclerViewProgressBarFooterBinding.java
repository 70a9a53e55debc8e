/*
 * Binds the basic_recycler_view_progress_bar_footer layout: a LinearLayout root holding a progress
 * bar and an error area with text and a retry button. bind looks up the four ids in order and
 * returns a binding only when every one exists, otherwise throwing a NullPointerException with the
 * first missing id's resource name. The binding exposes views only; it sets no visibility or
 * listeners.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class BasicRecyclerViewProgressBarFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar basicFooterProgressBar;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button retryButton;

  /**
   * Fields are final and public, so callers read the views directly; this constructor is reachable
   * only through bind.
   */
  private BasicRecyclerViewProgressBarFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar basicFooterProgressBar, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorText, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.basicFooterProgressBar = basicFooterProgressBar;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicRecyclerViewProgressBarFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicRecyclerViewProgressBarFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without attaching, inflate returns the LinearLayout root itself, which bind casts; with
    // attachToParent true the root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicRecyclerViewProgressBarFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.basic_footer_progress_bar;
      // A null result means no view under the root carries this id; the block is then left with id
      // still set to it.
      ProgressBar basicFooterProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (basicFooterProgressBar == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.retry_button;
      // Checked last, so it is reported only when all three earlier views were found.
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new BasicRecyclerViewProgressBarFooterBinding((LinearLayout) rootView,
          basicFooterProgressBar, errorLayout, errorText, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
