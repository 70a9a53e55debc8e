/*
 * Wraps the inflated my_cruises_list_fragment hierarchy so callers reach its children as typed
 * fields instead of repeated lookups. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order and then wraps the root. The no-cruise child is handed on to its
 * own binding. A missing child makes bind throw before any instance exists, so a returned binding
 * never holds a null field.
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

/**
 * Binding for my_cruises_list_fragment: the user's cruises, a no-cruise view, a progress bar and an
 * add button. The no-cruise section is exposed only through its own NoCruiseViewBinding.
 */
public final class MyCruisesListFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AddFloatingActionButton fabAdd;

  @NonNull
  public final NoCruiseViewBinding noCruiseLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private MyCruisesListFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AddFloatingActionButton fabAdd, @NonNull NoCruiseViewBinding noCruiseLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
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
  public static MyCruisesListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes, so the caller must
    // supply layout params if those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCruisesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params from
    // it. Attaching is left to addView below, so parent must be non-null whenever attachToParent
    // is true, or addView throws.
    View root = inflater.inflate(R.layout.my_cruises_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCruisesListFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break it still names the view that was not found,
    // which is what the message below reports.
    int id;
    missingId: {
      id = R.id.fab_add;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when nothing matches.
      AddFloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.no_cruise_layout;
      View noCruiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (noCruiseLayout == null) {
        break missingId;
      }
      // The sub-binding is built as soon as its root is found, before progress_bar and
      // recycler_view are checked.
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

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new MyCruisesListFragmentBinding((CoordinatorLayout) rootView, fabAdd,
          binding_noCruiseLayout, progressBar, recyclerView);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:id/name form, so a missing add button is reported by a name ending in id/fab_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
