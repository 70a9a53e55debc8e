/*
 * Binds the shop_overview_layout, a LinearLayout root with a description text plus phone number
 * and website texts, each with its own LinearLayout container. inflate creates the tree and calls
 * bind. bind checks the five ids in order and throws a NullPointerException naming the first one
 * it cannot find.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ShopOverviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView phoneNumber;

  /**
   * A separate LinearLayout under R.id.phone_number_container; bind does not check that
   * phoneNumber lies inside it.
   */
  @NonNull
  public final LinearLayout phoneNumberContainer;

  @NonNull
  public final TextView website;

  @NonNull
  public final LinearLayout websiteContainer;

  private ShopOverviewLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull TextView phoneNumber, @NonNull LinearLayout phoneNumberContainer,
      @NonNull TextView website, @NonNull LinearLayout websiteContainer) {
    this.rootView = rootView;
    this.description = description;
    this.phoneNumber = phoneNumber;
    this.phoneNumberContainer = phoneNumberContainer;
    this.website = website;
    this.websiteContainer = websiteContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopOverviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes cannot be turned into LayoutParams. Callers
    // that add the view later can supply parent through the other overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopOverviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. addView is called afterwards only on request, so
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.shop_overview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopOverviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in this order: description, phone_number, phone_number_container, website,
      // website_container. For example, with both phone views present but website absent, the
      // break leaves id at R.id.website.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_container;
      LinearLayout phoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.website;
      TextView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = R.id.website_container;
      LinearLayout websiteContainer = ViewBindings.findChildViewById(rootView, id);
      if (websiteContainer == null) {
        break missingId;
      }

      return new ShopOverviewLayoutBinding((LinearLayout) rootView, description, phoneNumber,
          phoneNumberContainer, website, websiteContainer);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message; this
    // line is reached only via break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
