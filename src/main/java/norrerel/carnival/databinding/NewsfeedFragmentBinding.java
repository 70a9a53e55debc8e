/*
 * Binds the news feed screen, whose CoordinatorLayout root holds an app bar with tabs, a view
 * pager, and a floating action menu with two action buttons and a background view. bind looks up
 * seven children in a fixed order and reaches the private constructor only when all are present;
 * the first absent one is named in a NullPointerException. The two inflate methods just inflate
 * the layout and hand the result to bind, so every instance comes out of bind.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.NonSwipeableViewPager;

public final class NewsfeedFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionsMenu addButton;

  @NonNull
  public final FloatingActionButton addChat;

  /**
   * Typed as plain View, so a view of any class under add_menu_bg satisfies the lookup.
   */
  @NonNull
  public final View addMenuBg;

  @NonNull
  public final FloatingActionButton addPhoto;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NonSwipeableViewPager viewpager;

  private NewsfeedFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionsMenu addButton, @NonNull FloatingActionButton addChat,
      @NonNull View addMenuBg, @NonNull FloatingActionButton addPhoto, @NonNull AppBarLayout appbar,
      @NonNull TabLayout tabLayout, @NonNull NonSwipeableViewPager viewpager) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addChat = addChat;
    this.addMenuBg = addMenuBg;
    this.addPhoto = addPhoto;
    this.appbar = appbar;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params; the view is attached
    // by hand when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.newsfeed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in field order and id is reset before each one, so the exception names the
      // earliest missing child; if both add_button and tab_layout are absent, only add_button is
      // reported.
      id = R.id.add_button;
      // The lookup result is assigned to the declared type, so a view of an unrelated class under
      // add_button throws ClassCastException here instead of reaching the null check.
      FloatingActionsMenu addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.add_chat;
      FloatingActionButton addChat = ViewBindings.findChildViewById(rootView, id);
      if (addChat == null) {
        break missingId;
      }

      id = R.id.add_menu_bg;
      View addMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (addMenuBg == null) {
        break missingId;
      }

      id = R.id.add_photo;
      FloatingActionButton addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NonSwipeableViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all seven children exist; a root that is not a CoordinatorLayout then
      // throws ClassCastException at this cast.
      return new NewsfeedFragmentBinding((CoordinatorLayout) rootView, addButton, addChat,
          addMenuBg, addPhoto, appbar, tabLayout, viewpager);
    }
    // With only the pager absent, the message reads "Missing required view with ID:
    // norrerel.carnival:id/viewpager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
