/*
 * Profile screen fragment that switches one inflated layout between a logged-in state (photo,
 * counts, loyalty badge, account rows) and a logged-out state whose rows open a login prompt.
 * onCreateView creates the binding and sets the click handlers that do not depend on a user.
 * showUserInfo and hideUserInfo then fill or reset the views, and the badge setters decorate the
 * messages and ship-mates rows. Every method that writes to the views reads the shared binding, so
 * it must run between onCreateView and onDestroyView. Edit-profile and ship-mates screens started
 * for a result make the presenter refetch the user when they return RESULT_OK.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import berlin.volders.badger.BadgeShape;
import berlin.volders.badger.CountBadge;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.BuildConfig;
import norrerel.carnival.R;
import norrerel.carnival.analytics.ProfileAnalytics;
import norrerel.carnival.databinding.MyProfileViewBinding;
import norrerel.carnival.model.database.LoyaltyBadge;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.MyProfileFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.base.TitledFragment;
import norrerel.carnival.ui.view.dialog.OnRateNorreRelDialogFragment;
import norrerel.carnival.ui.view.dialog.RateNorreRelDialogFragment;
import norrerel.carnival.utils.DebugUtils;
import norrerel.carnival.utils.DeviceUtil;
import norrerel.carnival.utils.EmailUtil;
import norrerel.carnival.utils.TextViewBadger;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * The nucleus library creates a MyProfileFragmentPresenter for this fragment, and getPresenter
 * returns that instance in every handler below.
 */
@RequiresPresenter(MyProfileFragmentPresenter.class)
public class MyProfileFragment extends BaseFragment<MyProfileFragmentPresenter>
      implements TitledFragment, RateNorreRelDialogFragment.Callback {

   /**
    * One request code is shared by the edit-profile and ship-mates launches, so a RESULT_OK from
    * either takes the same refetch path in onActivityResult.
    */
   private static final int REQUEST_CODE_REFETCH_ON_RESULT_OK = 1;

   /**
    * Set in onAttach only when the host activity implements the interface, and cleared in
    * onDetach. Click handlers null-check it, so with any other host those taps do nothing beyond
    * logging analytics.
    */
   private OnFragmentInteractionListener fragmentInteractionListener;

   /**
    * Null from onDestroyView until the next onCreateView. Only refetchUserIfNecessary guards
    * against that; the other view methods dereference it directly.
    */
   MyProfileViewBinding binding;

   public static MyProfileFragment newInstance() {
      return new MyProfileFragment();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The listener is taken from requireActivity() rather than from the context argument, so an
      // activity context that does not implement the interface leaves the field null.
      if (context instanceof Activity && requireActivity() instanceof OnFragmentInteractionListener) {
         fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
      }
   }

   @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      binding = MyProfileViewBinding.inflate(inflater, container, false);
      View view = binding.getRoot();

      // Non-release builds show a tappable banner that opens the debug screen. For example,
      // version name 1.2 with version code 12 gives "Debug // <build type name> // 1.2 (12)".
      if (!DeviceUtil.isReleaseBuild()) {
         binding.debugSection.setVisibility(View.VISIBLE);
         binding.debugSection.setText(String.format("Debug // %s // %s (%d)",
               DebugUtils.getBuildType().name,
               BuildConfig.VERSION_NAME,
               BuildConfig.VERSION_CODE));
      } else {
         binding.debugSection.setVisibility(View.GONE);
      }

      // The handlers are registered once per created view. The email-notifications row inside
      // reflects login state only as it is at this moment.
      setOnClickListeners();

      return view;
   }

   @Override public void onDestroyView() {
      super.onDestroyView();
      // Dropping the binding releases the view hierarchy, and any later view update before a new
      // onCreateView would throw on the null field.
      binding = null;
   }

   /**
    * Asks the server again only for a logged-in user whose not-activated banner is still visible,
    * which is how an activation done elsewhere gets picked up. The null check lets callers invoke
    * this while no view exists.
    */
   public void refetchUserIfNecessary() {
      if (User.CurrentUser.isLoggedIn()) {
         if (binding != null && binding.notActivatedLayout.getVisibility() == View.VISIBLE) {
            getPresenter().refetchUserFromServer();
         }
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Cancelled or failed results are ignored, and only the shared request code triggers a
      // refetch.
      if (resultCode == Activity.RESULT_OK) {
         switch (requestCode) {
            case REQUEST_CODE_REFETCH_ON_RESULT_OK:
               getPresenter().refetchUser();
               break;
         }
      }
   }

   @Override public void onDetach() {
      super.onDetach();
      fragmentInteractionListener = null;
   }

   /**
    * Called with a loaded user. It re-registers the count and messages handlers each time,
    * capturing this user, so taps open screens for the user most recently shown.
    */
   public void showUserInfo(User user) {
      if (!user.isActivated()) {
         binding.notActivatedLayout.setVisibility(View.VISIBLE);
      } else {
         binding.notActivatedLayout.setVisibility(View.GONE);
      }

      GlideUtil.loadUserPhoto(user.getUserPhotoURL(), binding.myProfilePicture);

      binding.myProfileUsername.setText(user.getUsername());

      if (TextUtils.isEmpty(user.getHomeTown())) {
         binding.myProfileHomeTown.setText(R.string.somewhere);
      } else {
         binding.myProfileHomeTown.setText(user.getHomeTown());
      }

      // Each count serves both as the plural selector and as the format argument. For example, 3
      // cruises picks the plural form for 3 and fills in "3".
      binding.myProfileCruiseCount.setText(getResources()
            .getQuantityString(R.plurals.cruise_plural, user.getCruiseCount(), user.getCruiseCount()));

      binding.myProfileReviews.setText(getResources().getQuantityString(R.plurals.review_plural,
            user.getReviewCount(),
            user.getReviewCount()));

      binding.myProfilePhotos.setText(getResources().getQuantityString(R.plurals.photo_plural,
            user.getPhotoCount(),
            user.getPhotoCount()));

      // A negative friends count is shown as zero, so -1 selects the zero form with "0". The other
      // counts are passed through unclamped.
      int friendsCount = user.getFriendsCount() < 0 ? 0 : user.getFriendsCount();
      binding.myProfileShipMates.setText(getResources()
            .getQuantityString(R.plurals.ship_mate_plural, friendsCount, friendsCount));

      // Only the first badge in the list is shown. A null or empty list hides both badge views.
      if (user.getLoyaltyBadges() != null && !user.getLoyaltyBadges().isEmpty()) {
         showLoyaltyBadgeViews(user.getLoyaltyBadges().get(0),
               user.getLoyaltyPoints(),
               (view) -> {
                  ProfileAnalytics.logProfileAction(requireActivity(), "Points");
                  startActivity(LoyaltyDetailActivity.getActivityStartIntent(getContext(), user));
               });
      } else {
         hideLoyaltyBadgeViews();
      }

      binding.userPosts.setVisibility(View.VISIBLE);
      binding.bookedExcursions.setVisibility(View.VISIBLE);
      binding.privacySettings.setVisibility(View.VISIBLE);

      binding.myProfileLoggedInContainer.setVisibility(View.VISIBLE);
      binding.logoutButton.setVisibility(View.VISIBLE);
      binding.myProfileLoggedOutContainer.setVisibility(View.GONE);

      // These replace the login-prompt handlers that hideUserInfo installs on the same rows.
      binding.myProfilePhotos.setOnClickListener((view) -> {
         ProfileAnalytics.logProfileAction(requireActivity(), "Photos");
         startActivity(PhotosListActivity.getActivityStartIntent(getContext(), user));
      });

      binding.myProfileReviews.setOnClickListener((view) -> {
         ProfileAnalytics.logProfileAction(requireActivity(), "Reviews");
         startActivity(UserReviewListActivity.getActivityStartIntent(getContext(), user));
      });

      binding.myProfileShipMates.setOnClickListener((view) -> {
         ProfileAnalytics.logProfileAction(requireActivity(), "Ship Mates");
         startActivityForResult(MyFriendsListActivity.getActivityStartIntent(getContext(), user),
               REQUEST_CODE_REFETCH_ON_RESULT_OK);
      });

      binding.myProfileMessages.setOnClickListener((view) -> {
         ProfileAnalytics.logProfileAction(requireActivity(), "Messages");
         startActivity(MessageListActivity.getActivityStartIntent(getContext()));
      });

      // The row is only ever shown here, never hidden; hideUserInfo is the method that hides it.
      // The intent carries the presenter's current user, not the user argument.
      if (User.CurrentUser.isLoggedIn()) {
         binding.emailNotifications.setVisibility(View.VISIBLE);
         binding.emailNotifications.setOnClickListener(
               (view) -> {
                  ProfileAnalytics.logProfileAction(requireActivity(), "Email Notifications");
                  Intent intent = new Intent(requireActivity(), EmailNotificationsActivity.class);
                  intent.putExtra("user", getPresenter().getUser());
                  startActivity(intent);
               });
      }
   }

   /**
    * Resets the screen to its logged-out form: placeholder photo, plain count labels, hidden
    * account rows and badge, and the not-activated banner dismissed without a toast. The
    * cruise-count and other setOnClickListeners handlers stay as they were.
    */
   public void hideUserInfo() {
      binding.myProfilePicture.setImageDrawable(ContextCompat.getDrawable(requireActivity(),
            R.drawable.icon_profile_placeholder));

      binding.myProfileCruiseCount.setText(getString(R.string.cruises));

      binding.myProfileReviews.setText(getString(R.string.reviews));

      binding.myProfilePhotos.setText(getString(R.string.photos));

      binding.myProfileShipMates.setText(getString(R.string.ship_mates));

      binding.myProfilePhotos.setOnClickListener(null);
      binding.myProfileReviews.setOnClickListener(null);

      binding.myProfileLoggedOutContainer.setVisibility(View.VISIBLE);
      binding.myProfileLoggedInContainer.setVisibility(View.GONE);
      binding.logoutButton.setVisibility(View.GONE);
      binding.emailNotifications.setVisibility(View.GONE);

      hideNotActivatedHeader(false);

      hideLoyaltyBadgeViews();

      binding.userPosts.setVisibility(View.GONE);
      binding.bookedExcursions.setVisibility(View.GONE);
      binding.privacySettings.setVisibility(View.GONE);

      // One shared listener makes every count row and the messages row call showLogInDialog
      // instead of opening a user-specific screen.
      View.OnClickListener showLogInModal = view -> showLogInDialog();

      binding.myProfilePhotos.setOnClickListener(showLogInModal);
      binding.myProfileReviews.setOnClickListener(showLogInModal);
      binding.myProfileShipMates.setOnClickListener(showLogInModal);
      binding.myProfileMessages.setOnClickListener(showLogInModal);
   }

   private void hideLoyaltyBadgeViews() {
      binding.loyaltyBadgeHeaderView.setVisibility(View.GONE);
      binding.loyaltyBadgeButtonView.setVisibility(View.GONE);
   }

   /**
    * Fills the header and the button views with the same icon, name and points; only the button's
    * name goes through the text_and_colon format. Both views share the given listener, then both
    * are made visible.
    */
   private void showLoyaltyBadgeViews(@NonNull LoyaltyBadge loyaltyBadge,
                                     int loyaltyPoints,
                                     @Nullable View.OnClickListener listener) {
      GlideUtil.loadLoyaltyBadgeIcon(loyaltyBadge.getIconUrl(), binding.loyaltyBadgeHeaderViewIcon);
      binding.loyaltyBadgeHeaderViewName.setText(loyaltyBadge.getName());
      binding.loyaltyBadgeHeaderViewPoints.setText(getString(R.string.x_loyalty_points, loyaltyPoints));

      GlideUtil.loadLoyaltyBadgeIcon(loyaltyBadge.getIconUrl(), binding.loyaltyBadgeButtonViewIcon);
      binding.loyaltyBadgeButtonViewName.setText(getString(R.string.text_and_colon, loyaltyBadge.getName()));
      binding.loyaltyBadgeButtonViewPoints.setText(getString(R.string.x_loyalty_points, loyaltyPoints));

      binding.loyaltyBadgeHeaderView.setOnClickListener(listener);
      binding.loyaltyBadgeButtonView.setOnClickListener(listener);

      binding.loyaltyBadgeHeaderView.setVisibility(View.VISIBLE);
      binding.loyaltyBadgeButtonView.setVisibility(View.VISIBLE);
   }

   /**
    * Hides the activation banner, optionally confirming with a long toast that the account is now
    * activated.
    */
   public void hideNotActivatedHeader(boolean showToastMsg) {
      binding.notActivatedLayout.setVisibility(View.GONE);
      if (showToastMsg) {
         Toast.makeText(getContext(), R.string.account_is_activated_message, Toast.LENGTH_LONG).show();
      }
   }

   public void showActivationEmailSentToast() {
      Toast.makeText(getContext(), R.string.activation_email_sent_message, Toast.LENGTH_LONG).show();
   }

   /**
    * Handlers that do not capture a user. Those that need one read it from the presenter at tap
    * time, so they follow later refetches without being re-registered.
    */
   void setOnClickListeners() {
      binding.myProfileLoginButton.setOnClickListener(
            (view) -> startActivity(LogInActivity.getActivityStartIntent(requireActivity())));

      binding.myProfileSignupButton.setOnClickListener(
            (view) -> startActivity(SignUpActivity.getActivityStartIntent(requireActivity())));

      // Cruise navigation is delegated to the host activity, not started here.
      binding.myProfileCruiseCount.setOnClickListener(view -> {
         if (fragmentInteractionListener != null) {
            fragmentInteractionListener.onCruisesClick();
         }
      });

      binding.myProfileAppTour.setOnClickListener((view) -> {
         ProfileAnalytics.logProfileAction(requireActivity(), "Ship Mate Tour");
         if (fragmentInteractionListener != null) {
            fragmentInteractionListener.startAppTour();
         }
      });

      // Tapping the header only hides the banner locally and changes nothing on the server.
      binding.accountNotValidatedHeader.setOnClickListener(view -> binding.notActivatedLayout.setVisibility(View.GONE));

      binding.myProfileEditButton.setOnClickListener(
            (view) -> {
               ProfileAnalytics.logProfileAction(requireActivity(), "User Profile Edit");
               // Started for a result so that a successful edit returns through onActivityResult
               // and refetches the user.
               startActivityForResult(EditProfileActivity.getActivityStartIntent(
                     getContext()), REQUEST_CODE_REFETCH_ON_RESULT_OK);
            });

      binding.helpCenter.setOnClickListener(view -> {
               ProfileAnalytics.logProfileAction(requireActivity(), "Help Center");
               startActivity(new Intent(requireActivity(), HelpCenterActivity.class));
            });

      binding.myProfileShareNorreRel.setOnClickListener((view) -> {
         ProfileAnalytics.logProfileAction(requireActivity(), "Ship Mate Share");
         EmailUtil.shareNorreRel(getContext(), null);
      });
      binding.myProfileRateNorreRel.setOnClickListener((view) -> {
         ProfileAnalytics.logProfileAction(requireActivity(), "Ship Mate Rate");
         // The rating dialog is shown in the child fragment manager, which is how its result comes
         // back to onRated on this fragment.
         RateNorreRelDialogFragment.newInstance().show(getChildFragmentManager(), "RATE_DIALOG_FRAG_TAG");
      });

      binding.logoutButton.setOnClickListener((view) -> {
         ProfileAnalytics.logProfileAction(requireActivity(), "Log Out");
         // A progress dialog is shown before the presenter starts logging out.
         showProgressDialogFragment(getString(R.string.logging_out));
         getPresenter().logOut();
      });

      binding.debugSection.setOnClickListener(
            (view) -> startActivity(DebugActivity.getActivityStartIntent(getContext())));

      // Resend is delegated to the presenter; showActivationEmailSentToast is the confirmation
      // method available for it.
      binding.notActivatedResendText.setOnClickListener((view) -> getPresenter().resendActivationEmail());

      binding.userPosts.setOnClickListener(view -> {
         ProfileAnalytics.logProfileAction(requireActivity(), "My Posts");
         startActivity(
               UserPostListActivity.getActivityStartIntent(getContext(), getPresenter().getUser()));
      });

      binding.bookedExcursions.setOnClickListener(view -> {
         ProfileAnalytics.logProfileAction(requireActivity(), "Booked Excursions");
         startActivity(ExcursionBookingListActivity.getActivityStartIntent(getContext()));
      });

      binding.privacySettings.setOnClickListener(view -> {
         ProfileAnalytics.logProfileAction(requireActivity(), "Privacy Settings");
         // Privacy settings take the current user's id directly rather than the presenter's user
         // object.
         startActivity(PrivacySettingsActivity.Companion.getActivityStartIntent(getContext(), User.CurrentUser.getUserId()));
      });

      if (User.CurrentUser.isLoggedIn()) {
         binding.emailNotifications.setVisibility(View.VISIBLE);
         binding.emailNotifications.setOnClickListener(
               (view) -> {
                  ProfileAnalytics.logProfileAction(requireActivity(), "Email Notifications");
                  Intent intent = new Intent(requireActivity(), EmailNotificationsActivity.class);
                  intent.putExtra("user", getPresenter().getUser());
                  startActivity(intent);
               });
      }
   }

   /**
    * Callback from the rating dialog, which opens a follow-up dialog carrying the chosen rating
    * under its own tag in the child fragment manager.
    */
   @Override public void onRated(float rating) {
      OnRateNorreRelDialogFragment.newInstance(rating).show(getChildFragmentManager(), "ON_RATE_DIALOG_FRAG_TAG");
   }

   /**
    * Badges the messages row with a circular count badge, scaled 0.35 and anchored at the top end,
    * with a red fill and white text. The nullable count is passed straight to setCount.
    */
   public void setUnreadMessageCount(@Nullable Integer count) {
      TextViewBadger.sett(binding.myProfileMessages, 1,
            new CountBadge.Factory(BadgeShape.circle(0.35f, Gravity.TOP | Gravity.END),
            ContextCompat.getColor(getContext(), R.color.warning_red),
            ContextCompat.getColor(getContext(), R.color.white)))
            .setCount(count);
   }

   /**
    * Same badge styling as the messages count, applied to the ship-mates row for pending friend
    * requests.
    */
   public void setFriendRequestCount(@Nullable Integer count) {
      TextViewBadger.sett(binding.myProfileShipMates, 1,
            new CountBadge.Factory(BadgeShape.circle(0.35f, Gravity.TOP | Gravity.END),
            ContextCompat.getColor(getContext(), R.color.warning_red),
            ContextCompat.getColor(getContext(), R.color.white)))
            .setCount(count);
   }

   /**
    * String resource used as this fragment's title through TitledFragment.
    */
   @Override public int getTitle() {
      return R.string.profile;
   }

   /**
    * Implemented by the host activity to handle cruise and app-tour taps; onAttach picks it up.
    */
   public interface OnFragmentInteractionListener {
      void onCruisesClick();
      void startAppTour();
   }
}
