/*
 * Wraps an inflated basic_recycler_view_with_swipe_and_fab layout and exposes its list, refresh
 * wrapper, search bar, progress bar, add button and a nested binding for the included empty state.
 * inflate builds the view tree and hands its root to bind. bind finds each required child by id in
 * a fixed order and fails on the first one that is absent. The root is stored twice, as rootView
 * for getRoot and as coordinatorLayout for callers.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.getbase.floatingactionbutton.AddFloatingActionButton;

import norrerel.carnival.R;
import norrerel.carnival.utils.SwipeRefreshLayout;

/**
 * Binding for basic_recycler_view_with_swipe_and_fab: a pull-to-refresh list under an optional
 * search bar, with an empty state, a progress bar and an add button. The root CoordinatorLayout is
 * also exposed as coordinatorLayout.
 */
public final class BasicRecyclerViewWithSwipeAndFabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView; bind casts the root once and passes that reference for both
   * fields.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Holds the binding built over the included empty-state view, not the raw view, so its children
   * are reached through this object.
   */
  @NonNull
  public final EmptyStateViewBinding emptyStateViewLayout;

  @NonNull
  public final AddFloatingActionButton fabAdd;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private BasicRecyclerViewWithSwipeAndFabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyStateViewBinding emptyStateViewLayout, @NonNull AddFloatingActionButton fabAdd,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout searchLayout, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyStateViewLayout = emptyStateViewLayout;
    this.fabAdd = fabAdd;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicRecyclerViewWithSwipeAndFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicRecyclerViewWithSwipeAndFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards lets the root take layout
    // params from parent without attaching it twice. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.basic_recycler_view_with_swipe_and_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicRecyclerViewWithSwipeAndFabBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name: empty_state_view_layout, fab_add,
    // progress_bar, recycler_view, search_layout, search_view, swipe_refresh_layout. Only the
    // first absent one is reported. If fab_add and search_view are both missing, id still holds
    // fab_add when the block is left.
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing-view check.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.empty_state_view_layout;
      View emptyStateViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateViewLayout == null) {
        break missingId;
      }
      // The found view is handed to EmptyStateViewBinding.bind right away, before fab_add is
      // looked up.
      EmptyStateViewBinding binding_emptyStateViewLayout =
          EmptyStateViewBinding.bind(emptyStateViewLayout);

      id = R.id.fab_add;
      AddFloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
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

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new BasicRecyclerViewWithSwipeAndFabBinding((CoordinatorLayout) rootView,
          coordinatorLayout, binding_emptyStateViewLayout, fabAdd, progressBar, recyclerView,
          searchLayout, searchView, swipeRefreshLayout);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
