/*
 * Binds the image_text_two_sub_text_list_item_v3 layout: a RelativeLayout root with an arrow
 * image, a main image and three text views. inflate builds the tree and passes the root to bind,
 * which looks up arrow_imageview, image, second_sub_text, sub_text and text in that order. The
 * first lookup returning null ends bind with a NullPointerException naming that id, so the
 * constructor always receives five non-null views. The root is cast after all lookups succeed.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ImageTextTwoSubTextListItemV3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by its own id; the layout needs both this and the image view, or bind throws.
   */
  @NonNull
  public final ImageView arrowImageview;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView secondSubText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView text;

  private ImageTextTwoSubTextListItemV3Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowImageview, @NonNull ImageView image,
      @NonNull TextView secondSubText, @NonNull TextView subText, @NonNull TextView text) {
    this.rootView = rootView;
    this.arrowImageview = arrowImageview;
    this.image = image;
    this.secondSubText = secondSubText;
    this.subText = subText;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextTwoSubTextListItemV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextTwoSubTextListItemV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_text_two_sub_text_list_item_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextTwoSubTextListItemV3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Five lookups in fixed order; if image and text are both missing, the message names image,
    // since the block is left at the first failure.
    missingId: {
      id = R.id.arrow_imageview;
      ImageView arrowImageview = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageview == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.second_sub_text;
      TextView secondSubText = ViewBindings.findChildViewById(rootView, id);
      if (secondSubText == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout throws ClassCastException
      // only once all five children are found.
      return new ImageTextTwoSubTextListItemV3Binding((RelativeLayout) rootView, arrowImageview,
          image, secondSubText, subText, text);
    }
    // Resource name of whichever id the block broke on, used as the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
