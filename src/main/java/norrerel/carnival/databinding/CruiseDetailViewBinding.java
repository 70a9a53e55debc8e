/*
 * Gives typed access to the cruise detail screen tree inflated from R.layout.cruise_detail_view,
 * whose root is a CoordinatorLayout. inflate builds the tree and passes its root to bind. bind
 * resolves 27 descendants by ID, reuses the root itself as coordinatorLayout, and wraps one
 * subtree in a NoCruiseViewBinding before calling the private constructor. If any lookup comes
 * back null, bind stops there and throws, so an instance never holds a null field. Several fields
 * use the app's custom widget classes or the CircleIndicator library, and each view's class is
 * checked at its assignment.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import me.relex.circleindicator.CircleIndicator;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.BetterSwitch;
import norrerel.carnival.ui.view.custom.ChildViewPager;
import norrerel.carnival.ui.view.custom.ClickableChildViewPager;

public final class CruiseDetailViewBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout, since bind passes the root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final TextView chatButton;

  /**
   * Unlike the other fields, not found by ID: bind casts the root view into it, so it is identical
   * to rootView and to what getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout countdownContainer;

  @NonNull
  public final ClickableChildViewPager countdownViewpager;

  @NonNull
  public final CircleIndicator countdownViewpagerIndicator;

  @NonNull
  public final LinearLayout cruiseDetailLayout;

  @NonNull
  public final ProgressBar cruiseDetailLayoutProgressBar;

  @NonNull
  public final NestedScrollView cruiseDetailView;

  @NonNull
  public final LinearLayout dayOfCruiseContainer;

  @NonNull
  public final TextView dayOfCruiseDesc;

  @NonNull
  public final TextView dayOfCruiseText;

  @NonNull
  public final RelativeLayout downloadOfflineLayout;

  @NonNull
  public final BetterSwitch downloadOfflineSwitch;

  @NonNull
  public final ChildViewPager itineraryViewpager;

  /**
   * Holds a nested binding for the no_cruise_layout subtree rather than the bare view, so that
   * subtree's children are reached through this object's own fields.
   */
  @NonNull
  public final NoCruiseViewBinding noCruiseLayout;

  @NonNull
  public final TextView offlineErrorText;

  @NonNull
  public final TextView packingChecklistButton;

  @NonNull
  public final TextView priceAlertButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rollcallButton;

  @NonNull
  public final TextView saveCabinButton;

  @NonNull
  public final ImageView shipIcon;

  @NonNull
  public final TextView shipName;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView writeReviewButton;

  @NonNull
  public final LinearLayout writeReviewButtonLayout;

  @NonNull
  public final RelativeLayout yourShipButton;

  /**
   * Private; instances come only from bind, which has already verified every argument, so this
   * just stores them.
   */
  private CruiseDetailViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout buttonBar, @NonNull TextView chatButton,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout countdownContainer,
      @NonNull ClickableChildViewPager countdownViewpager,
      @NonNull CircleIndicator countdownViewpagerIndicator, @NonNull LinearLayout cruiseDetailLayout,
      @NonNull ProgressBar cruiseDetailLayoutProgressBar, @NonNull NestedScrollView cruiseDetailView,
      @NonNull LinearLayout dayOfCruiseContainer, @NonNull TextView dayOfCruiseDesc,
      @NonNull TextView dayOfCruiseText, @NonNull RelativeLayout downloadOfflineLayout,
      @NonNull BetterSwitch downloadOfflineSwitch, @NonNull ChildViewPager itineraryViewpager,
      @NonNull NoCruiseViewBinding noCruiseLayout, @NonNull TextView offlineErrorText,
      @NonNull TextView packingChecklistButton, @NonNull TextView priceAlertButton,
      @NonNull ProgressBar progressBar, @NonNull TextView rollcallButton,
      @NonNull TextView saveCabinButton, @NonNull ImageView shipIcon, @NonNull TextView shipName,
      @NonNull TabLayout tabLayout, @NonNull TextView writeReviewButton,
      @NonNull LinearLayout writeReviewButtonLayout, @NonNull RelativeLayout yourShipButton) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.chatButton = chatButton;
    this.coordinatorLayout = coordinatorLayout;
    this.countdownContainer = countdownContainer;
    this.countdownViewpager = countdownViewpager;
    this.countdownViewpagerIndicator = countdownViewpagerIndicator;
    this.cruiseDetailLayout = cruiseDetailLayout;
    this.cruiseDetailLayoutProgressBar = cruiseDetailLayoutProgressBar;
    this.cruiseDetailView = cruiseDetailView;
    this.dayOfCruiseContainer = dayOfCruiseContainer;
    this.dayOfCruiseDesc = dayOfCruiseDesc;
    this.dayOfCruiseText = dayOfCruiseText;
    this.downloadOfflineLayout = downloadOfflineLayout;
    this.downloadOfflineSwitch = downloadOfflineSwitch;
    this.itineraryViewpager = itineraryViewpager;
    this.noCruiseLayout = noCruiseLayout;
    this.offlineErrorText = offlineErrorText;
    this.packingChecklistButton = packingChecklistButton;
    this.priceAlertButton = priceAlertButton;
    this.progressBar = progressBar;
    this.rollcallButton = rollcallButton;
    this.saveCabinButton = saveCabinButton;
    this.shipIcon = shipIcon;
    this.shipName = shipName;
    this.tabLayout = tabLayout;
    this.writeReviewButton = writeReviewButton;
    this.writeReviewButtonLayout = writeReviewButtonLayout;
    this.yourShipButton = yourShipButton;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get CoordinatorLayout methods without a
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the root carries no parent-derived layout params
   * until it is added somewhere.
   */
  @NonNull
  public static CruiseDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it unguarded.
   */
  @NonNull
  public static CruiseDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from LayoutInflater, because with true it returns the parent
    // instead of the inflated root that bind needs. A non-null parent is still used to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.cruise_detail_view, parent, false);
    // Attaching by hand after inflation keeps root pointing at the screen's own CoordinatorLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated instance of this layout. rootView must be a CoordinatorLayout;
   * this is checked partway through, at the coordinatorLayout cast.
   */
  @NonNull
  public static CruiseDetailViewBinding bind(@NonNull View rootView) {
    // Set before every lookup, so on failure it names the first ID that came back null.
    int id;
    // Any null lookup breaks out of this block to the exception below. Reaching the return
    // requires all 27 lookups and the nested bind to complete.
    missingId: {
      id = R.id.button_bar;
      // findChildViewById searches only the descendants of rootView. Its result type is inferred
      // from the variable, so a view of another class under this ID throws ClassCastException at
      // the assignment instead of being reported as missing.
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.chat_button;
      TextView chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      // The root is cast between lookups. Example: if the root is a FrameLayout that does contain
      // button_bar and chat_button, this line throws ClassCastException, and no later ID is ever
      // checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.countdown_container;
      LinearLayout countdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (countdownContainer == null) {
        break missingId;
      }

      id = R.id.countdown_viewpager;
      // The inferred cast requires the view under this ID to be a ClickableChildViewPager or a
      // subclass of it.
      ClickableChildViewPager countdownViewpager = ViewBindings.findChildViewById(rootView, id);
      if (countdownViewpager == null) {
        break missingId;
      }

      id = R.id.countdown_viewpager_indicator;
      // The CircleIndicator from the library is type-checked the same way at assignment.
      CircleIndicator countdownViewpagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (countdownViewpagerIndicator == null) {
        break missingId;
      }

      id = R.id.cruise_detail_layout;
      LinearLayout cruiseDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (cruiseDetailLayout == null) {
        break missingId;
      }

      id = R.id.cruise_detail_layout_progress_bar;
      ProgressBar cruiseDetailLayoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cruiseDetailLayoutProgressBar == null) {
        break missingId;
      }

      id = R.id.cruise_detail_view;
      NestedScrollView cruiseDetailView = ViewBindings.findChildViewById(rootView, id);
      if (cruiseDetailView == null) {
        break missingId;
      }

      id = R.id.day_of_cruise_container;
      LinearLayout dayOfCruiseContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayOfCruiseContainer == null) {
        break missingId;
      }

      id = R.id.day_of_cruise_desc;
      TextView dayOfCruiseDesc = ViewBindings.findChildViewById(rootView, id);
      if (dayOfCruiseDesc == null) {
        break missingId;
      }

      id = R.id.day_of_cruise_text;
      TextView dayOfCruiseText = ViewBindings.findChildViewById(rootView, id);
      if (dayOfCruiseText == null) {
        break missingId;
      }

      id = R.id.download_offline_layout;
      RelativeLayout downloadOfflineLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadOfflineLayout == null) {
        break missingId;
      }

      id = R.id.download_offline_switch;
      // Declared as the app's BetterSwitch, so any other switch class under this ID fails the
      // cast, not the null check.
      BetterSwitch downloadOfflineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (downloadOfflineSwitch == null) {
        break missingId;
      }

      id = R.id.itinerary_viewpager;
      ChildViewPager itineraryViewpager = ViewBindings.findChildViewById(rootView, id);
      if (itineraryViewpager == null) {
        break missingId;
      }

      id = R.id.no_cruise_layout;
      // Looked up as a plain View, because it only serves as the root for the nested binding on
      // the next line.
      View noCruiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (noCruiseLayout == null) {
        break missingId;
      }
      // Hands this subtree's own lookups to NoCruiseViewBinding.bind. Any exception it throws
      // propagates out of this method unchanged, and the lookups after it never run.
      NoCruiseViewBinding binding_noCruiseLayout = NoCruiseViewBinding.bind(noCruiseLayout);

      id = R.id.offline_error_text;
      TextView offlineErrorText = ViewBindings.findChildViewById(rootView, id);
      if (offlineErrorText == null) {
        break missingId;
      }

      id = R.id.packing_checklist_button;
      TextView packingChecklistButton = ViewBindings.findChildViewById(rootView, id);
      if (packingChecklistButton == null) {
        break missingId;
      }

      id = R.id.price_alert_button;
      TextView priceAlertButton = ViewBindings.findChildViewById(rootView, id);
      if (priceAlertButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rollcall_button;
      TextView rollcallButton = ViewBindings.findChildViewById(rootView, id);
      if (rollcallButton == null) {
        break missingId;
      }

      id = R.id.save_cabin_button;
      TextView saveCabinButton = ViewBindings.findChildViewById(rootView, id);
      if (saveCabinButton == null) {
        break missingId;
      }

      id = R.id.ship_icon;
      ImageView shipIcon = ViewBindings.findChildViewById(rootView, id);
      if (shipIcon == null) {
        break missingId;
      }

      id = R.id.ship_name;
      TextView shipName = ViewBindings.findChildViewById(rootView, id);
      if (shipName == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.write_review_button;
      TextView writeReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (writeReviewButton == null) {
        break missingId;
      }

      id = R.id.write_review_button_layout;
      LinearLayout writeReviewButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (writeReviewButtonLayout == null) {
        break missingId;
      }

      id = R.id.your_ship_button;
      RelativeLayout yourShipButton = ViewBindings.findChildViewById(rootView, id);
      if (yourShipButton == null) {
        break missingId;
      }

      // rootView is cast again here, so the first two constructor arguments are the same
      // CoordinatorLayout as coordinatorLayout.
      return new CruiseDetailViewBinding((CoordinatorLayout) rootView, buttonBar, chatButton,
          coordinatorLayout, countdownContainer, countdownViewpager, countdownViewpagerIndicator,
          cruiseDetailLayout, cruiseDetailLayoutProgressBar, cruiseDetailView, dayOfCruiseContainer,
          dayOfCruiseDesc, dayOfCruiseText, downloadOfflineLayout, downloadOfflineSwitch,
          itineraryViewpager, binding_noCruiseLayout, offlineErrorText, packingChecklistButton,
          priceAlertButton, progressBar, rollcallButton, saveCabinButton, shipIcon, shipName,
          tabLayout, writeReviewButton, writeReviewButtonLayout, yourShipButton);
    }
    // Resolves the numeric ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at construction with the absent view named, instead of leaving a null field to fail
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
