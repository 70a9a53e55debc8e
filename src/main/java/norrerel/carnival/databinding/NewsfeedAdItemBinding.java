/*
 * Binds the ten child views of the newsfeed_ad_item layout to typed fields under a LinearLayout
 * root. inflate creates the view tree and passes its root to bind. bind looks up each id in order
 * and builds the binding only when all of them are found; otherwise it throws, naming the first
 * missing id.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * The constructor is private and bind is its only caller, so each instance holds only non-null
 * views.
 */
public final class NewsfeedAdItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button adButton;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TextView adText;

  @NonNull
  public final TextView adTitle;

  /**
   * shareEmail, shareFacebook and shareTwitter are ImageViews, so the layout must declare them as
   * images, not buttons.
   */
  @NonNull
  public final ImageView shareEmail;

  @NonNull
  public final ImageView shareFacebook;

  @NonNull
  public final ImageView shareTwitter;

  @NonNull
  public final ImageView sponsorLogo;

  @NonNull
  public final TextView sponsorName;

  @NonNull
  public final TextView subItemSponsorHeaderDescription;

  /**
   * Assigns each argument unchanged, relying on bind for non-null values.
   */
  private NewsfeedAdItemBinding(@NonNull LinearLayout rootView, @NonNull Button adButton,
      @NonNull ImageView adImage, @NonNull TextView adText, @NonNull TextView adTitle,
      @NonNull ImageView shareEmail, @NonNull ImageView shareFacebook,
      @NonNull ImageView shareTwitter, @NonNull ImageView sponsorLogo,
      @NonNull TextView sponsorName, @NonNull TextView subItemSponsorHeaderDescription) {
    this.rootView = rootView;
    this.adButton = adButton;
    this.adImage = adImage;
    this.adText = adText;
    this.adTitle = adTitle;
    this.shareEmail = shareEmail;
    this.shareFacebook = shareFacebook;
    this.shareTwitter = shareTwitter;
    this.sponsorLogo = sponsorLogo;
    this.sponsorName = sponsorName;
    this.subItemSponsorHeaderDescription = subItemSponsorHeaderDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root itself; attaching is
    // done by hand on the next lines.
    View root = inflater.inflate(R.layout.newsfeed_ad_item, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedAdItemBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up, so the code after the block can report the one
    // that failed.
    int id;
    missingId: {
      // The declared type Button sets the cast applied to the result, so a view of another class
      // under this id throws a ClassCastException rather than returning null.
      id = R.id.ad_button;
      Button adButton = ViewBindings.findChildViewById(rootView, id);
      if (adButton == null) {
        break missingId;
      }

      id = R.id.ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_text;
      TextView adText = ViewBindings.findChildViewById(rootView, id);
      if (adText == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.share_email;
      ImageView shareEmail = ViewBindings.findChildViewById(rootView, id);
      if (shareEmail == null) {
        break missingId;
      }

      id = R.id.share_facebook;
      ImageView shareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (shareFacebook == null) {
        break missingId;
      }

      id = R.id.share_twitter;
      ImageView shareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (shareTwitter == null) {
        break missingId;
      }

      id = R.id.sponsor_logo;
      ImageView sponsorLogo = ViewBindings.findChildViewById(rootView, id);
      if (sponsorLogo == null) {
        break missingId;
      }

      id = R.id.sponsor_name;
      TextView sponsorName = ViewBindings.findChildViewById(rootView, id);
      if (sponsorName == null) {
        break missingId;
      }

      id = R.id.sub_item_sponsor_header_description;
      TextView subItemSponsorHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (subItemSponsorHeaderDescription == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with a ClassCastException,
      // after all ten lookups have succeeded.
      return new NewsfeedAdItemBinding((LinearLayout) rootView, adButton, adImage, adText, adTitle,
          shareEmail, shareFacebook, shareTwitter, sponsorLogo, sponsorName,
          subItemSponsorHeaderDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first id that failed in lookup order, such as ad_image when both ad_image
    // and sponsor_logo are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
