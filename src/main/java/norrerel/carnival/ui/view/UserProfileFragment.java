/*
 * Shows another user's profile and turns taps into friend, block, message and navigation actions
 * carried out through the presenter. newInstance stores the user in the arguments. onCreateView
 * reads it back and asks the presenter to fetch it, but only on a fresh creation. The presenter
 * then calls showUserInfo, which fills the views and binds listeners that capture that user.
 * Confirm dialogs show a progress dialog and call the presenter, which answers through
 * onUserBlocked, onUserUnblocked or showFriendRequestSentToast. Toggle buttons flip as soon as
 * they are tapped, so each dialog's cancel listener puts the toggle back when the action is
 * declined.
 */
package norrerel.carnival.ui.view;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.ProfileAnalytics;
import norrerel.carnival.databinding.UserProfileFragmentBinding;
import norrerel.carnival.model.database.LoyaltyBadge;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.UserProfileFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.glide.GlideUtil;

@RequiresPresenter(UserProfileFragmentPresenter.class)
public class UserProfileFragment extends BaseFragment<UserProfileFragmentPresenter> {
    public static final String USER_ARG = "USER_ARG";

    /**
     * Valid only between onCreateView and onDestroyView, where it is set to null. Every method
     * that touches views relies on being called inside that window.
     */
    UserProfileFragmentBinding binding;

    public static UserProfileFragment newInstance(User user) {
        UserProfileFragment fragment = new UserProfileFragment();

        Bundle b = new Bundle();
        b.putParcelable(USER_ARG, user);

        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UserProfileFragmentBinding.inflate(inflater, container, false);

        User user = getArguments().getParcelable(USER_ARG);

        binding.userPosts.setText(getString(R.string.x_users_post, user.getUsername()));

        // On recreation the presenter is expected to still hold the user, so it is not fetched
        // again.
        if(savedInstanceState == null) {
            getPresenter().fetchUser(user);
        }

        binding.loyaltyBadgeHeaderView.setOnClickListener(v -> startLoyaltyDetailActivity());
        binding.loyaltyBadgeButtonView.setOnClickListener(v -> startLoyaltyDetailActivity());
        binding.userPosts.setOnClickListener(v -> startUserPostsActivity());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view hierarchy is not kept alive by this
        // fragment.
        binding = null;
    }

    public void showUserInfo(User user) {
        // Closes any progress dialog opened for an earlier request before the refreshed user is
        // shown.
        hideDialog();

        Glide.with(requireActivity()).load(user.getUserPhotoURL())
                .apply(new RequestOptions().placeholder(R.drawable.icon_profile_placeholder).circleCrop().dontAnimate())
                .into(binding.userProfilePicture);

        binding.userProfileDisplayname.setText(user.getUsername());

        // The add button is checked only for relationship status 1 or 2. A null status counts as
        // unchecked.
        binding.userProfileAddNorreRelButton.setChecked(user.getRelationshipStatus() != null &&
                (user.getRelationshipStatus() == 2 || user.getRelationshipStatus() == 1));

        // The block toggle is checked only for status 4.
        binding.blockUserButton.setChecked(user.getRelationshipStatus() != null &&
                user.getRelationshipStatus() == 4);

        if(TextUtils.isEmpty(user.getHomeTown())) {
            binding.userProfileHomeTown.setText(R.string.somewhere);
        } else {
            binding.userProfileHomeTown.setText(user.getHomeTown());
        }

        // Only the first badge in the list is shown. A null or empty list hides both badge views.
        if(user.getLoyaltyBadges() != null && !user.getLoyaltyBadges().isEmpty()){
            showLoyaltyBadgeViews(user.getLoyaltyBadges().get(0), user.getLoyaltyPoints());
        } else {
            hideLoyaltyBadgeViews();
        }

        binding.userProfileCruises.setText(getResources().getQuantityString(R.plurals.cruise_plural, user.getCruiseCount(), user.getCruiseCount()));
        binding.userProfileReviews.setText(getResources().getQuantityString(R.plurals.review_plural, user.getReviewCount(), user.getReviewCount()));
        binding.userProfilePhotos.setText(getResources().getQuantityString(R.plurals.photo_plural, user.getPhotoCount(), user.getPhotoCount()));
        // A negative friend count is shown as zero, for example -1 becomes "0" in the plural
        // string.
        int friendsCount = user.getFriendsCount() < 0 ? 0 : user.getFriendsCount();
        binding.userProfileShipMates.setText(getResources().getQuantityString(R.plurals.ship_mate_plural, friendsCount, friendsCount));

        // A CompoundButton flips its checked state before this listener runs, so isChecked is the
        // new state. If it turned on and the user refuses requests, a notice is shown. If it
        // turned on otherwise, a request is sent. If it turned off, the check is restored until
        // removal is confirmed in the dialog.
        binding.userProfileAddNorreRelButton.setOnClickListener(v -> {
            if(!user.isWantsFriendRequests() && binding.userProfileAddNorreRelButton.isChecked()) {
                showNoFriendRequestDialog();
            } else if(binding.userProfileAddNorreRelButton.isChecked()){
                showRequestProgressDialog();
                getPresenter().requestFriend();
            } else {
                binding.userProfileAddNorreRelButton.setChecked(true);
                showRemoveNorreRelDialog();
            }
        });

        // As with the add button, the toggle's new state picks the dialog. Checked asks to block,
        // unchecked asks to unblock.
        binding.blockUserButton.setOnClickListener(v -> {
            if(binding.blockUserButton.isChecked()) {
                showBlockUserDialog(user);
            } else {
                showUnblockUserDialog(user);
            }
        });

        // Logged-out users are asked to log in first. Status 2 opens the thread even when the user
        // refuses DMs. Otherwise the user's DM preference decides between the notice and the
        // thread.
        binding.userProfileMessageButton.setOnClickListener(v -> {
            if(!User.CurrentUser.isLoggedIn()){
                showLogInDialog();
            } else if(user.getRelationshipStatus() != null && user.getRelationshipStatus() == 2){
                startActivity(MessageThreadActivity.getActivityStartIntent(getContext(), user));
            } else if(!user.isWantsDms()){
                showNoDmDialog();
            } else {
                startActivity(MessageThreadActivity.getActivityStartIntent(requireContext(), user));
            }
        });

        binding.userProfileCruises.setOnClickListener(v -> startActivity(UserCruiseListActivity.getActivityStartIntent(getContext(), user)));
        binding.userProfileReviews.setOnClickListener(v -> {
            ProfileAnalytics.logProfileAction(requireActivity(), "Reviews");
            startActivity(UserReviewListActivity.getActivityStartIntent(getContext(), user));
        });
        binding.userProfilePhotos.setOnClickListener(v -> {
            ProfileAnalytics.logProfileAction(requireActivity(), "Photos");
            startActivity(PhotosListActivity.getActivityStartIntent(getContext(), user));
        });
        binding.userProfileShipMates.setOnClickListener(v -> {
            ProfileAnalytics.logProfileAction(requireActivity(), "Ship Mates");
            startActivity(UserFriendsListActivity.getActivityStartIntent(getContext(), user));
        });
    }

    /**
     * The "no" button calls cancel, which fires the cancel listener just as a back press does.
     * Either way the add button goes back to checked. Only "yes" leaves it unchecked.
     */
    private void showRemoveNorreRelDialog(){
        new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.remove_ship_mate)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    showRemoveProgressDialog();
                    getPresenter().removeFriend();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> binding.userProfileAddNorreRelButton.setChecked(true))
                .show();
    }

    /**
     * The positive button sends a friend request instead of opening messages. Declining unchecks
     * the add button through the cancel listener.
     */
    private void showNoDmDialog(){
        new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.no_dm_message)
                .setPositiveButton(R.string.add_ship_mate, (dialog, which) -> {
                    showRequestProgressDialog();
                    getPresenter().requestFriend();

                    dialog.dismiss();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> binding.userProfileAddNorreRelButton.setChecked(false))
                .show();
    }

    private void showNoFriendRequestDialog(){
        new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.no_friend_request_message)
                .setPositiveButton(R.string.okay, (dialog, which) -> {
                    // Unchecks the add button that the tap had just turned on, since no request is
                    // sent.
                    binding.userProfileAddNorreRelButton.setChecked(false);
                    dialog.cancel();
                })
                .show();
    }

    /**
     * Reached after the block toggle turned on. Declining or backing out unchecks it through the
     * cancel listener.
     */
    private void showBlockUserDialog(User user) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.block_confirm_message)
                .setPositiveButton(R.string.block, (dialog, which) -> {
                    showBlockingDialog();
                    getPresenter().blockUser(user);
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> binding.blockUserButton.setChecked(false))
                .show();
    }

    /**
     * Reached after the block toggle turned off. Declining or backing out checks it again.
     */
    private void showUnblockUserDialog(User user) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.unblock_confirm_message)
                .setPositiveButton(R.string.unblock, (dialog, which) -> {
                    showUnblockingDialog();
                    getPresenter().unblockUser(user);
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> binding.blockUserButton.setChecked(true))
                .show();
    }

    /**
     * These progress dialogs stay open until showUserInfo hides them, or the base fragment does.
     */
    public void showRequestProgressDialog() {
        showProgressDialogFragment(getString(R.string.requesting));
    }

    public void showRemoveProgressDialog() {
        showProgressDialogFragment(getString(R.string.removing));
    }

    public void showBlockingDialog() {
        showProgressDialogFragment(getString(R.string.blocking));
    }

    public void showUnblockingDialog() {
        showProgressDialogFragment(getString(R.string.unblocking));
    }

    /**
     * A blocked user cannot stay a friend, so the add button is unchecked and the block toggle is
     * set on.
     */
    public void onUserBlocked() {
        NorreRelApp.onUserBlocked();

        binding.userProfileAddNorreRelButton.setChecked(false);
        binding.blockUserButton.setChecked(true);
    }

    /**
     * The block toggle was already unchecked by the tap that opened the unblock dialog, so only
     * the add button is reset here.
     */
    public void onUserUnblocked() {
        NorreRelApp.onUserBlocked();

        binding.userProfileAddNorreRelButton.setChecked(false);
    }

    private void hideLoyaltyBadgeViews(){
        binding.loyaltyBadgeHeaderView.setVisibility(View.GONE);
        binding.loyaltyBadgeButtonView.setVisibility(View.GONE);
    }

    private void showLoyaltyBadgeViews(LoyaltyBadge loyaltyBadge, int loyaltyPoints){
        // The layout transitions animate the badge views as they change from gone to visible.
        binding.body.setLayoutTransition(new LayoutTransition());
        binding.header.setLayoutTransition(new LayoutTransition());

        // The header and button views show the same icon and points. The button's name adds a
        // colon through the text_and_colon string.
        GlideUtil.loadLoyaltyBadgeIcon(loyaltyBadge.getIconUrl(), binding.loyaltyBadgeHeaderViewIcon);
        binding.loyaltyBadgeHeaderViewName.setText(loyaltyBadge.getName());
        binding.loyaltyBadgeHeaderViewPoints.setText(getString(R.string.x_loyalty_points, loyaltyPoints));

        GlideUtil.loadLoyaltyBadgeIcon(loyaltyBadge.getIconUrl(), binding.loyaltyBadgeButtonViewIcon);
        binding.loyaltyBadgeButtonViewName.setText(getString(R.string.text_and_colon, loyaltyBadge.getName()));
        binding.loyaltyBadgeButtonViewPoints.setText(getString(R.string.x_loyalty_points, loyaltyPoints));


        binding.loyaltyBadgeHeaderView.setVisibility(View.VISIBLE);
        binding.loyaltyBadgeButtonView.setVisibility(View.VISIBLE);
    }

    public void showFriendRequestSentToast(){
        showToast(getString(R.string.friend_request_sent));
    }

    /**
     * Uses the presenter's user rather than the arguments, so the screen opens with the fetched
     * data.
     */
    void startLoyaltyDetailActivity() {
        ProfileAnalytics.logProfileAction(requireActivity(), "Points");
        startActivity(LoyaltyDetailActivity.getActivityStartIntent(getContext(), getPresenter().getUser()));
    }

    void startUserPostsActivity() {
        ProfileAnalytics.logProfileAction(requireActivity(), "My Posts");
        startActivity(UserPostListActivity.getActivityStartIntent(getContext(), getPresenter().getUser()));
    }
}
