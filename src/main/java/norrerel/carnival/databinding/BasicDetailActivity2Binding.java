/*
 * Wraps the view tree of the basic_detail_activity_2 layout in a ViewBinding that holds typed,
 * non-null references to its toolbar, app bar, image, rating, progress and content views. Callers
 * either inflate the layout through one of the two inflate overloads or pass an already inflated
 * root to bind. Both paths end in bind, which looks up each id under the root, casts the root to
 * CoordinatorLayout and throws if any required view is absent. The fields are final, so the
 * binding keeps the views found at bind time and does not follow later changes to the tree.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import norrerel.carnival.R;

public final class BasicDetailActivity2Binding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; it is the same object as mainContent.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TableLayout buttonsContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final AppBarLayout detailAppbar;

  @NonNull
  public final ImageView detailImage;

  /**
   * Not looked up by id: bind assigns the root view itself, so this always equals rootView.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView noInternetErrorText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView reviewCount;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private BasicDetailActivity2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull TableLayout buttonsContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull AppBarLayout detailAppbar, @NonNull ImageView detailImage,
      @NonNull CoordinatorLayout mainContent, @NonNull TextView noInternetErrorText,
      @NonNull ProgressBar progressBar, @NonNull RatingBar ratingBar,
      @NonNull TextView reviewCount, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.detailAppbar = detailAppbar;
    this.detailImage = detailImage;
    this.mainContent = mainContent;
    this.noInternetErrorText = noInternetErrorText;
    this.progressBar = progressBar;
    this.ratingBar = ratingBar;
    this.reviewCount = reviewCount;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicDetailActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicDetailActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from
    // parent, while adding happens below only on request; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.basic_detail_activity_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicDetailActivity2Binding bind(@NonNull View rootView) {
    // Holds the id being checked; when a lookup returns null the labelled block is left with id
    // still set to the missing view, which the code after the block names in the exception.
    int id;
    missingId: {
      id = R.id.buttons_container;
      // findChildViewById searches below rootView and returns null when no view has the id; checks
      // run in a fixed order, so only the first missing view is reported.
      TableLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.detail_appbar;
      AppBarLayout detailAppbar = ViewBindings.findChildViewById(rootView, id);
      if (detailAppbar == null) {
        break missingId;
      }

      id = R.id.detail_image;
      ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      // The root itself serves as mainContent; this cast throws ClassCastException if the layout's
      // root is not a CoordinatorLayout.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.no_internet_error_text;
      TextView noInternetErrorText = ViewBindings.findChildViewById(rootView, id);
      if (noInternetErrorText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.review_count;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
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

      // Reached only when every lookup succeeded, so all constructor arguments are non-null.
      return new BasicDetailActivity2Binding((CoordinatorLayout) rootView, buttonsContainer,
          collapsingToolbarLayout, detailAppbar, detailImage, mainContent, noInternetErrorText,
          progressBar, ratingBar, reviewCount, scrollView, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // toolbar gives a message ending in the toolbar id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
