/*
 * Binds the image-tagging layout, turning its RelativeLayout root and twenty-one descendant views
 * into typed public fields so callers skip ID lookups. The inflate overloads create the view tree
 * and hand it to bind, which can also bind a tree inflated elsewhere. bind looks every view up in
 * a fixed order and constructs only once all are present, so no field of an instance is null; the
 * first absent view aborts with an exception naming its ID.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class LayoutImageTaggingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView categoryEditText;

  @NonNull
  public final TextView categoryHeader;

  @NonNull
  public final RelativeLayout categoryLayout;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final ImageButton discardButton;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView photo;

  /**
   * The one field typed EditText; the category, ship and tag edit-text fields are typed TextView
   * and expose only TextView methods without a cast.
   */
  @NonNull
  public final EditText photoTitle;

  @NonNull
  public final TextView progressBarPercentText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView shipEditText;

  @NonNull
  public final RelativeLayout shipLayout;

  @NonNull
  public final TextView shipText;

  @NonNull
  public final TextView tagEditText;

  @NonNull
  public final TextView tagHeader;

  @NonNull
  public final RelativeLayout tagLayout;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final LinearLayout taggingLayout;

  @NonNull
  public final ProgressBar uploadProgressBar;

  @NonNull
  public final TextView uploadingText;

  /**
   * Only bind calls this constructor, passing views already checked for null; the argument order
   * in bind must match this parameter order.
   */
  private LayoutImageTaggingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView categoryEditText,
      @NonNull TextView categoryHeader, @NonNull RelativeLayout categoryLayout,
      @NonNull TextView categoryText, @NonNull ImageButton discardButton,
      @NonNull LinearLayout loadingLayout, @NonNull ImageView photo, @NonNull EditText photoTitle,
      @NonNull TextView progressBarPercentText, @NonNull ScrollView scrollView,
      @NonNull TextView shipEditText, @NonNull RelativeLayout shipLayout, @NonNull TextView shipText,
      @NonNull TextView tagEditText, @NonNull TextView tagHeader, @NonNull RelativeLayout tagLayout,
      @NonNull TextView tagText, @NonNull LinearLayout taggingLayout,
      @NonNull ProgressBar uploadProgressBar, @NonNull TextView uploadingText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.categoryEditText = categoryEditText;
    this.categoryHeader = categoryHeader;
    this.categoryLayout = categoryLayout;
    this.categoryText = categoryText;
    this.discardButton = discardButton;
    this.loadingLayout = loadingLayout;
    this.photo = photo;
    this.photoTitle = photoTitle;
    this.progressBarPercentText = progressBarPercentText;
    this.scrollView = scrollView;
    this.shipEditText = shipEditText;
    this.shipLayout = shipLayout;
    this.shipText = shipText;
    this.tagEditText = tagEditText;
    this.tagHeader = tagHeader;
    this.tagLayout = tagLayout;
    this.tagText = tagText;
    this.taggingLayout = taggingLayout;
    this.uploadProgressBar = uploadProgressBar;
    this.uploadingText = uploadingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageTaggingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root has no layout params from a
    // container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageTaggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching: the parent, when given, only supplies layout params,
    // and addView then attaches the root, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_image_tagging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageTaggingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported.
    int id;
    // Each lookup uses ViewBindings.findChildViewById, which searches the root's descendants but
    // not the root; the first null breaks out with id still holding the failing ID, and the
    // twenty-one checks run in the order written.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.category_edit_text;
      // Declaring TextView accepts any TextView subclass under this ID, EditText included; a view
      // of an unrelated class fails with ClassCastException at this assignment instead of taking
      // the missing-ID path.
      TextView categoryEditText = ViewBindings.findChildViewById(rootView, id);
      if (categoryEditText == null) {
        break missingId;
      }

      id = R.id.category_header;
      TextView categoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (categoryHeader == null) {
        break missingId;
      }

      id = R.id.category_layout;
      RelativeLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.discard_button;
      ImageButton discardButton = ViewBindings.findChildViewById(rootView, id);
      if (discardButton == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.photo;
      // Example: if both photo and tag_text are absent, this check fails first, so the exception
      // names photo and tag_text is never looked up.
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_title;
      EditText photoTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar_percent_text;
      TextView progressBarPercentText = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPercentText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.ship_edit_text;
      TextView shipEditText = ViewBindings.findChildViewById(rootView, id);
      if (shipEditText == null) {
        break missingId;
      }

      id = R.id.ship_layout;
      RelativeLayout shipLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipLayout == null) {
        break missingId;
      }

      id = R.id.ship_text;
      TextView shipText = ViewBindings.findChildViewById(rootView, id);
      if (shipText == null) {
        break missingId;
      }

      id = R.id.tag_edit_text;
      TextView tagEditText = ViewBindings.findChildViewById(rootView, id);
      if (tagEditText == null) {
        break missingId;
      }

      id = R.id.tag_header;
      TextView tagHeader = ViewBindings.findChildViewById(rootView, id);
      if (tagHeader == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      RelativeLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.tagging_layout;
      LinearLayout taggingLayout = ViewBindings.findChildViewById(rootView, id);
      if (taggingLayout == null) {
        break missingId;
      }

      id = R.id.upload_progress_bar;
      ProgressBar uploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      id = R.id.uploading_text;
      TextView uploadingText = ViewBindings.findChildViewById(rootView, id);
      if (uploadingText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a RelativeLayout, even
      // though every child lookup has already succeeded.
      return new LayoutImageTaggingBinding((RelativeLayout) rootView, cancelButton,
          categoryEditText, categoryHeader, categoryLayout, categoryText, discardButton,
          loadingLayout, photo, photoTitle, progressBarPercentText, scrollView, shipEditText,
          shipLayout, shipText, tagEditText, tagHeader, tagLayout, tagText, taggingLayout,
          uploadProgressBar, uploadingText);
    }
    // getResourceName returns the package:type/entry form, so a missing uploading_text produces a
    // message ending in ":id/uploading_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
