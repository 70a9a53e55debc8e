/*
 * Binds the excursion_list_activity layout: a LinearLayout root holding a toolbar, a SearchView, a
 * filter ImageButton, a CoordinatorLayout content area, a RecyclerView and an included empty-state
 * layout. inflate builds the tree and passes its root to bind, which finds each view by id in a
 * fixed order. The empty-state view is wrapped in its own EmptyStateViewBinding during that
 * lookup, so callers reach its parts through a nested binding. A missing id stops bind with a
 * NullPointerException naming that id.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ExcursionListActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds a nested binding rather than a raw view, so the included layout's own views are
     * reached as fields of this object.
     */
    @NonNull
    public final EmptyStateViewBinding emptyStateView;

    @NonNull
    public final ImageButton filterButton;

    @NonNull
    public final CoordinatorLayout mainContent;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final Toolbar toolbar;

    private ExcursionListActivityBinding(@NonNull LinearLayout rootView,
            @NonNull EmptyStateViewBinding emptyStateView, @NonNull ImageButton filterButton,
            @NonNull CoordinatorLayout mainContent, @NonNull RecyclerView recyclerView,
            @NonNull SearchView searchView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.emptyStateView = emptyStateView;
        this.filterButton = filterButton;
        this.mainContent = mainContent;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExcursionListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExcursionListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.excursion_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExcursionListActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.empty_state_view;
            // Looked up as a plain View because only the included layout's root is needed here;
            // its type is checked by EmptyStateViewBinding.bind.
            View emptyStateView = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateView == null) {
                break missingId;
            }
            // The nested binding is built before the remaining lookups, so anything that bind
            // throws for the included layout surfaces before filter_button and the other ids are
            // checked.
            EmptyStateViewBinding binding_emptyStateView = EmptyStateViewBinding.bind(emptyStateView);

            id = R.id.filter_button;
            ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }

            id = R.id.main_content;
            CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only after the nested binding and all five direct views were found; the cast
            // to LinearLayout throws ClassCastException for a root of another type.
            return new ExcursionListActivityBinding((LinearLayout) rootView,
                    binding_emptyStateView, filterButton, mainContent, recyclerView, searchView,
                    toolbar);
        }
        // Only the first missing id in lookup order is reported; with both toolbar and
        // recycler_view absent, the message names recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
