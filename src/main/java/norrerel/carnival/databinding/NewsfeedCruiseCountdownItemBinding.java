/*
 * Binds the seven child views of the newsfeed_cruise_countdown_item layout to typed fields under a
 * LinearLayout root. The binding includes a ChildViewPager from this app and a CircleIndicator
 * from the circleindicator library. inflate creates the tree and calls bind, which resolves each
 * id in order. bind either returns a fully filled binding or throws, naming the first id it could
 * not find.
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

import me.relex.circleindicator.CircleIndicator;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.ChildViewPager;

public final class NewsfeedCruiseCountdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout countdownContainer;

  /**
   * Declared as ChildViewPager, so the layout's view with id countdown_viewpager must be of that
   * class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final ChildViewPager countdownViewpager;

  @NonNull
  public final CircleIndicator countdownViewpagerIndicator;

  /**
   * Both countdownContainer and dayOfCruiseContainer are always bound, and this class does not
   * choose which one is shown.
   */
  @NonNull
  public final LinearLayout dayOfCruiseContainer;

  @NonNull
  public final TextView dayOfCruiseText;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final ImageView shipImage;

  /**
   * Private, and called only from bind once every view has been found.
   */
  private NewsfeedCruiseCountdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout countdownContainer, @NonNull ChildViewPager countdownViewpager,
      @NonNull CircleIndicator countdownViewpagerIndicator,
      @NonNull LinearLayout dayOfCruiseContainer, @NonNull TextView dayOfCruiseText,
      @NonNull Button shareButton, @NonNull ImageView shipImage) {
    this.rootView = rootView;
    this.countdownContainer = countdownContainer;
    this.countdownViewpager = countdownViewpager;
    this.countdownViewpagerIndicator = countdownViewpagerIndicator;
    this.dayOfCruiseContainer = dayOfCruiseContainer;
    this.dayOfCruiseText = dayOfCruiseText;
    this.shareButton = shareButton;
    this.shipImage = shipImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedCruiseCountdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedCruiseCountdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that bind receives the inflated root; the parent only
    // supplies layout parameters at this point.
    View root = inflater.inflate(R.layout.newsfeed_cruise_countdown_item, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedCruiseCountdownItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the exception at its end, and the return
    // inside is reached only when all seven views are found.
    missingId: {
      id = R.id.countdown_container;
      LinearLayout countdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (countdownContainer == null) {
        break missingId;
      }

      id = R.id.countdown_viewpager;
      // The generic lookup casts its result to ChildViewPager, so a plain ViewPager under this id
      // throws a ClassCastException here.
      ChildViewPager countdownViewpager = ViewBindings.findChildViewById(rootView, id);
      if (countdownViewpager == null) {
        break missingId;
      }

      id = R.id.countdown_viewpager_indicator;
      CircleIndicator countdownViewpagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (countdownViewpagerIndicator == null) {
        break missingId;
      }

      id = R.id.day_of_cruise_container;
      LinearLayout dayOfCruiseContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayOfCruiseContainer == null) {
        break missingId;
      }

      id = R.id.day_of_cruise_text;
      TextView dayOfCruiseText = ViewBindings.findChildViewById(rootView, id);
      if (dayOfCruiseText == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.ship_image;
      ImageView shipImage = ViewBindings.findChildViewById(rootView, id);
      if (shipImage == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws a ClassCastException even
      // though every child was found.
      return new NewsfeedCruiseCountdownItemBinding((LinearLayout) rootView, countdownContainer,
          countdownViewpager, countdownViewpagerIndicator, dayOfCruiseContainer, dayOfCruiseText,
          shareButton, shipImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the id in use when the block was left, for
    // example countdown_viewpager if the first lookup succeeded but the second did not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
