/*
 * Inflates or binds the ship-tip layout and holds typed references to its LinearLayout root and
 * four children: a photo button, a hint TextView, a photos LinearLayout and a TextInputEditText.
 * bind looks up the four children in that order and builds the holder only when every one is
 * present. The first absent child is named in a NullPointerException and no holder is returned.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import norrerel.carnival.R;

public final class FragmentTipShipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addShipPhotoButton;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout shipPhotosLayout;

  @NonNull
  public final TextInputEditText shipTipEdittext;

  private FragmentTipShipBinding(@NonNull LinearLayout rootView,
      @NonNull Button addShipPhotoButton, @NonNull TextView hint,
      @NonNull LinearLayout shipPhotosLayout, @NonNull TextInputEditText shipTipEdittext) {
    this.rootView = rootView;
    this.addShipPhotoButton = addShipPhotoButton;
    this.hint = hint;
    this.shipPhotosLayout = shipPhotosLayout;
    this.shipTipEdittext = shipTipEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTipShipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTipShipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of parent; attachment follows
    // by hand, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tip_ship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTipShipBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.add_ship_photo_button;
      Button addShipPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addShipPhotoButton == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.ship_photos_layout;
      LinearLayout shipPhotosLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipPhotosLayout == null) {
        break missingId;
      }

      id = R.id.ship_tip_edittext;
      // The found view must be a TextInputEditText; the generic return is cast on assignment, so a
      // plain EditText with this id would throw a ClassCastException.
      TextInputEditText shipTipEdittext = ViewBindings.findChildViewById(rootView, id);
      if (shipTipEdittext == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new FragmentTipShipBinding((LinearLayout) rootView, addShipPhotoButton, hint,
          shipPhotosLayout, shipTipEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
