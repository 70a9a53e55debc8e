/*
 * Binds main_photos_list_fragment, whose CoordinatorLayout root holds a refreshable RecyclerView,
 * a TabLayout, a ProgressBar, an add button and an included empty-state layout. bind resolves
 * every child by ID, wraps the included layout in its own EmptyStateViewBinding, and builds the
 * instance. Both inflate overloads route through bind. The root is stored twice: privately as
 * rootView for getRoot, and publicly as coordinatorLayout. Both fields refer to the same object.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import norrerel.carnival.R;
import norrerel.carnival.utils.SwipeRefreshLayout;

/**
 * Binding for main_photos_list_fragment: a pull-to-refresh photo grid with filter tabs, an empty
 * state, a progress bar and an add button. The root CoordinatorLayout is also exposed as
 * coordinatorLayout.
 */
public final class MainPhotosListFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, so changes made through either field affect one and the same view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Holds a nested binding rather than a View. Reach the included view through this binding's
   * getRoot.
   */
  @NonNull
  public final EmptyStateViewBinding emptyStateViewLayout;

  @NonNull
  public final AddFloatingActionButton fabAdd;

  @NonNull
  public final TabLayout filterTabLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MainPhotosListFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EmptyStateViewBinding emptyStateViewLayout, @NonNull AddFloatingActionButton fabAdd,
      @NonNull TabLayout filterTabLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyStateViewLayout = emptyStateViewLayout;
    this.fabAdd = fabAdd;
    this.filterTabLayout = filterTabLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPhotosListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPhotosListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_photos_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPhotosListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast happens before any lookup. A root of the wrong type therefore throws
      // ClassCastException before any missing-ID check. This is also the one view here that is not
      // found by ID.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.empty_state_view_layout;
      View emptyStateViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateViewLayout == null) {
        break missingId;
      }
      // Only the included layout's root is checked in this method; its contents are handled by
      // EmptyStateViewBinding.bind.
      EmptyStateViewBinding binding_emptyStateViewLayout =
          EmptyStateViewBinding.bind(emptyStateViewLayout);

      id = R.id.fab_add;
      AddFloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.filter_tab_layout;
      TabLayout filterTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterTabLayout == null) {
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

      // This resolves to norrerel.carnival.utils.SwipeRefreshLayout as imported, not the androidx
      // class. The generic lookup casts on assignment, so the layout must declare a matching type,
      // or a ClassCastException is thrown here.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new MainPhotosListFragmentBinding((CoordinatorLayout) rootView, coordinatorLayout,
          binding_emptyStateViewLayout, fabAdd, filterTabLayout, progressBar, recyclerView,
          swipeRefreshLayout);
    }
    // After a break, id still holds the ID whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
