/*
 * Shows a swipeable pager of photo list items, with an info panel under the selected photo for
 * liking, commenting, sharing, subscribing, flagging, blocking or deleting it. Subclasses supply
 * the list through setPhotos and decide how a view is logged and which category the comment screen
 * receives. A page selection stores its index in currentPos and redraws the panel through
 * setPhotoInfo, which rebinds every button to that item. Like, subscribe, flag, block and delete
 * change the adapter before calling the presenter. Closing through finish or onUserBlocked hands
 * the caller either the current position or a flag saying the list emptied.
 */
package norrerel.carnival.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.databinding.PhotoDetailActivityBinding;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.PhotoListItemPagerAdapter;
import norrerel.carnival.ui.presenter.PhotoDetailActivityPresenter;
import norrerel.carnival.ui.view.AllPhotosDetailActivity;
import norrerel.carnival.ui.view.PhotoDetailPhotoCommentActivity;
import norrerel.carnival.ui.view.ProfileActivity;
import norrerel.carnival.utils.EmailUtil;
import norrerel.carnival.utils.FacebookUtils;
import norrerel.carnival.utils.ShareUtils;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.glide.GlideUtil;

import timber.log.Timber;

public abstract class PhotoDetailActivity<PresenterType extends PhotoDetailActivityPresenter> extends BaseActivity<PresenterType> implements ViewPager.OnPageChangeListener, PhotoListItemPagerAdapter.Interactor {

    /**
     * Extra keys for launching this screen; of these, only REVIEW_ID_ARG and CURR_POS_ARG are
     * written here, by getActivityStartIntent.
     */
    protected static final String PHOTO_LIST_ID_ARG = "PHOTO_LIST_ID_ARG";

    protected static final String REVIEW_ID_ARG = "REVIEW_ARG";

    protected static final String CURR_POS_ARG = "CURR_POS_ARG";

    /**
     * Matched in onActivityResult to pick up the updated photo returned by the comment screen.
     */
    protected static final int REQUEST_CODE_PHOTO_COMMENT = 1;

    public PhotoDetailActivityBinding binding;

    @State
    int currentPos;

    @State
    boolean hasSubmittedAnalytics;

    /**
     * Null until the first setPhotos call, so code that can run before photos load must check it,
     * as onActivityResult and setResult do.
     */
    private PhotoListItemPagerAdapter photoPagerAdapter;

    /**
     * Result extra keys written by setResult and setBlockedResult for the calling screen.
     */
    public static final String CURR_POS_RESULT_ARG = "CURR_POS_RESULT_ARG";

    public static final String LAST_PHOTO_DELETED_ARG = "LAST_PHOTO_DELETED_ARG";

    public static final String USER_BLOCKED_FLAG = "USER_BLOCKED_FLAG";

    /**
     * Always targets AllPhotosDetailActivity, whichever subclass calls it, passing the review id
     * and the page to open on.
     */
    public static Intent getActivityStartIntent(Context context, long reviewId, int currentPos) {
        Intent intent = new Intent(context, AllPhotosDetailActivity.class);
        intent.putExtra(REVIEW_ID_ARG, reviewId);
        intent.putExtra(CURR_POS_ARG, currentPos);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PhotoDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Goes through this class's finish override, so the caller still receives the position
        // result.
        binding.photoDetailBack.setOnClickListener(view -> finish());
        binding.photoDetailViewpager.addOnPageChangeListener(this);
        binding.photoDetailViewpager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.half_margin));
        // Kept hidden until setPhotos has data to fill it.
        binding.photoDetailInfoView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO_COMMENT:
                    Photo photo = data.getParcelableExtra("PHOTO_RESULT_ARG");
                    // The user may have swiped away while commenting, so the counts are refreshed
                    // only when the returned photo's id matches the photo now on screen; the info
                    // panel is shared by all pages.
                    int currentPhotoPosition = binding.photoDetailViewpager.getCurrentItem();
                    if (photoPagerAdapter != null) {
                        // only update if we are on the same page
                        Photo currentPhoto = photoPagerAdapter.getPhotoAtPosition(currentPhotoPosition).getPhoto();
                        if (currentPhoto.getId().equals(photo.getId())) {
                            setCommentsAndLikesCount(photo);
                        }
                    }
                    break;
            }
        }
    }

    //region OnPageChangeListener
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Any scroll movement clears the flag, so setPhotoInfo logs the next page it draws.
        hasSubmittedAnalytics = false;
    }

    @Override
    public void onPageSelected(int position) {
        Timber.d( "<<<>>> onPageSelected position: %s", position);
        // The position is stored before drawing because replacePhotoListItem compares against
        // currentPos to decide whether to redraw.
        setCurrentPos(position);
        setPhotoInfo(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    //endregion

    //region Interactor impl
    @Override
    public LayoutInflater getLayoutInflater() {
        // Handed to the pager adapter through the Interactor interface, and also used by onCreate
        // to inflate the binding.
        return LayoutInflater.from(this);
    }

    @Override
    public void onPhotoClicked() {
        // Tapping the photo toggles the info panel between shown and gone.
        if (binding.photoDetailInfoView.getVisibility() == View.VISIBLE) {
            binding.photoDetailInfoView.setVisibility(View.GONE);
        } else {
            binding.photoDetailInfoView.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    //region Overrides
    @Override
    public void finish() {
        // The result must be set before super.finish for the caller to see it; onUserBlocked
        // bypasses this override to keep its own result.
        setResult();
        super.finish();
    }
    //endregion

    //region Photo Display
    public void setPhotos(List<PhotoListItem> photos) {
        binding.photoDetailProgressBar.setVisibility(View.GONE);
        // On the first call the adapter is created and the pager jumps to currentPos, which may be
        // a value restored after recreation.
        if (photoPagerAdapter == null) {
            Timber.d( "<<<>>> position in setPhotos " + currentPos);
            photoPagerAdapter = new PhotoListItemPagerAdapter(this, photos);
            binding.photoDetailViewpager.setAdapter(photoPagerAdapter);
            binding.photoDetailViewpager.setCurrentItem(currentPos);
            // Called directly because the pager sends no selection callback when the requested
            // item is already current, as with currentPos 0 on a new adapter; without it the panel
            // would stay empty.
            onPageSelected(currentPos);
            binding.photoDetailInfoView.setVisibility(View.VISIBLE);
        } else {
            // Later calls swap the data in place and redraw the panel for the same index without
            // moving the pager.
            photoPagerAdapter.setPhotos(photos);
            onPageSelected(currentPos);
        }
    }

    /**
     * Displays a photos info details & click actions below a large version of the photo
     *
     * @param position photo to display photo info details
     */
    protected void setPhotoInfo(int position) {
        // Each call rebinds every click listener to this position and item, so a redraw after an
        // edit leaves the buttons acting on the updated object.
        PhotoListItem photoItem = photoPagerAdapter.getPhotoAtPosition(position);
        final Photo photo = photoItem.getPhoto();
        final User user = photoItem.getUser();
        Timber.d( "<<<>>> setPhotoInfo pic ID: %s", photo.getContentUrl());
        // Logs at most once per page arrival; only onPageScrolled resets the flag.
        if (!hasSubmittedAnalytics) {
            logViewPhoto(photoItem);
            hasSubmittedAnalytics = true;
        }
        // The delete icon appears only when the photo owner's id equals the signed-in user's id.
        if (user != null && user.getId() == User.CurrentUser.getUserId()) {
            // show the edit icon (trash can)
            binding.photoDetailEdit.setVisibility(View.VISIBLE);
            binding.photoDetailEdit.setOnClickListener(view -> showDeleteConfirmDialog(position));
        } else {
            // hide trash can
            binding.photoDetailEdit.setVisibility(View.GONE);
        }
        // title
        if (!TextUtils.isEmpty(photo.getTitle())) {
            binding.photoDetailTitle.setText(photo.getTitle());
        } else {
            binding.photoDetailTitle.setText("");
        }
        // user & profile link
        binding.photoUser.setText(user.getUsername());
        GlideUtil.loadUserPhoto(user.getUserPhotoURL(), binding.photoUserPhoto);
        // One listener serves both the username and the avatar, opening that user's profile.
        View.OnClickListener profileClickListener = (view) -> {
            Intent profileIntent = ProfileActivity.getActivityStartIntent(this, user);
            startActivity(profileIntent);
        };
        binding.photoUser.setOnClickListener(profileClickListener);
        binding.photoUserPhoto.setOnClickListener(profileClickListener);
        // "tags", cruise, ship, cabin, etc.
        String tagText = "";
        if (photoItem.getCruiseShip() != null) {
            tagText += photoItem.getCruiseShip().getName();
            if (photoItem.getVenue() != null) {
                tagText += ", " + photoItem.getVenue().getName();
            }
            if (!TextUtils.isEmpty(photoItem.getPhoto().getCabinNumber())) {
                tagText += ", " + getString(R.string.cabin_num_x, photoItem.getPhoto().getCabinNumber());
            }
        }
        if (photoItem.getPort() != null) {
            if (!tagText.isEmpty()) {
                tagText += "; " + photoItem.getPort().getName();
            } else {
                tagText = photoItem.getPort().getName();
            }
        }
        // The tag line collapses completely when nothing was collected.
        if (!tagText.isEmpty()) {
            binding.photoTags.setText(tagText);
            binding.photoTags.setVisibility(View.VISIBLE);
        } else {
            binding.photoTags.setVisibility(View.GONE);
        }
        // likes, comments
        setCommentsAndLikesCount(photo);
        binding.photoCommentsCount.setOnClickListener(view -> startPhotoCommentActivity(photoItem, false));
        // time
        binding.photoUploadedDate.setText(ThreeTenUtils.getDateDifferenceText(photo.getUploadedDate()));
        //region like button
        binding.photoLikeButton.setCheckedSilently(photoItem.hasLiked());
        binding.photoLikeButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // When the action is refused, the button is flipped back to its prior state.
            if (canPerformUserAction()) {
                if (isChecked) {
                    // The item is changed locally and the page redrawn before the presenter
                    // request, so the panel shows the change at once.
                    photoItem.likePhoto();
                    replacePhotoListItem(position, photoItem);
                    getPresenter().likePhoto(position, photoItem);
                } else {
                    photoItem.unlikePhoto();
                    replacePhotoListItem(position, photoItem);
                    getPresenter().unlikePhoto(position, photoItem);
                }
            } else {
                binding.photoLikeButton.setChecked(!isChecked);
            }
        });
        //endregion
        binding.photoCommentButton.setOnClickListener(view -> startPhotoCommentActivity(photoItem, true));
        binding.photoShareButton.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(PhotoDetailActivity.this, view);
            popupMenu.inflate(R.menu.share);
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.share_email:
                        EmailUtil.sharePhoto(PhotoDetailActivity.this, photoItem);
                        return true;
                    case R.id.share_facebook:
                        FacebookUtils.sharePhoto(PhotoDetailActivity.this, photoItem);
                        return true;
                    case R.id.share_twitter:
                    // Twitter and the generic option both go through the same ShareUtils call.
                    case R.id.share_other:
                        ShareUtils.sharePhoto(PhotoDetailActivity.this, photoItem);
                        return true;
                    default:
                        return false;
                }
            });
            popupMenu.show();
        });
        binding.photoMoreButton.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(PhotoDetailActivity.this, view);
            popupMenu.inflate(R.menu.more_menu);
            // Only the option that would change the current subscription state is shown.
            if (photoItem.hasSubscribed()) {
                popupMenu.getMenu().findItem(R.id.turn_notifications_off).setVisible(true);
                popupMenu.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);
            } else {
                popupMenu.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
                popupMenu.getMenu().findItem(R.id.turn_notifications_on).setVisible(true);
            }
            // check the current user against the photo user
            if (photoItem.getUser().getId() == User.CurrentUser.getUserId()) {
                // no flag or block options for the user's own photos
                popupMenu.getMenu().findItem(R.id.flag).setVisible(false);
                popupMenu.getMenu().findItem(R.id.flag_and_block_user).setVisible(false);
                popupMenu.getMenu().findItem(R.id.block_user).setVisible(false);
            } else {
                // show flag and block options for other users' photos
                popupMenu.getMenu().findItem(R.id.flag).setVisible(true);
                popupMenu.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
                popupMenu.getMenu().findItem(R.id.block_user).setVisible(true);
            }
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.flag:
                        showFlagConfirmDialog(position);
                        return true;
                    case R.id.block_user:
                        showBlockConfirmDialog(position);
                        return true;
                    case R.id.flag_and_block_user:
                        showFlagAndBlockConfirmDialog(position);
                        return true;
                    case R.id.turn_notifications_on:
                        // The subscription flag is flipped locally and redrawn before the
                        // presenter call, as in the like flow.
                        photoItem.setSubscribed(true);
                        replacePhotoListItem(position, photoItem);
                        getPresenter().addSubscription(position, photoItem);
                        return true;
                    case R.id.turn_notifications_off:
                        photoItem.setSubscribed(false);
                        replacePhotoListItem(position, photoItem);
                        getPresenter().deleteSubscription(position, photoItem);
                        return true;
                    default:
                        return false;
                }
            });
            popupMenu.show();
        });
    }

    private void setCommentsAndLikesCount(Photo photo) {
        int commentCount = photo.getCommentsCount();
        int likeCount = photo.getLikesCount();
        // A count below 1 hides the number with INVISIBLE, which keeps its space in the layout; 0
        // comments show nothing, while 3 shows "3".
        if (commentCount < 1) {
            binding.photoCommentsCount.setVisibility(View.INVISIBLE);
        } else {
            binding.photoCommentsCount.setVisibility(View.VISIBLE);
            binding.photoCommentsCount.setText(String.valueOf(commentCount));
        }
        if (likeCount < 1) {
            binding.photoLikesCount.setVisibility(View.INVISIBLE);
        } else {
            binding.photoLikesCount.setVisibility(View.VISIBLE);
            binding.photoLikesCount.setText(String.valueOf(likeCount));
        }
    }

    public void startPhotoCommentActivity(PhotoListItem photo, boolean openKeyboard) {
        // The result comes back to onActivityResult under REQUEST_CODE_PHOTO_COMMENT.
        Intent intent = PhotoDetailPhotoCommentActivity.getActivityStartIntent(this, photo, openKeyboard, getPhotoListCategory());
        startActivityForResult(intent, REQUEST_CODE_PHOTO_COMMENT);
    }

    public void replacePhotoListItem(int position, PhotoListItem photo) {
        // Redraws only when the changed index is the page on screen; other pages pick up the
        // change when they are next selected.
        photoPagerAdapter.replacePhoto(position, photo);
        if (currentPos == position) {
            setPhotoInfo(position);
        }
    }
    //endregion

    //region Dialogs
    public void showFlagConfirmDialog(int position) {
        new AlertDialog.Builder(PhotoDetailActivity.this)
                .setTitle(String.format(getString(R.string.flag_confirm_dialog_title), getString(R.string.photo)))
                .setMessage(getString(R.string.flag_confirm_dialog_message))
                .setPositiveButton(R.string.flag, (dialog, which) -> {
                    if (canPerformUserAction()) {
                        // The photo leaves the pager before the flag request is sent.
                        PhotoListItem photo = removePhotoListItem(position);
                        getPresenter().flagPhoto(photo.getPhoto());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void showBlockConfirmDialog(int position) {
        new AlertDialog.Builder(PhotoDetailActivity.this)
                .setTitle(getString(R.string.block_user_confirm_title))
                .setMessage(getString(R.string.block_user_confirm_message))
                .setPositiveButton(R.string.block, (dialog, which) -> {
                    if (canPerformUserAction()) {
                        // After the block request, every row in the local photos table owned by
                        // that user is deleted.
                        PhotoListItem pli = removePhotoListItem(position);
                        User user = pli.getUser();
                        getPresenter().blockUser(user);
                        clearUserPhotos(user);
                    }
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void clearUserPhotos(User user) {
        // Runs synchronously on the calling thread, here the dialog's click callback, deleting by
        // user_id.
        DatabaseModule.getStorIOSQLite()
                .delete()
                .byQuery(DeleteQuery.builder()
                        .table("photos")
                        .where("user_id = ?")
                        .whereArgs(user.getId())
                        .build())
                .prepare()
                .executeAsBlocking();
    }

    public void showFlagAndBlockConfirmDialog(int position) {
        new AlertDialog.Builder(PhotoDetailActivity.this)
                .setTitle(getString(R.string.flag_and_block_confirm_title))
                .setMessage(getString(R.string.flag_and_block_confirm_message))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    if (canPerformUserAction()) {
                        // Unlike flag or block on their own, this path leaves the photo in the
                        // pager and passes the user and photo at that index to the presenter.
                        User user = getAdapter().getPhotoAtPosition(position).getUser();
                        Photo photo = getAdapter().getPhotoListItems().get(position).getPhoto();
                        getPresenter()
                                .flagAndBlockUser(user, photo);
                    }
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void showDeleteConfirmDialog(int position) {
        new AlertDialog.Builder(PhotoDetailActivity.this)
                .setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.photo)))
                .setMessage(getString(R.string.delete_confirm_dialog_message))
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    if (canPerformUserAction()) {
                        // Removed from the pager first, then deleted through the presenter.
                        PhotoListItem photo = removePhotoListItem(position);
                        getPresenter().deletePhoto(photo.getPhoto());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Removes the photo from the pager adapter and selects a neighbouring page
     *
     * @param position adapter position of the photo to remove
     * @return The photo that was removed from the adapter list
     */
    protected PhotoListItem removePhotoListItem(int position) {
        // After removal the count is one lower, so a position equal to the new count means the
        // last item was removed. With 3 photos, removing index 2 leaves count 2 and selects index
        // 1; removing index 0 selects index 0, now the former second photo; removing the only
        // photo gives 0 == 0 and finishes, and setResult then reports LAST_PHOTO_DELETED_ARG.
        PhotoListItem photoItem = photoPagerAdapter.removePhoto(position);
        if (position == photoPagerAdapter.getCount()) {
            // deleted the last photo in the list
            if (position == 0) {
                // this was the last photo in the list!
                finish();
            } else {
                // select previous photo
                onPageSelected(position - 1);
            }
        } else {
            // select the photo that came after the removed
            onPageSelected(position);
        }
        // The removed item is still returned after finish, so callers can pass its photo or user
        // to the presenter.
        return photoItem;
    }
    //endregion

    //region getters/setters

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public PhotoListItemPagerAdapter getAdapter() {
        return photoPagerAdapter;
    }
    //endregion

    public void onUserBlocked() {
        // Calls super.finish rather than finish, so setResult does not overwrite the blocked
        // result set just before.
        NorreRelApp.onUserBlocked();
        setBlockedResult();
        super.finish();
    }

    protected void setBlockedResult() {
        Intent data = new Intent();
        // An empty adapter means every photo was removed; a null adapter, before photos load,
        // falls through to reporting currentPos.
        if (photoPagerAdapter != null && photoPagerAdapter.getCount() == 0) {
            data.putExtra(LAST_PHOTO_DELETED_ARG, true);
        } else {
            data.putExtra(CURR_POS_RESULT_ARG, currentPos);
        }
        // Added in both cases, on top of what setResult would send.
        data.putExtra(USER_BLOCKED_FLAG, true);
        setResult(Activity.RESULT_OK, data);
    }

    protected void setResult() {
        Intent data = new Intent();
        // Always returns RESULT_OK with exactly one of the two extras, so the caller gets either
        // the final position or the emptied flag.
        if (photoPagerAdapter != null && photoPagerAdapter.getCount() == 0) {
            data.putExtra(LAST_PHOTO_DELETED_ARG, true);
        } else {
            data.putExtra(CURR_POS_RESULT_ARG, currentPos);
        }
        setResult(Activity.RESULT_OK, data);
    }

    public void onNotificationPrefsChanged(String tag, boolean isSubscribed) {
        // The tag is first wrapped in the users_photo_lowercase text, and that phrase goes into
        // the added or removed subscription toast.
        String userPhotosTag = getString(R.string.users_photo_lowercase, tag);
        if (isSubscribed) {
            showToast(getString(R.string.snackbar_added_subscription, userPhotosTag));
        } else {
            showToast(getString(R.string.snackbar_deleted_subscription, userPhotosTag));
        }
    }

    /**
     * Called from setPhotoInfo once per page arrival, gated by hasSubmittedAnalytics.
     */
    protected abstract void logViewPhoto(PhotoListItem photoItem);

    /**
     * Passed to the comment screen on each launch from startPhotoCommentActivity.
     */
    protected abstract String getPhotoListCategory();
}
