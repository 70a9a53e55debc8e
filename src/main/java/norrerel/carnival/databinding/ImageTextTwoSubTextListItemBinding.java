/*
 * Binds the image_text_two_sub_text_list_item layout: a RelativeLayout root with one image and
 * three text views. inflate builds the tree and calls bind, which looks up image, second_sub_text,
 * sub_text and text in that order. The first one missing ends bind with a NullPointerException
 * naming its id, so every field of a built object is set. The root is cast only after all four
 * lookups succeed.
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

public final class ImageTextTwoSubTextListItemBinding implements ViewBinding {
  /**
   * A RelativeLayout, unlike the LinearLayout roots of the similar list item bindings.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView secondSubText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView text;

  private ImageTextTwoSubTextListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull TextView secondSubText, @NonNull TextView subText,
      @NonNull TextView text) {
    this.rootView = rootView;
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
  public static ImageTextTwoSubTextListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextTwoSubTextListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_text_two_sub_text_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextTwoSubTextListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order image, second_sub_text, sub_text, text; if the second and third are
    // both absent, second_sub_text is the one reported.
    missingId: {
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

      // Throws ClassCastException when the root is not a RelativeLayout, but only after the four
      // children are found.
      return new ImageTextTwoSubTextListItemBinding((RelativeLayout) rootView, image,
          secondSubText, subText, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
