/*
 * Binds the brand_location_detail_activity layout to sixteen typed public fields. The layout is a
 * CoordinatorLayout screen with an app bar, a toolbar, header and map images, text views for the
 * name, city, address, phone and special, and email and website buttons. Callers either inflate
 * it, which runs bind on the new root, or call bind on a root they already hold. bind checks
 * fifteen ids one after another and stops at the first absent one, throwing with its resource
 * name. Only when all are present does it build the binding, so no built instance holds a null
 * view.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import norrerel.carnival.R;

public final class BrandLocationDetailActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView addressHeader;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final AppBarLayout detailAppbar;

  @NonNull
  public final Button emailButton;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView locationName;

  /**
   * This is the same object as the root returned by getRoot, because bind takes it from the root
   * itself and not from an id lookup.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final TextView phoneHeader;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final LinearLayout shopDetailLayout;

  @NonNull
  public final NestedScrollView shopDetailScrollView;

  @NonNull
  public final TextView specialText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button visitWebsiteButton;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which has
   * already null-checked every argument.
   */
  private BrandLocationDetailActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addressHeader, @NonNull TextView addressText, @NonNull TextView cityText,
      @NonNull AppBarLayout detailAppbar, @NonNull Button emailButton,
      @NonNull ImageView headerImage, @NonNull TextView locationName,
      @NonNull CoordinatorLayout mainContent, @NonNull ImageView mapImage,
      @NonNull TextView phoneHeader, @NonNull TextView phoneText,
      @NonNull LinearLayout shopDetailLayout, @NonNull NestedScrollView shopDetailScrollView,
      @NonNull TextView specialText, @NonNull Toolbar toolbar,
      @NonNull Button visitWebsiteButton) {
    this.rootView = rootView;
    this.addressHeader = addressHeader;
    this.addressText = addressText;
    this.cityText = cityText;
    this.detailAppbar = detailAppbar;
    this.emailButton = emailButton;
    this.headerImage = headerImage;
    this.locationName = locationName;
    this.mainContent = mainContent;
    this.mapImage = mapImage;
    this.phoneHeader = phoneHeader;
    this.phoneText = phoneText;
    this.shopDetailLayout = shopDetailLayout;
    this.shopDetailScrollView = shopDetailScrollView;
    this.specialText = specialText;
    this.toolbar = toolbar;
    this.visitWebsiteButton = visitWebsiteButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandLocationDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout params of the root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandLocationDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params at this point. Attachment follows only on
    // request, so bind always receives the layout root. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.brand_location_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandLocationDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, and that order decides which id is reported when several are
      // absent. With both address_text and toolbar gone, the error names address_text. toolbar is
      // only reported once address_text is restored.
      id = R.id.address_header;
      TextView addressHeader = ViewBindings.findChildViewById(rootView, id);
      if (addressHeader == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.city_text;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.detail_appbar;
      AppBarLayout detailAppbar = ViewBindings.findChildViewById(rootView, id);
      if (detailAppbar == null) {
        break missingId;
      }

      id = R.id.email_button;
      Button emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      // The root itself serves as mainContent, so there is no lookup or null check here. If the
      // root is not a CoordinatorLayout, this cast throws ClassCastException after the first seven
      // lookups have succeeded and before map_image is checked.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.map_image;
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.phone_header;
      TextView phoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (phoneHeader == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.shop_detail_layout;
      LinearLayout shopDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailLayout == null) {
        break missingId;
      }

      id = R.id.shop_detail_scroll_view;
      NestedScrollView shopDetailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailScrollView == null) {
        break missingId;
      }

      id = R.id.special_text;
      TextView specialText = ViewBindings.findChildViewById(rootView, id);
      if (specialText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.visit_website_button;
      Button visitWebsiteButton = ViewBindings.findChildViewById(rootView, id);
      if (visitWebsiteButton == null) {
        break missingId;
      }

      // Every local is non-null once control reaches this line, so the constructor's @NonNull
      // parameters hold.
      return new BrandLocationDetailActivityBinding((CoordinatorLayout) rootView, addressHeader,
          addressText, cityText, detailAppbar, emailButton, headerImage, locationName, mainContent,
          mapImage, phoneHeader, phoneText, shopDetailLayout, shopDetailScrollView, specialText,
          toolbar, visitWebsiteButton);
    }
    // id still holds whichever lookup failed. For example, if email_button is absent, the message
    // ends with a name such as norrerel.carnival:id/email_button, and the views already found are
    // discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
