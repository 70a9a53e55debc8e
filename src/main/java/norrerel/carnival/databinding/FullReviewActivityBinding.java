/*
 * Inflates or binds the full-review screen, whose root is a CoordinatorLayout. It holds typed
 * references to a comments FrameLayout, a ProgressBar, a RecyclerView and the root itself under a
 * second name. bind looks up the three children and takes coordinatorLayout straight from the root
 * by cast. It builds the holder only when all three lookups succeed; the first missing child is
 * named in a NullPointerException.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class FullReviewActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout commentsFragmentHolder;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FullReviewActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout commentsFragmentHolder, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.commentsFragmentHolder = commentsFragmentHolder;
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullReviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullReviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of parent; the manual addView
    // afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.full_review_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullReviewActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The root cast happens inside this block after the first lookup. A root of another type
    // therefore fails with a ClassCastException only once comments_fragment_holder is found, and a
    // missing holder is still reported first.
    missingId: {
      id = R.id.comments_fragment_holder;
      FrameLayout commentsFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (commentsFragmentHolder == null) {
        break missingId;
      }

      // The root view itself is the coordinator layout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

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

      // Casting again yields the same object already held in coordinatorLayout, so getRoot and the
      // coordinatorLayout field refer to one view.
      return new FullReviewActivityBinding((CoordinatorLayout) rootView, commentsFragmentHolder,
          coordinatorLayout, progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
