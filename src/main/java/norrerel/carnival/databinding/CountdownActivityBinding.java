/*
 * Binds the countdown_activity layout, rooted in a FrameLayout, to twenty-seven final fields of
 * TextView, ImageView, layout, ViewPager and CircleIndicator types. The inflate overloads inflate
 * the layout and pass its root to bind, and bind can also be called on a view tree the caller
 * already has. bind searches for twenty-six required children by id in a fixed order and fails
 * fast with a NullPointerException naming the first one it cannot find. The resulting object only
 * holds references: it sets no text, listeners, images or adapters on any view.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import norrerel.carnival.R;

/**
 * All fields are non-null once constructed, because the private constructor is reached only after
 * bind has found every view.
 */
public final class CountdownActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cancel;

  /**
   * Holds the same FrameLayout object as rootView; bind takes it from the root by cast, not by a
   * search.
   */
  @NonNull
  public final FrameLayout countdownActivityView;

  /**
   * bind checks only that this pager exists; no adapter or page is set on it here.
   */
  @NonNull
  public final ViewPager countdownBgViewpager;

  /**
   * Only a reference is kept; nothing in this class connects the indicator to
   * countdownBgViewpager.
   */
  @NonNull
  public final CircleIndicator countdownBgViewpagerIndicator;

  @NonNull
  public final LinearLayout countdownHeader;

  @NonNull
  public final LinearLayout countdownSection;

  @NonNull
  public final FrameLayout countdownView;

  @NonNull
  public final TextView cruiseShipName;

  @NonNull
  public final ImageView cruisingView;

  @NonNull
  public final RelativeLayout daysLayout;

  @NonNull
  public final TextView departureDate;

  @NonNull
  public final TextView hoursNumber;

  @NonNull
  public final TextView hoursUntilText;

  @NonNull
  public final TextView mdhDaysNumber;

  @NonNull
  public final TextView mdhDaysUntilText;

  @NonNull
  public final RelativeLayout mdhView;

  @NonNull
  public final RelativeLayout monthsLayout;

  @NonNull
  public final TextView monthsNumber;

  @NonNull
  public final TextView monthsUntilText;

  @NonNull
  public final ImageView profilePicture;

  /**
   * bind requires both this section and each share image field, so removing any of those views
   * from the layout makes bind throw.
   */
  @NonNull
  public final RelativeLayout shareButtonSection;

  @NonNull
  public final ImageView shareEmail;

  @NonNull
  public final ImageView shareFacebook;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final ImageView shareTwitter;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView username;

  /**
   * Takes the root first, then every other view in alphabetical field order, matching the argument
   * order in bind. With twenty-eight parameters, many of the same type, a reordering here would
   * still compile and silently swap views between fields.
   */
  private CountdownActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView cancel,
      @NonNull FrameLayout countdownActivityView, @NonNull ViewPager countdownBgViewpager,
      @NonNull CircleIndicator countdownBgViewpagerIndicator,
      @NonNull LinearLayout countdownHeader, @NonNull LinearLayout countdownSection,
      @NonNull FrameLayout countdownView, @NonNull TextView cruiseShipName,
      @NonNull ImageView cruisingView, @NonNull RelativeLayout daysLayout,
      @NonNull TextView departureDate, @NonNull TextView hoursNumber,
      @NonNull TextView hoursUntilText, @NonNull TextView mdhDaysNumber,
      @NonNull TextView mdhDaysUntilText, @NonNull RelativeLayout mdhView,
      @NonNull RelativeLayout monthsLayout, @NonNull TextView monthsNumber,
      @NonNull TextView monthsUntilText, @NonNull ImageView profilePicture,
      @NonNull RelativeLayout shareButtonSection, @NonNull ImageView shareEmail,
      @NonNull ImageView shareFacebook, @NonNull TextView shareTitle,
      @NonNull ImageView shareTwitter, @NonNull TextView titleText, @NonNull TextView username) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.countdownActivityView = countdownActivityView;
    this.countdownBgViewpager = countdownBgViewpager;
    this.countdownBgViewpagerIndicator = countdownBgViewpagerIndicator;
    this.countdownHeader = countdownHeader;
    this.countdownSection = countdownSection;
    this.countdownView = countdownView;
    this.cruiseShipName = cruiseShipName;
    this.cruisingView = cruisingView;
    this.daysLayout = daysLayout;
    this.departureDate = departureDate;
    this.hoursNumber = hoursNumber;
    this.hoursUntilText = hoursUntilText;
    this.mdhDaysNumber = mdhDaysNumber;
    this.mdhDaysUntilText = mdhDaysUntilText;
    this.mdhView = mdhView;
    this.monthsLayout = monthsLayout;
    this.monthsNumber = monthsNumber;
    this.monthsUntilText = monthsUntilText;
    this.profilePicture = profilePicture;
    this.shareButtonSection = shareButtonSection;
    this.shareEmail = shareEmail;
    this.shareFacebook = shareFacebook;
    this.shareTitle = shareTitle;
    this.shareTwitter = shareTwitter;
    this.titleText = titleText;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so the view is added only by the explicit addView
    // below; attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.countdown_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every search, so a break out of this labeled block leaves it naming the
    // first view not found. Example: if share_title is missing, the twenty-two searches before it
    // succeed, id is left at R.id.share_title, and control jumps to the throw below.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Cast instead of searched for, because findChildViewById looks only below the root; a root
      // that is not a FrameLayout throws ClassCastException here, after cancel has already been
      // found.
      FrameLayout countdownActivityView = (FrameLayout) rootView;

      id = R.id.countdown_bg_viewpager;
      ViewPager countdownBgViewpager = ViewBindings.findChildViewById(rootView, id);
      if (countdownBgViewpager == null) {
        break missingId;
      }

      id = R.id.countdown_bg_viewpager_indicator;
      // The result type is taken from the variable, so a view of another class under this id fails
      // with ClassCastException rather than being reported as missing.
      CircleIndicator countdownBgViewpagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (countdownBgViewpagerIndicator == null) {
        break missingId;
      }

      id = R.id.countdown_header;
      LinearLayout countdownHeader = ViewBindings.findChildViewById(rootView, id);
      if (countdownHeader == null) {
        break missingId;
      }

      id = R.id.countdown_section;
      LinearLayout countdownSection = ViewBindings.findChildViewById(rootView, id);
      if (countdownSection == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      FrameLayout countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.cruise_ship_name;
      TextView cruiseShipName = ViewBindings.findChildViewById(rootView, id);
      if (cruiseShipName == null) {
        break missingId;
      }

      id = R.id.cruising_view;
      ImageView cruisingView = ViewBindings.findChildViewById(rootView, id);
      if (cruisingView == null) {
        break missingId;
      }

      id = R.id.days_layout;
      RelativeLayout daysLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.departure_date;
      TextView departureDate = ViewBindings.findChildViewById(rootView, id);
      if (departureDate == null) {
        break missingId;
      }

      id = R.id.hours_number;
      TextView hoursNumber = ViewBindings.findChildViewById(rootView, id);
      if (hoursNumber == null) {
        break missingId;
      }

      id = R.id.hours_until_text;
      TextView hoursUntilText = ViewBindings.findChildViewById(rootView, id);
      if (hoursUntilText == null) {
        break missingId;
      }

      id = R.id.mdh_days_number;
      TextView mdhDaysNumber = ViewBindings.findChildViewById(rootView, id);
      if (mdhDaysNumber == null) {
        break missingId;
      }

      id = R.id.mdh_days_until_text;
      TextView mdhDaysUntilText = ViewBindings.findChildViewById(rootView, id);
      if (mdhDaysUntilText == null) {
        break missingId;
      }

      id = R.id.mdh_view;
      RelativeLayout mdhView = ViewBindings.findChildViewById(rootView, id);
      if (mdhView == null) {
        break missingId;
      }

      id = R.id.months_layout;
      RelativeLayout monthsLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthsLayout == null) {
        break missingId;
      }

      id = R.id.months_number;
      TextView monthsNumber = ViewBindings.findChildViewById(rootView, id);
      if (monthsNumber == null) {
        break missingId;
      }

      id = R.id.months_until_text;
      TextView monthsUntilText = ViewBindings.findChildViewById(rootView, id);
      if (monthsUntilText == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.share_button_section;
      RelativeLayout shareButtonSection = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonSection == null) {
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

      id = R.id.share_title;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.share_twitter;
      ImageView shareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (shareTwitter == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only after all twenty-six searches succeed; the root goes in twice, once cast for
      // the private rootView and once as countdownActivityView.
      return new CountdownActivityBinding((FrameLayout) rootView, cancel, countdownActivityView,
          countdownBgViewpager, countdownBgViewpagerIndicator, countdownHeader, countdownSection,
          countdownView, cruiseShipName, cruisingView, daysLayout, departureDate, hoursNumber,
          hoursUntilText, mdhDaysNumber, mdhDaysUntilText, mdhView, monthsLayout, monthsNumber,
          monthsUntilText, profilePicture, shareButtonSection, shareEmail, shareFacebook, shareTitle,
          shareTwitter, titleText, username);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "norrerel.carnival:id/username".
    String missingId = rootView.getResources().getResourceName(id);
    // Since the exception is unchecked, inflate passes it on to its callers unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
