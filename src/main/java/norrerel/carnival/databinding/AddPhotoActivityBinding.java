/*
 * Holds typed references to the views of the add_photo_activity layout so a screen can reach them
 * without repeated lookups. Callers either use an inflate overload, which inflates the layout and
 * ends in bind, or pass a tree that is already inflated straight to bind. bind looks up each of
 * the 23 required child views by resource id in a fixed order. If all are found, it hands them
 * with the root to the private constructor; the first one missing aborts the call with an
 * exception naming its id. All fields are final, so a binding stays tied to one view tree.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class AddPhotoActivityBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts it to LinearLayout, so a root of another type fails
   * with a ClassCastException before any binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field below, set once from bind's lookup and never null in a
   * constructed binding, because bind throws before constructing if any lookup returns null.
   */
  @NonNull
  public final RelativeLayout cabinTag;

  @NonNull
  public final TextView cabinTagLabel;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageButton clearCabinTag;

  @NonNull
  public final ImageButton clearPortTag;

  @NonNull
  public final ImageButton clearShipTag;

  @NonNull
  public final ImageButton clearVenueTag;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final EditText photoTitle;

  @NonNull
  public final RelativeLayout portTag;

  @NonNull
  public final TextView portTagLabel;

  @NonNull
  public final ImageButton rotateButton;

  @NonNull
  public final TextView save;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout shipTag;

  @NonNull
  public final TextView shipTagLabel;

  @NonNull
  public final Button tagCabinButton;

  @NonNull
  public final Button tagPortButton;

  @NonNull
  public final Button tagShipButton;

  @NonNull
  public final Button tagVenueButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout venueTag;

  @NonNull
  public final TextView venueTagLabel;

  /**
   * Private so that bind is the only way to create a binding, which means every argument has
   * already passed its null check; the views are stored as given.
   */
  private AddPhotoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cabinTag, @NonNull TextView cabinTagLabel,
      @NonNull TextView cancel, @NonNull ImageButton clearCabinTag,
      @NonNull ImageButton clearPortTag, @NonNull ImageButton clearShipTag,
      @NonNull ImageButton clearVenueTag, @NonNull ImageView photo, @NonNull EditText photoTitle,
      @NonNull RelativeLayout portTag, @NonNull TextView portTagLabel,
      @NonNull ImageButton rotateButton, @NonNull TextView save, @NonNull ScrollView scrollView,
      @NonNull RelativeLayout shipTag, @NonNull TextView shipTagLabel,
      @NonNull Button tagCabinButton, @NonNull Button tagPortButton, @NonNull Button tagShipButton,
      @NonNull Button tagVenueButton, @NonNull Toolbar toolbar, @NonNull RelativeLayout venueTag,
      @NonNull TextView venueTagLabel) {
    this.rootView = rootView;
    this.cabinTag = cabinTag;
    this.cabinTagLabel = cabinTagLabel;
    this.cancel = cancel;
    this.clearCabinTag = clearCabinTag;
    this.clearPortTag = clearPortTag;
    this.clearShipTag = clearShipTag;
    this.clearVenueTag = clearVenueTag;
    this.photo = photo;
    this.photoTitle = photoTitle;
    this.portTag = portTag;
    this.portTagLabel = portTagLabel;
    this.rotateButton = rotateButton;
    this.save = save;
    this.scrollView = scrollView;
    this.shipTag = shipTag;
    this.shipTagLabel = shipTagLabel;
    this.tagCabinButton = tagCabinButton;
    this.tagPortButton = tagPortButton;
    this.tagShipButton = tagShipButton;
    this.tagVenueButton = tagVenueButton;
    this.toolbar = toolbar;
    this.venueTag = venueTag;
    this.venueTagLabel = venueTagLabel;
  }

  /**
   * Returns the same root view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must attach the returned root itself.
   */
  @NonNull
  public static AddPhotoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhotoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because LayoutInflater.inflate returns the parent instead of the
    // new view when it attaches; this keeps root pointing at the layout's own root, while a
    // non-null parent can still supply layout params.
    View root = inflater.inflate(R.layout.add_photo_activity, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if an id is missing the exception is thrown after the
    // view has already been added to parent.
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere; each lookup sets id before it is tried, so id always
   * names the view being sought when the checks break off.
   */
  @NonNull
  public static AddPhotoActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if cabin_tag and cabin_tag_label are found but cancel is not, id holds
      // R.id.cancel at the break, and the message ends with that id's resource name in the form
      // package:id/cancel.
      id = R.id.cabin_tag;
      RelativeLayout cabinTag = ViewBindings.findChildViewById(rootView, id);
      if (cabinTag == null) {
        break missingId;
      }

      id = R.id.cabin_tag_label;
      TextView cabinTagLabel = ViewBindings.findChildViewById(rootView, id);
      if (cabinTagLabel == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear_cabin_tag;
      ImageButton clearCabinTag = ViewBindings.findChildViewById(rootView, id);
      if (clearCabinTag == null) {
        break missingId;
      }

      id = R.id.clear_port_tag;
      ImageButton clearPortTag = ViewBindings.findChildViewById(rootView, id);
      if (clearPortTag == null) {
        break missingId;
      }

      id = R.id.clear_ship_tag;
      ImageButton clearShipTag = ViewBindings.findChildViewById(rootView, id);
      if (clearShipTag == null) {
        break missingId;
      }

      id = R.id.clear_venue_tag;
      ImageButton clearVenueTag = ViewBindings.findChildViewById(rootView, id);
      if (clearVenueTag == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_title;
      EditText photoTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoTitle == null) {
        break missingId;
      }

      id = R.id.port_tag;
      RelativeLayout portTag = ViewBindings.findChildViewById(rootView, id);
      if (portTag == null) {
        break missingId;
      }

      id = R.id.port_tag_label;
      TextView portTagLabel = ViewBindings.findChildViewById(rootView, id);
      if (portTagLabel == null) {
        break missingId;
      }

      id = R.id.rotate_button;
      ImageButton rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.ship_tag;
      RelativeLayout shipTag = ViewBindings.findChildViewById(rootView, id);
      if (shipTag == null) {
        break missingId;
      }

      id = R.id.ship_tag_label;
      TextView shipTagLabel = ViewBindings.findChildViewById(rootView, id);
      if (shipTagLabel == null) {
        break missingId;
      }

      id = R.id.tag_cabin_button;
      Button tagCabinButton = ViewBindings.findChildViewById(rootView, id);
      if (tagCabinButton == null) {
        break missingId;
      }

      id = R.id.tag_port_button;
      Button tagPortButton = ViewBindings.findChildViewById(rootView, id);
      if (tagPortButton == null) {
        break missingId;
      }

      id = R.id.tag_ship_button;
      Button tagShipButton = ViewBindings.findChildViewById(rootView, id);
      if (tagShipButton == null) {
        break missingId;
      }

      id = R.id.tag_venue_button;
      Button tagVenueButton = ViewBindings.findChildViewById(rootView, id);
      if (tagVenueButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.venue_tag;
      RelativeLayout venueTag = ViewBindings.findChildViewById(rootView, id);
      if (venueTag == null) {
        break missingId;
      }

      id = R.id.venue_tag_label;
      TextView venueTagLabel = ViewBindings.findChildViewById(rootView, id);
      if (venueTagLabel == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; the LinearLayout cast is the last check.
      return new AddPhotoActivityBinding((LinearLayout) rootView, cabinTag, cabinTagLabel, cancel,
          clearCabinTag, clearPortTag, clearShipTag, clearVenueTag, photo, photoTitle, portTag,
          portTagLabel, rotateButton, save, scrollView, shipTag, shipTagLabel, tagCabinButton,
          tagPortButton, tagShipButton, tagVenueButton, toolbar, venueTag, venueTagLabel);
    }
    // Reachable only through a break, so id is always one of the ids set above; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and both inflate overloads, so no partial binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
