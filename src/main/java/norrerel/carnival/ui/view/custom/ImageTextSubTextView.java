/*
 * Compound row that inflates a layout with an image, a main text and a subtext into itself, then
 * keeps references to those three views. Callers fill it through setters that take either a value
 * or a resource id. An image URL is handed to GlideUtil for loading, while a drawable resource is
 * set directly.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import norrerel.carnival.databinding.ImageTextSubTextListItemBinding;
import norrerel.carnival.utils.glide.GlideUtil;

public class ImageTextSubTextView extends LinearLayout {
  ImageView image;
  TextView text;
  TextView subText;

  public ImageTextSubTextView(Context context) {
    super(context);
    initializeViews(context);
  }

  public ImageTextSubTextView(Context context, AttributeSet attr) {
    super(context, attr);
    initializeViews(context);
  }

  public ImageTextSubTextView(Context context, AttributeSet attr,
                              int defStyle) {
    super(context, attr, defStyle);
    initializeViews(context);
  }

  public ImageTextSubTextView(Context context, AttributeSet attr,
                              int defStyleAttr, int defStyleRes) {
    super(context, attr, defStyleAttr, defStyleRes);
    initializeViews(context);
  }

  /**
   * Inits all of the UI components
   */
  private void initializeViews(Context context) {
    LayoutInflater inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot is true, so the inflated layout becomes this LinearLayout's content.
    ImageTextSubTextListItemBinding binding = ImageTextSubTextListItemBinding.inflate(inflater, this, true);
    image = binding.image;
    text = binding.text;
    subText = binding.subText;
  }

  public void setImage(String imageUrl) {
    // Only the URL path sets CENTER_CROP, and the drawable path does not reset it, so a later
    // resource image keeps that scale type.
    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    GlideUtil.loadImageUrl(imageUrl, image);
  }

  public void setImage(int drawableResourceId) {
    image.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableResourceId));
  }

  public void setText(String textValue) {
    text.setText(textValue);
  }

  /**
   * The int overloads treat their argument as a string resource id, not as a number to show.
   */
  public void setText(int textResourceId) {
    text.setText(textResourceId);
  }

  public void setSubText(String subTextValue) {
    subText.setText(subTextValue);
  }

  public void setSubText(int subTextResourceId) {
    subText.setText(subTextResourceId);
  }

  public void hideSubText() {
    // GONE frees the subtext's space; no method here shows it again.
    subText.setVisibility(GONE);
  }
}
