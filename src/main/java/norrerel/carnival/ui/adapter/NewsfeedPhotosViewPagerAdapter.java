/*
 * Pages through a horizontal set of newsfeed photos, one page per PhotoListItem, each page
 * inflated fresh and filled with the poster's header, the photo, the like and reply counts and the
 * action buttons. Every photo action goes to the Interactor with newsfeedListAdapterPos, the row
 * of the outer list this pager sits in, and the page position, so the host can find the item in
 * both lists. Liking updates the item and LikeUtil first, then tells the Interactor; when user
 * actions are refused the button is set back. getItemPosition returns POSITION_NONE, so any
 * notifyDataSetChanged rebuilds every page.
 */
package norrerel.carnival.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Locale;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

import norrerel.carnival.R;
import norrerel.carnival.databinding.NewsfeedPhotoItemBinding;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.custom.CheckableImageView;
import norrerel.carnival.utils.LikeUtil;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.glide.GlideUtil;

public class NewsfeedPhotosViewPagerAdapter extends PagerAdapter {

    /**
     * Held by reference; getCount reads its size each time, so the caller's edits need a
     * notifyDataSetChanged before the pager sees them.
     */
    private final ArrayList<PhotoListItem> photoListItems;
    private final Interactor interactor;
    /**
     * Row of the enclosing newsfeed list; fixed for this adapter and passed with each Interactor
     * call that names a photo.
     */
    private final int newsfeedListAdapterPos;

    public NewsfeedPhotosViewPagerAdapter(Interactor interactor, ArrayList<PhotoListItem> photoListItems,
                                          int newsfeedListAdapterPos) {
        this.photoListItems = photoListItems;
        this.interactor = interactor;
        this.newsfeedListAdapterPos = newsfeedListAdapterPos;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Make time string
        Instant instant = Instant.ofEpochSecond(photoListItems.get(position).getCreatedDateEpochSeconds());

        // Inflated without attaching; the root is added to container by hand at the end and
        // returned as the page key.
        NewsfeedPhotoItemBinding binding = NewsfeedPhotoItemBinding.inflate(
                LayoutInflater.from(interactor.getContext()), container, false);

        ImageView userPhoto = binding.userHeader.userPhoto;

        TextView username = binding.userHeader.username;

        TextView sourceText = binding.userHeader.sourceText;

        TextView sinceSubmittedTime = binding.userHeader.sinceSubmittedTime;

        ImageView photo = binding.photo;

        CheckableImageView likeButton = binding.likeButton;

        TextView likeCount = binding.likeCount;

        ImageButton replyButton = binding.replyButton;

        TextView replyCount = binding.replyCount;

        ImageButton shareButton = binding.shareButton;

        ImageButton deleteButton = binding.deleteButton;

        ImageButton flagButton = binding.flagButton;

        final PhotoListItem item = photoListItems.get(position);
        final Photo photoData = item.getPhoto();
        final User user = item.getUser();

        username.setText(user.getUsername());

        GlideUtil.loadUserPhoto(user.getUserPhotoURL(), userPhoto);

        GlideUtil.loadImageUrl(item.getPhoto().getScaledUrl(), photo);

        sinceSubmittedTime.setText(ThreeTenUtils.getDateDifferenceText(
                instant.atZone(ZoneId.systemDefault())));

        // The LikeUtil lookup by photo id is applied second, so it decides the shown state over
        // item.hasLiked().
        likeButton.setCheckedSilently(item.hasLiked());

        likeButton.setCheckedSilently(LikeUtil.isLiked(photoData.getId()));

        // A count of zero hides the label rather than showing 0; the number is formatted with the
        // device locale.
        if (photoData.getLikesCount() > 0) {
            likeCount.setText(String.format(
                    Locale.getDefault(), "%d", photoData.getLikesCount()));
            likeCount.setVisibility(View.VISIBLE);
        } else {
            likeCount.setVisibility(View.GONE);
        }

        if (photoData.getCommentsCount() > 0) {
            replyCount.setText(String.format(
                    Locale.getDefault(), "%d", photoData.getCommentsCount()));
            replyCount.setVisibility(View.VISIBLE);
        } else {
            replyCount.setVisibility(View.GONE);
        }

        // Own photos offer delete and others' photos offer flag, so exactly one of the two buttons
        // shows.
        if (user.getId() == User.CurrentUser.getUserId()) {
            deleteButton.setVisibility(View.VISIBLE);
            flagButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.GONE);
            flagButton.setVisibility(View.VISIBLE);
        }

        // A ship takes precedence over a port when both are set; the string gets the button colour
        // and the name and is parsed as HTML, and a tap opens the ship or port by slug and name.
        if (item.getCruiseShip() != null) {
            CruiseShip cruiseShip = item.getCruiseShip();
            sourceText.setText(Html.fromHtml(sourceText.getContext().getString(R.string.added_photo_of,
                    ContextCompat.getColor(sourceText.getContext(), R.color.blue_button),
                    (cruiseShip.getName()))));
            sourceText.setOnClickListener(
                    v -> interactor.startShipDetailActivity(
                            cruiseShip.getSlug(),
                            cruiseShip.getName()));
            sourceText.setVisibility(View.VISIBLE);
        } else if (item.getPort() != null) {
            Port port = item.getPort();
            sourceText.setText(Html.fromHtml(sourceText.getContext().getString(R.string.added_photo_of,
                    ContextCompat.getColor(sourceText.getContext(), R.color.blue_button),
                    port.getName())));
            sourceText.setOnClickListener(
                    v -> interactor.startPortDetailActivity(
                            port.getSlug(),
                            port.getName()));
            sourceText.setVisibility(View.VISIBLE);
        } else {
            sourceText.setVisibility(View.GONE);
        }

        View.OnClickListener onProfileClickListener =
                v -> interactor.startProfileActivity(user);

        username.setOnClickListener(onProfileClickListener);

        userPhoto.setOnClickListener(onProfileClickListener);

        // When canPerformUserAction is false the toggle is reverted with setChecked and no like or
        // unlike is recorded.
        likeButton.setOnCheckedChangeListener((button, isChecked) -> {
            if (interactor.canPerformUserAction()) {
                if (isChecked) {
                    LikeUtil.like(photoData.getId());
                    // The label is re-read from photoData after item.likePhoto, so it shows the
                    // count as the item left it.
                    item.likePhoto();
                    final String likes = String.format(
                            Locale.getDefault(), "%d", photoData.getLikesCount());
                    likeCount.setText(likes);
                    likeCount.setVisibility(View.VISIBLE);
                    interactor.likePhoto(newsfeedListAdapterPos, position, item);
                } else {
                    LikeUtil.unlike(photoData.getId());
                    item.unlikePhoto();
                    // An unlike that brings the count to zero hides the label, the same rule as at
                    // first bind.
                    if (photoData.getLikesCount() == 0) {
                        likeCount.setVisibility(View.GONE);
                    } else {
                        likeCount.setText(String.format(
                                Locale.getDefault(), "%d", photoData.getLikesCount()));
                    }
                    interactor.unlikePhoto(newsfeedListAdapterPos, position, item);
                }
            } else {
                likeButton.setChecked(!isChecked);
            }
        });

        replyButton.setOnClickListener(v ->
                interactor.startPhotoCommentActivity(newsfeedListAdapterPos, position, item));

        flagButton.setOnClickListener(v ->
                interactor.showFlagPhotoConfirmDialog(newsfeedListAdapterPos, position));

        deleteButton.setOnClickListener(v ->
                interactor.showDeletePhotoConfirmDialog(newsfeedListAdapterPos, position));

        shareButton.setOnClickListener(v -> {
            // A new menu is built on each tap, anchored to the share button; handled entries
            // return true and unknown ids return false. The twitter and other entries both go to
            // shareViaOtherApps.
            PopupMenu shareMenu = new PopupMenu(interactor.getContext(), v);
            shareMenu.inflate(R.menu.share);
            shareMenu.setOnMenuItemClickListener(menuItem -> {
                switch (menuItem.getItemId()) {
                    case R.id.share_facebook:
                        interactor.shareViaFacebook(item);
                        return true;
                    case R.id.share_twitter:
                        interactor.shareViaOtherApps(item);
                        return true;
                    case R.id.share_email:
                        interactor.shareViaEmail(item);
                        return true;
                    case R.id.share_other:
                        interactor.shareViaOtherApps(item);
                        return true;
                    default:
                        return false;
                }
            });
            shareMenu.show();
        });

        photo.setOnClickListener(
                v -> interactor.startPhotoDetailActivity(newsfeedListAdapterPos, position));

        // The same root view is added to container and returned; isViewFromObject matches by
        // identity and destroyItem removes that object.
        container.addView(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.photoListItems.size();
    }

    @Override
    public float getPageWidth(int position) {
        // With several photos each page takes 90% of the width, so the next page shows at the
        // edge; a single photo fills the pager.
        return getCount() > 1 ? 0.9f : 1f;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    /**
     * getContext supplies the context used to inflate pages and to build the share menu.
     */
    public interface Interactor {
        void shareViaEmail(PhotoListItem item);

        void shareViaFacebook(PhotoListItem item);

        void shareViaOtherApps(PhotoListItem item);

        void startPhotoDetailActivity(int newsfeedListAdapterPos, int position);

        void startPhotoCommentActivity(int newsfeedListAdapterPos, int position, PhotoListItem item);

        Context getContext();

        void showFlagPhotoConfirmDialog(int newsfeedListAdapterPos, int position);

        void showDeletePhotoConfirmDialog(int newsfeedListAdapterPos, int position);

        void likePhoto(int newsfeedListAdapterPos, int position, PhotoListItem item);

        void unlikePhoto(int newsfeedListAdapterPos, int position, PhotoListItem item);

        boolean canPerformUserAction();

        void startProfileActivity(User user);

        void startShipDetailActivity(String slug, String name);

        void startPortDetailActivity(String slug, String name);
    }
}
