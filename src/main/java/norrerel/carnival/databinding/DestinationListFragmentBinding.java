/*
 * Binds the destination_list_fragment layout: a LinearLayout root holding an included empty-state
 * view, a CoordinatorLayout named main_content, a ProgressBar, a RecyclerView and a Toolbar. The
 * empty-state part is exposed as a nested EmptyStateViewBinding rather than a raw view. bind finds
 * each child in field order and stops with NullPointerException at the first id missing. It builds
 * the nested binding as soon as its view is found.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class DestinationListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding, not a view: bind builds it from the view found under empty_state_view by calling
   * EmptyStateViewBinding.bind.
   */
  @NonNull
  public final EmptyStateViewBinding emptyStateView;

  /**
   * Found by id beneath the LinearLayout root, unlike the debug screen, where the
   * CoordinatorLayout is the root itself.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private DestinationListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyStateViewBinding emptyStateView, @NonNull CoordinatorLayout mainContent,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyStateView = emptyStateView;
    this.mainContent = mainContent;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestinationListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView does so afterwards when attachToParent is true, so parent
   * must then be non-null.
   */
  @NonNull
  public static DestinationListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.destination_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestinationListFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.empty_state_view;
      // Fetched as a plain View because EmptyStateViewBinding.bind receives it and handles its own
      // typing.
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it raises comes out
      // ahead of a missing main_content, progress_bar, recycler_view or toolbar.
      EmptyStateViewBinding binding_emptyStateView = EmptyStateViewBinding.bind(emptyStateView);

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after all five children resolved.
      return new DestinationListFragmentBinding((LinearLayout) rootView, binding_emptyStateView,
          mainContent, progressBar, recyclerView, toolbar);
    }
    // id keeps the last value assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
