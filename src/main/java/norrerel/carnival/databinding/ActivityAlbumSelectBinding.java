/*
 * Binds the views of the album-select layout. inflate builds the view tree and passes it to bind,
 * which finds each required child by id. bind returns one object with typed references to the
 * grid, progress bar, error text and a nested toolbar binding. If any child is missing, bind
 * throws rather than returning a partial binding.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ActivityAlbumSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridViewAlbumSelect;

  @NonNull
  public final RelativeLayout layoutAlbumSelect;

  @NonNull
  public final ProgressBar progressBarAlbumSelect;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityAlbumSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gridViewAlbumSelect, @NonNull RelativeLayout layoutAlbumSelect,
      @NonNull ProgressBar progressBarAlbumSelect, @NonNull TextView textViewError,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.gridViewAlbumSelect = gridViewAlbumSelect;
    this.layoutAlbumSelect = layoutAlbumSelect;
    this.progressBarAlbumSelect = progressBarAlbumSelect;
    this.textViewError = textViewError;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from that parent without
    // attaching the root. Attaching is then done by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_album_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id. Only the first missing view is ever reported.
    missingId: {
      id = R.id.grid_view_album_select;
      GridView gridViewAlbumSelect = ViewBindings.findChildViewById(rootView, id);
      if (gridViewAlbumSelect == null) {
        break missingId;
      }

      // The layout field is the root view itself, so it is cast instead of searched for among the
      // children. A root of any other type throws ClassCastException.
      RelativeLayout layoutAlbumSelect = (RelativeLayout) rootView;

      id = R.id.progress_bar_album_select;
      ProgressBar progressBarAlbumSelect = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAlbumSelect == null) {
        break missingId;
      }

      id = R.id.text_view_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar id marks an included layout, so its own children are bound through
      // ToolbarBinding rather than stored as a plain view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityAlbumSelectBinding((RelativeLayout) rootView, gridViewAlbumSelect,
          layoutAlbumSelect, progressBarAlbumSelect, textViewError, binding_toolbar);
    }
    // Turns the numeric id into its full resource name, so the exception names the missing view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
