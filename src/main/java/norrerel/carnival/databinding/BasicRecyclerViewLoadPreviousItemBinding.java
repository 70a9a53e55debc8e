/*
 * Binds the basic_recycler_view_load_previous_item layout: a FrameLayout root with a progress bar,
 * a prompt text and a no-internet error text. bind resolves those three ids in that order and
 * builds the binding only when all exist; otherwise it throws naming the first absent one. inflate
 * creates the tree and defers to bind.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class BasicRecyclerViewLoadPreviousItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadPreviousProgressBar;

  @NonNull
  public final TextView loadPreviousText;

  @NonNull
  public final TextView noInternetErrorText;

  /**
   * Private; the only caller is bind, which passes the cast root and the three resolved children.
   */
  private BasicRecyclerViewLoadPreviousItemBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadPreviousProgressBar, @NonNull TextView loadPreviousText,
      @NonNull TextView noInternetErrorText) {
    this.rootView = rootView;
    this.loadPreviousProgressBar = loadPreviousProgressBar;
    this.loadPreviousText = loadPreviousText;
    this.noInternetErrorText = noInternetErrorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicRecyclerViewLoadPreviousItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicRecyclerViewLoadPreviousItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the root is added to parent below only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.basic_recycler_view_load_previous_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicRecyclerViewLoadPreviousItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path instead of
    // repeating the throw after each check.
    missingId: {
      id = R.id.load_previous_progress_bar;
      ProgressBar loadPreviousProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadPreviousProgressBar == null) {
        break missingId;
      }

      id = R.id.load_previous_text;
      TextView loadPreviousText = ViewBindings.findChildViewById(rootView, id);
      if (loadPreviousText == null) {
        break missingId;
      }

      id = R.id.no_internet_error_text;
      TextView noInternetErrorText = ViewBindings.findChildViewById(rootView, id);
      if (noInternetErrorText == null) {
        break missingId;
      }

      return new BasicRecyclerViewLoadPreviousItemBinding((FrameLayout) rootView,
          loadPreviousProgressBar, loadPreviousText, noInternetErrorText);
    }
    // For example, if only the no-internet text is absent, both earlier lookups pass and id is
    // R.id.no_internet_error_text when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
