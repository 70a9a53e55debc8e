/*
 * Binds a list screen layout whose CoordinatorLayout root holds a refreshable recycler list, a
 * scrolling container for a no-cruise message, and two included sub-layouts. bind walks the
 * children in order; for each include it finds the include's root view and passes it to that
 * include's own binding class, so the resulting object exposes nested bindings instead of raw
 * views. The first missing child stops the walk with an exception naming its id. Both inflate
 * methods finish by calling bind.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.utils.SwipeRefreshLayout;

public final class NewsfeedListFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView; it comes from casting the root, not from a lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * A nested binding for the included layout rather than a View, built by
   * EmptyStateViewBinding.bind during this class's bind.
   */
  @NonNull
  public final EmptyStateViewBinding emptyStateView;

  @NonNull
  public final NestedScrollView noCruiseParentView;

  @NonNull
  public final NoCruiseViewBinding noCruiseViewInclude;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private NewsfeedListFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EmptyStateViewBinding emptyStateView,
      @NonNull NestedScrollView noCruiseParentView, @NonNull NoCruiseViewBinding noCruiseViewInclude,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyStateView = emptyStateView;
    this.noCruiseParentView = noCruiseParentView;
    this.noCruiseViewInclude = noCruiseViewInclude;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only lends layout params; attachToParent true then
    // adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.newsfeed_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedListFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException before any child is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.empty_state_view;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      // The include is bound right after it is found, so its nested binding is built before the
      // remaining children of this layout are looked up.
      EmptyStateViewBinding binding_emptyStateView = EmptyStateViewBinding.bind(emptyStateView);

      id = R.id.no_cruise_parent_view;
      NestedScrollView noCruiseParentView = ViewBindings.findChildViewById(rootView, id);
      if (noCruiseParentView == null) {
        break missingId;
      }

      id = R.id.no_cruise_view_include;
      // Looked up as a plain View and then handed to NoCruiseViewBinding.bind, so its inner views
      // are only reached through the nested binding.
      View noCruiseViewInclude = ViewBindings.findChildViewById(rootView, id);
      if (noCruiseViewInclude == null) {
        break missingId;
      }
      NoCruiseViewBinding binding_noCruiseViewInclude = NoCruiseViewBinding.bind(noCruiseViewInclude);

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

      // By this point the root was already cast once, so this second cast cannot fail; the same
      // object is passed as both rootView and coordinatorLayout.
      return new NewsfeedListFragmentBinding((CoordinatorLayout) rootView, coordinatorLayout,
          binding_emptyStateView, noCruiseParentView, binding_noCruiseViewInclude, recyclerView,
          swipeRefreshLayout);
    }
    // Names only the first missing child in lookup order. For example, it gives
    // "norrerel.carnival:id/recycler_view" when the list is absent but both includes exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
