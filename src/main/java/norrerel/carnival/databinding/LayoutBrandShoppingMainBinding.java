/*
 * Binds the layout_brand_shopping_main layout, a coordinator root holding an app bar, toolbar,
 * header image, scrollable product grid, progress bar, load-more button, two text entries and a
 * video area, to fifteen public fields. Callers obtain an instance through inflate, which
 * delegates to bind, or call bind on a root inflated elsewhere. bind checks each id in the order
 * the fields are declared and stops at the first one missing, reporting that id by resource name
 * in a NullPointerException. Because the constructor is private and runs only after every lookup
 * succeeds, a caller never holds a partly filled binding.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import norrerel.carnival.R;

/**
 * Every field is final and set once, so the binding keeps the view references from the moment of
 * binding; views added to the tree later are not picked up.
 */
public final class LayoutBrandShoppingMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout brandLayout;

  @NonNull
  public final AppBarLayout detailAppbar;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final Button loadMoreButton;

  /**
   * Typed as TextView although its id ends in _button, so only TextView and View methods are
   * available here; ourStoryButton is the same.
   */
  @NonNull
  public final TextView locationsButton;

  /**
   * Not looked up: bind casts the root into this field, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView ourStoryButton;

  @NonNull
  public final RecyclerView productGridview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final ImageView videoOverlayImage;

  @NonNull
  public final RelativeLayout videoOverlayLayout;

  @NonNull
  public final FrameLayout youtubeFrame;

  /**
   * Stores the references without any checks of its own; bind has already verified every argument.
   */
  private LayoutBrandShoppingMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout brandLayout, @NonNull AppBarLayout detailAppbar,
      @NonNull ImageView headerImage, @NonNull Button loadMoreButton,
      @NonNull TextView locationsButton, @NonNull CoordinatorLayout mainContent,
      @NonNull TextView ourStoryButton, @NonNull RecyclerView productGridview,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout videoLayout,
      @NonNull ImageView videoOverlayImage, @NonNull RelativeLayout videoOverlayLayout,
      @NonNull FrameLayout youtubeFrame) {
    this.rootView = rootView;
    this.brandLayout = brandLayout;
    this.detailAppbar = detailAppbar;
    this.headerImage = headerImage;
    this.loadMoreButton = loadMoreButton;
    this.locationsButton = locationsButton;
    this.mainContent = mainContent;
    this.ourStoryButton = ourStoryButton;
    this.productGridview = productGridview;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.videoLayout = videoLayout;
    this.videoOverlayImage = videoOverlayImage;
    this.videoOverlayLayout = videoOverlayLayout;
    this.youtubeFrame = youtubeFrame;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBrandShoppingMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrandShoppingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. Attaching by hand afterwards keeps the returned
    // root the layout's own view, and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_brand_shopping_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrandShoppingMainBinding bind(@NonNull View rootView) {
    // Stays pointing at the last id tried, which is exactly the one that caused any break out of
    // the labelled block.
    int id;
    missingId: {
      // Lookups run in declaration order. If both load_more_button and toolbar are absent, the
      // exception names load_more_button, and later views are never searched for.
      id = R.id.brand_layout;
      LinearLayout brandLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandLayout == null) {
        break missingId;
      }

      id = R.id.detail_appbar;
      AppBarLayout detailAppbar = ViewBindings.findChildViewById(rootView, id);
      if (detailAppbar == null) {
        break missingId;
      }

      id = R.id.header_image;
      // findChildViewById is generic and takes its type from this assignment. A view with this id
      // but another class throws ClassCastException rather than being reported as missing.
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.load_more_button;
      Button loadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButton == null) {
        break missingId;
      }

      id = R.id.locations_button;
      TextView locationsButton = ViewBindings.findChildViewById(rootView, id);
      if (locationsButton == null) {
        break missingId;
      }

      // Placed between lookups to follow field order. If the root is not a CoordinatorLayout, the
      // ClassCastException is thrown here, before the remaining ids are checked.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.our_story_button;
      TextView ourStoryButton = ViewBindings.findChildViewById(rootView, id);
      if (ourStoryButton == null) {
        break missingId;
      }

      id = R.id.product_gridview;
      RecyclerView productGridview = ViewBindings.findChildViewById(rootView, id);
      if (productGridview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_layout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.video_overlay_image;
      ImageView videoOverlayImage = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayImage == null) {
        break missingId;
      }

      id = R.id.video_overlay_layout;
      RelativeLayout videoOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlayLayout == null) {
        break missingId;
      }

      // The last required id. Binding fails unless the layout provides this FrameLayout along with
      // all fourteen views before it.
      id = R.id.youtube_frame;
      FrameLayout youtubeFrame = ViewBindings.findChildViewById(rootView, id);
      if (youtubeFrame == null) {
        break missingId;
      }

      // rootView and mainContent receive the same object: the root is cast twice and no copy is
      // made.
      return new LayoutBrandShoppingMainBinding((CoordinatorLayout) rootView, brandLayout,
          detailAppbar, headerImage, loadMoreButton, locationsButton, mainContent, ourStoryButton,
          productGridview, progressBar, scrollView, toolbar, videoLayout, videoOverlayImage,
          videoOverlayLayout, youtubeFrame);
    }
    // Reached only through a break, which leaves id holding the failed lookup; getResourceName
    // renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
