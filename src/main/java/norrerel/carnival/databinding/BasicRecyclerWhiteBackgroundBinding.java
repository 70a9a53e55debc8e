/*
 * Wraps an inflated basic_recycler_white_background layout and keeps its progress bar and list.
 * inflate hands the root to bind, which finds both children by id and throws NullPointerException
 * naming the first one missing.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Binding for basic_recycler_white_background: a list on white with a progress bar.
 */
public final class BasicRecyclerWhiteBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private BasicRecyclerWhiteBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    // All three references are fixed at construction; the binding holds views, not state.
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicRecyclerWhiteBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicRecyclerWhiteBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView afterwards gives the root parent's layout params.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.basic_recycler_white_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicRecyclerWhiteBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // progress_bar is looked up before recycler_view, so when both are absent only progress_bar is
    // reported.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast runs after both lookups succeed, so a wrong root type shows up as
      // ClassCastException only at that point.
      return new BasicRecyclerWhiteBackgroundBinding((FrameLayout) rootView, progressBar,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
