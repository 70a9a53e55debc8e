/*
 * Holds the views of one cams list entry from cams_list_item: an image view for the cam and a text
 * view for the no-cams message, both under a root LinearLayout. Both children are required. bind
 * throws naming whichever is absent first, cam_image before no_cams_text.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class CamsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView camImage;

  @NonNull
  public final TextView noCamsText;

  private CamsListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView camImage,
      @NonNull TextView noCamsText) {
    this.rootView = rootView;
    this.camImage = camImage;
    this.noCamsText = noCamsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CamsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CamsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added by hand below, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.cams_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CamsListItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      id = R.id.cam_image;
      ImageView camImage = ViewBindings.findChildViewById(rootView, id);
      if (camImage == null) {
        break missingId;
      }

      id = R.id.no_cams_text;
      TextView noCamsText = ViewBindings.findChildViewById(rootView, id);
      if (noCamsText == null) {
        break missingId;
      }

      // Reached only when both children exist. The root must also be a LinearLayout or the cast
      // throws.
      return new CamsListItemBinding((LinearLayout) rootView, camImage, noCamsText);
    }
    // id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
