/*
 * Binds the cruise_credits_fragment layout: a CoordinatorLayout root holding a floating add
 * button, a ProgressBar, a RecyclerView and a view that is wrapped in its own NoCruiseViewBinding.
 * inflate only creates the view tree and hands it to bind. bind resolves each child by ID in order
 * and throws, naming the first missing one. The coordinatorLayout field and getRoot both refer to
 * the root view.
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

import norrerel.carnival.R;

public final class CruiseCreditsFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AddFloatingActionButton fabAdd;

  /**
   * Holds a nested binding rather than a View, so the children under the no_cruise_layout view are
   * reached through this object.
   */
  @NonNull
  public final NoCruiseViewBinding noCruiseLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private CruiseCreditsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AddFloatingActionButton fabAdd,
      @NonNull NoCruiseViewBinding noCruiseLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fabAdd = fabAdd;
    this.noCruiseLayout = noCruiseLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CruiseCreditsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CruiseCreditsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cruise_credits_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CruiseCreditsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself becomes the coordinatorLayout field, so it is cast rather than searched
      // for; a root of another type throws ClassCastException here, before any lookup runs.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fab_add;
      AddFloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.no_cruise_layout;
      // Kept as a plain View because it is not stored directly; after the null check it is handed
      // to NoCruiseViewBinding.bind.
      View noCruiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (noCruiseLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a view that was found;
      // the field stores this nested binding, not the raw View.
      NoCruiseViewBinding binding_noCruiseLayout = NoCruiseViewBinding.bind(noCruiseLayout);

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

      // The first two constructor arguments are the same root object, once as rootView and once as
      // coordinatorLayout.
      return new CruiseCreditsFragmentBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fabAdd, binding_noCruiseLayout, progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
