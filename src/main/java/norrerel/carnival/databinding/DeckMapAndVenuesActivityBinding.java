/*
 * Binds the deck_map_and_venues_activity layout: a CoordinatorLayout root holding a Spinner, a
 * TabLayout, an appcompat Toolbar and a ViewPager. inflate builds the tree and hands it to bind,
 * which checks four ids in field order and builds the binding only when all four resolve. The ids
 * tab_layout and viewpager are shared with the deck map layout, which causes no clash because each
 * binding searches only beneath its own root.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import norrerel.carnival.R;

public final class DeckMapAndVenuesActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Spinner spinnerNav;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewpager;

  private DeckMapAndVenuesActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Spinner spinnerNav, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.spinnerNav = spinnerNav;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeckMapAndVenuesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is never left to the inflater; it always inflates detached and, when attachToParent
   * is true, calls addView on parent, which must then be non-null.
   */
  @NonNull
  public static DeckMapAndVenuesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deck_map_and_venues_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks spinner_nav, tab_layout, toolbar, viewpager in that order; e.g. with only toolbar
   * missing, the first two lookups pass and the message names toolbar.
   */
  @NonNull
  public static DeckMapAndVenuesActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.spinner_nav;
      Spinner spinnerNav = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNav == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The found view is cast to androidx.appcompat.widget.Toolbar on assignment, so a view of
      // another Toolbar class under this id throws ClassCastException rather than the missing-id
      // exception.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Every lookup returned non-null here, so each constructor argument meets its @NonNull mark.
      return new DeckMapAndVenuesActivityBinding((CoordinatorLayout) rootView, spinnerNav,
          tabLayout, toolbar, viewpager);
    }
    // id was assigned just before the lookup that broke out, so it names exactly the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
