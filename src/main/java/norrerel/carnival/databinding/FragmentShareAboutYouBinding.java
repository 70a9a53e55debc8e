/*
 * Inflates or binds the share-about-you layout and holds typed references to its LinearLayout root
 * and fourteen child views. These are four TextViews under cruise_count ids, plus five CheckBoxes,
 * each looked up next to a RelativeLayout with the matching _layout id. bind checks the children
 * in a fixed order and constructs the holder only when all fourteen are found. The first one
 * missing ends the search and is reported by resource name in a NullPointerException, so a partly
 * filled holder is never returned.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class FragmentShareAboutYouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each CheckBox field here has a RelativeLayout partner whose name adds Layout; both are
   * required, and bind looks up the CheckBox immediately before its partner.
   */
  @NonNull
  public final CheckBox couple;

  @NonNull
  public final RelativeLayout coupleLayout;

  /**
   * The four cruiseCount fields follow the ids cruise_count_1 to cruise_count_4 and are bound in
   * that order.
   */
  @NonNull
  public final TextView cruiseCount1;

  @NonNull
  public final TextView cruiseCount2;

  @NonNull
  public final TextView cruiseCount3;

  @NonNull
  public final TextView cruiseCount4;

  @NonNull
  public final CheckBox familyOlder;

  @NonNull
  public final RelativeLayout familyOlderLayout;

  @NonNull
  public final CheckBox familyYoung;

  @NonNull
  public final RelativeLayout familyYoungLayout;

  @NonNull
  public final CheckBox largeGroup;

  @NonNull
  public final RelativeLayout largeGroupLayout;

  @NonNull
  public final CheckBox singles;

  @NonNull
  public final RelativeLayout singlesLayout;

  /**
   * Parameters follow the same alphabetical order as the fields and the lookups. Several share a
   * type, so swapping two arguments of the same type would still compile but bind the wrong view.
   */
  private FragmentShareAboutYouBinding(@NonNull LinearLayout rootView, @NonNull CheckBox couple,
      @NonNull RelativeLayout coupleLayout, @NonNull TextView cruiseCount1,
      @NonNull TextView cruiseCount2, @NonNull TextView cruiseCount3,
      @NonNull TextView cruiseCount4, @NonNull CheckBox familyOlder,
      @NonNull RelativeLayout familyOlderLayout, @NonNull CheckBox familyYoung,
      @NonNull RelativeLayout familyYoungLayout, @NonNull CheckBox largeGroup,
      @NonNull RelativeLayout largeGroupLayout, @NonNull CheckBox singles,
      @NonNull RelativeLayout singlesLayout) {
    this.rootView = rootView;
    this.couple = couple;
    this.coupleLayout = coupleLayout;
    this.cruiseCount1 = cruiseCount1;
    this.cruiseCount2 = cruiseCount2;
    this.cruiseCount3 = cruiseCount3;
    this.cruiseCount4 = cruiseCount4;
    this.familyOlder = familyOlder;
    this.familyOlderLayout = familyOlderLayout;
    this.familyYoung = familyYoung;
    this.familyYoungLayout = familyYoungLayout;
    this.largeGroup = largeGroup;
    this.largeGroupLayout = largeGroupLayout;
    this.singles = singles;
    this.singlesLayout = singlesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareAboutYouBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareAboutYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, so bind receives it;
    // since attaching is done by hand afterwards, a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_share_about_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareAboutYouBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups follow field order, so when several views are absent only the earliest is reported;
    // if both family_young and singles were gone, the message names family_young.
    missingId: {
      id = R.id.couple;
      CheckBox couple = ViewBindings.findChildViewById(rootView, id);
      if (couple == null) {
        break missingId;
      }

      id = R.id.couple_layout;
      RelativeLayout coupleLayout = ViewBindings.findChildViewById(rootView, id);
      if (coupleLayout == null) {
        break missingId;
      }

      id = R.id.cruise_count_1;
      TextView cruiseCount1 = ViewBindings.findChildViewById(rootView, id);
      if (cruiseCount1 == null) {
        break missingId;
      }

      id = R.id.cruise_count_2;
      TextView cruiseCount2 = ViewBindings.findChildViewById(rootView, id);
      if (cruiseCount2 == null) {
        break missingId;
      }

      id = R.id.cruise_count_3;
      TextView cruiseCount3 = ViewBindings.findChildViewById(rootView, id);
      if (cruiseCount3 == null) {
        break missingId;
      }

      id = R.id.cruise_count_4;
      TextView cruiseCount4 = ViewBindings.findChildViewById(rootView, id);
      if (cruiseCount4 == null) {
        break missingId;
      }

      id = R.id.family_older;
      CheckBox familyOlder = ViewBindings.findChildViewById(rootView, id);
      if (familyOlder == null) {
        break missingId;
      }

      id = R.id.family_older_layout;
      RelativeLayout familyOlderLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyOlderLayout == null) {
        break missingId;
      }

      id = R.id.family_young;
      CheckBox familyYoung = ViewBindings.findChildViewById(rootView, id);
      if (familyYoung == null) {
        break missingId;
      }

      id = R.id.family_young_layout;
      RelativeLayout familyYoungLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyYoungLayout == null) {
        break missingId;
      }

      id = R.id.large_group;
      CheckBox largeGroup = ViewBindings.findChildViewById(rootView, id);
      if (largeGroup == null) {
        break missingId;
      }

      id = R.id.large_group_layout;
      RelativeLayout largeGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (largeGroupLayout == null) {
        break missingId;
      }

      id = R.id.singles;
      CheckBox singles = ViewBindings.findChildViewById(rootView, id);
      if (singles == null) {
        break missingId;
      }

      id = R.id.singles_layout;
      RelativeLayout singlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (singlesLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws a
      // ClassCastException.
      return new FragmentShareAboutYouBinding((LinearLayout) rootView, couple, coupleLayout,
          cruiseCount1, cruiseCount2, cruiseCount3, cruiseCount4, familyOlder, familyOlderLayout,
          familyYoung, familyYoungLayout, largeGroup, largeGroupLayout, singles, singlesLayout);
    }
    // Reached only by a break, with id still holding the failed lookup; getResourceName turns it
    // into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
