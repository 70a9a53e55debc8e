/*
 * Wraps an inflated basic_recycler_view_with_swipe layout and exposes its list, its refresh
 * wrapper and a nested binding for the included empty state. inflate builds the tree and passes
 * the root to bind. bind resolves the three required children in a fixed order and throws on the
 * first one missing. The root CoordinatorLayout is held twice, once for getRoot and once as
 * coordinatorLayout.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.utils.SwipeRefreshLayout;

/**
 * Binding for basic_recycler_view_with_swipe: a pull-to-refresh list with an empty state. The root
 * CoordinatorLayout is also exposed as coordinatorLayout.
 */
public final class BasicRecyclerViewWithSwipeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes its single cast of the root for
   * both.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * A binding over the included empty-state view, built inside bind as soon as that view is found.
   */
  @NonNull
  public final EmptyStateViewBinding emptyStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private BasicRecyclerViewWithSwipeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EmptyStateViewBinding emptyStateView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyStateView = emptyStateView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicRecyclerViewWithSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicRecyclerViewWithSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that parent only supplies layout params; addView then
    // attaches it on request. Asking to attach with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.basic_recycler_view_with_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicRecyclerViewWithSwipeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id. If recycler_view is missing, the break leaves id as
    // R.id.recycler_view, and the exception names it, not the empty state found before it.
    missingId: {
      // The cast comes first, so a wrong root type throws ClassCastException even when every child
      // is present.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.empty_state_view;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      EmptyStateViewBinding binding_emptyStateView = EmptyStateViewBinding.bind(emptyStateView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new BasicRecyclerViewWithSwipeBinding((CoordinatorLayout) rootView, coordinatorLayout,
          binding_emptyStateView, recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
