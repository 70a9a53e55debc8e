/*
 * Binds the cabin_photo_item layout, whose views are inflated straight into a parent the caller
 * supplies, so the binding's root is that parent and not a view of its own. inflate adds the
 * layout to the parent and then binds against the parent. bind then finds the delete button,
 * description, image and progress bar by id and throws on the first one missing.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class CabinPhotoItemBinding implements ViewBinding {
  /**
   * This holds whatever view bind was given. Through inflate that is the caller's parent, so
   * getRoot returns the caller's container, not a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progressBar;

  private CabinPhotoItemBinding(@NonNull View rootView, @NonNull ImageView deleteButton,
      @NonNull TextView description, @NonNull ImageView image, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.description = description;
    this.image = image;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CabinPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit test throws with the
    // message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so the new views become its
    // descendants. Calling this again on the same parent adds a second set, and the lookups in
    // bind then return whichever match the search reaches first.
    inflater.inflate(R.layout.cabin_photo_item, parent);
    // The binding is made against the parent, not the inflated view, so the parent must contain
    // every required id after this call.
    return bind(parent);
  }

  @NonNull
  public static CabinPhotoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new CabinPhotoItemBinding(rootView, deleteButton, description, image, progressBar);
    }
    // id names the first of delete_button, description, image and progress_bar that was absent,
    // checked in that order. Views found before it are dropped when the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
