/*
 * Builds the pages of a horizontally paged photo carousel for one newsfeed entry. instantiateItem
 * inflates a binding for each page, fills it from the PhotoListItem at that page index, and wires
 * every user action to report back with the pair (newsfeedItemsIndex, page index). Navigation and
 * dialogs go through ViewInteractor, while like and share actions go through PresenterInteractor.
 * Pages are added to and removed from the container directly, and the page view itself serves as
 * the key object.
 */
package norrerel.carnival.features.newsfeed.adapter;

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
     * Actions that change or publish data; each one receives the entry's index in the newsfeed
     * list and the page index inside this carousel.
     */
    public interface PresenterInteractor {
        void updateLike(int newsfeedItemsIndex, int adapterPosition, boolean hasLiked);
        void shareViaFacebook(int newsfeedItemsIndex, final int adapterPosition);
        void shareViaTwitter(int newsfeedItemsIndex, int adapterPosition);
        void shareViaEmail(int newsfeedItemsIndex, final int adapterPosition);
        void shareViaOtherApps(int newsfeedItemsIndex, final int adapterPosition);
    }

    /**
     * UI-side hooks: supplies the Context used for inflation and popups, gates some moderation
     * actions through canPerformUserAction, and opens screens or dialogs.
     */
    public interface ViewInteractor {
        Context getContext();
        boolean canPerformUserAction();
        void startPhotoDetailActivity(int newsfeedItemsIndex, int adapterPosition);
        void startPhotoCommentActivity(int newsfeedItemsIndex, int adapterPosition);
        void showFlagAndBlockPhotoDialog(int newsfeedItemsIndex, int adapterPosition);
        void showFlagPhotoDialog(int newsfeedItemsIndex, int adapterPosition);
        void showBlockUserDialog(int newsfeedItemsIndex, int adapterPosition);
        void showDeletePhotoDialog(int newsfeedItemsIndex, int adapterPosition);
        void startProfileActivity(User user);
        void startPortDetailActivity(String portSlug, String portName);
        void startShipDetailActivity(String shipSlug, String shipName);
    }

    private final ArrayList<PhotoListItem> photoListItems;
    /**
     * Fixed index of the owning newsfeed entry, passed unchanged with every callback so the page
     * can be tied back to its entry.
     */
    private final int newsfeedItemsIndex;

    private final ViewInteractor viewInteractor;
    private final PresenterInteractor presenterInteractor;

    public NewsfeedPhotosViewPagerAdapter(ArrayList<PhotoListItem> photoListItems,
                                          int newsfeedItemsIndex,
                                          ViewInteractor viewInteractor,
                                          PresenterInteractor presenterInteractor) {
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // alter the pages or getCount until a new adapter is built.
        this.photoListItems = new ArrayList<>(photoListItems);
        this.newsfeedItemsIndex = newsfeedItemsIndex;

        this.viewInteractor = viewInteractor;
        this.presenterInteractor = presenterInteractor;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int currentPageIndex) {
        // Creation time is stored as epoch seconds and is shown below as relative text in the
        // device's default time zone.
        Instant dateTime = Instant.ofEpochSecond(photoListItems.get(currentPageIndex).getCreatedDateEpochSeconds());

        // Inflated without a parent; the root is attached by container.addView at the end of this
        // method.
        NewsfeedPhotoItemBinding binding = NewsfeedPhotoItemBinding.inflate(LayoutInflater.from(viewInteractor.getContext()));

        ImageView userPhoto = binding.userHeader.userPhoto;
        TextView username = binding.userHeader.username;
        TextView sinceSubmittedTime = binding.userHeader.sinceSubmittedTime;
        TextView sourceText = binding.userHeader.sourceText;

        ImageView photo = binding.photo;
        CheckableImageView likeButton = binding.likeButton;
        TextView likeCount = binding.likeCount;
        ImageButton commentButton = binding.replyButton;
        TextView commentCount = binding.replyCount;
        ImageButton shareButton = binding.shareButton;
        ImageButton deleteButton = binding.deleteButton;
        ImageButton flagAndBlock = binding.flagButton;

        PhotoListItem photoListItem = photoListItems.get(currentPageIndex);
        Photo currentPhoto = photoListItem.getPhoto();
        User photoUser = photoListItem.getUser();

        username.setText(photoUser.getUsername());
        GlideUtil.loadUserPhoto(photoUser.getUserPhotoURL(), userPhoto);

        GlideUtil.loadImageUrl(photoListItem.getPhoto().getScaledUrl(), photo);

        sinceSubmittedTime.setText(ThreeTenUtils.getDateDifferenceText(dateTime.atZone(ZoneId.systemDefault())));

        // Both calls run before the change listener is attached below, so binding the state never
        // triggers updateLike. The later call decides the state shown, which comes from LikeUtil
        // for this photo id.
        likeButton.setCheckedSilently(photoListItem.hasLiked());
        likeButton.setCheckedSilently(LikeUtil.isLiked(currentPhoto.getId()));

        // Counts show only when positive; zero or less hides the label with GONE, so it takes no
        // space.
        if (currentPhoto.getLikesCount() > 0) {
            likeCount.setText(String.format(Locale.getDefault(), "%d", currentPhoto.getLikesCount()));
            likeCount.setVisibility(View.VISIBLE);
        } else {
            likeCount.setVisibility(View.GONE);
        }

        if (currentPhoto.getCommentsCount() > 0) {
            commentCount.setText(String.format(Locale.getDefault(), "%d", currentPhoto.getCommentsCount()));
            commentCount.setVisibility(View.VISIBLE);
        } else {
            commentCount.setVisibility(View.GONE);
        }

        // The photo's owner, matched by user id against the current user, sees only the delete
        // button; everyone else sees only the flag button.
        if (photoUser.getId().longValue() == User.CurrentUser.getUserId()) {
            deleteButton.setVisibility(View.VISIBLE);
            flagAndBlock.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.GONE);
            flagAndBlock.setVisibility(View.VISIBLE);
        }

        // A cruise ship takes priority over a port when both are set. With neither, the source
        // line is hidden and this call gives it no click listener.
        if (photoListItem.getCruiseShip() != null) {
            CruiseShip cruiseShip = photoListItem.getCruiseShip();

            // The string resource gets the color int and the place name as format arguments, and
            // the result is parsed with Html.fromHtml.
            sourceText.setText(Html.fromHtml(sourceText.getContext().getString(R.string.added_photo_of,
                    ContextCompat.getColor(sourceText.getContext(), R.color.blue_button),
                    cruiseShip.getName())));
            sourceText.setOnClickListener(v -> viewInteractor.startShipDetailActivity(cruiseShip.getSlug(),
                    cruiseShip.getName()));

            sourceText.setVisibility(View.VISIBLE);
        } else if (photoListItem.getPort() != null) {
            Port port = photoListItem.getPort();

            sourceText.setText(Html.fromHtml(sourceText.getContext().getString(R.string.added_photo_of,
                    ContextCompat.getColor(sourceText.getContext(), R.color.blue_button),
                    port.getName())));
            sourceText.setOnClickListener(v -> viewInteractor.startPortDetailActivity(port.getSlug(), port.getName()));

            sourceText.setVisibility(View.VISIBLE);
        } else {
            sourceText.setVisibility(View.GONE);
        }

        View.OnClickListener userOnClickListener = v -> viewInteractor.startProfileActivity(photoUser);
        username.setOnClickListener(userOnClickListener);
        userPhoto.setOnClickListener(userOnClickListener);

        // currentPageIndex is captured per page and passed in the adapterPosition slot, as in
        // every callback below.
        likeButton.setOnCheckedChangeListener((buttonView, isChecked) -> presenterInteractor.updateLike(newsfeedItemsIndex,
                currentPageIndex,
                isChecked));

        commentButton.setOnClickListener(v -> viewInteractor.startPhotoCommentActivity(newsfeedItemsIndex,
                currentPageIndex));

        flagAndBlock.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(flagAndBlock.getContext(), v);
            popupMenu.inflate(R.menu.more_menu);

            // The shared more menu is trimmed to its moderation items: the notification toggles
            // are hidden, and flag-and-block, flag and block are shown.
            popupMenu.getMenu().findItem(R.id.turn_notifications_off).setVisible(false);
            popupMenu.getMenu().findItem(R.id.turn_notifications_on).setVisible(false);

            popupMenu.getMenu().findItem(R.id.flag_and_block_user).setVisible(true);
            popupMenu.getMenu().findItem(R.id.flag).setVisible(true);
            popupMenu.getMenu().findItem(R.id.block_user).setVisible(true);

            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    // Flag-and-block and block open their dialogs only when canPerformUserAction
                    // returns true, while flag always opens. In every case the click is reported
                    // as handled.
                    case R.id.flag_and_block_user:
                        if (viewInteractor.canPerformUserAction()) {
                            viewInteractor.showFlagAndBlockPhotoDialog(newsfeedItemsIndex,
                                    currentPageIndex);
                        }
                        return true;
                    case R.id.flag:
                        viewInteractor.showFlagPhotoDialog(newsfeedItemsIndex,
                                currentPageIndex);
                        return true;
                    case R.id.block_user:
                        if (viewInteractor.canPerformUserAction()) {
                            viewInteractor.showBlockUserDialog(newsfeedItemsIndex,
                                    currentPageIndex);
                        }
                        return true;
                    // Any other item falls through to return false, leaving it unhandled.
                    default:
                        break;
                }

                return false;
            });

            popupMenu.show();
        });

        deleteButton.setOnClickListener(v -> viewInteractor.showDeletePhotoDialog(newsfeedItemsIndex,
                currentPageIndex));

        shareButton.setOnClickListener(v -> {
            // Builds the popup with the interactor's Context rather than the button's, unlike the
            // flag menu. Each share target forwards to the presenter with the same two indices.
            PopupMenu popupMenu = new PopupMenu(viewInteractor.getContext(), v);
            popupMenu.inflate(R.menu.share);
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.share_facebook:
                        presenterInteractor.shareViaFacebook(newsfeedItemsIndex,
                                currentPageIndex);
                        return true;
                    case R.id.share_twitter:
                        presenterInteractor.shareViaTwitter(newsfeedItemsIndex,
                                currentPageIndex);
                        return true;
                    case R.id.share_email:
                        presenterInteractor.shareViaEmail(newsfeedItemsIndex,
                                currentPageIndex);
                        return true;
                    case R.id.share_other:
                        presenterInteractor.shareViaOtherApps(newsfeedItemsIndex,
                                currentPageIndex);
                        return true;
                }

                return false;
            });
            popupMenu.show();
        });

        photo.setOnClickListener(v -> viewInteractor.startPhotoDetailActivity(newsfeedItemsIndex,
                currentPageIndex));

        // The same root view is added to the container and returned as the key object, which
        // isViewFromObject and destroyItem rely on.
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view that instantiateItem returned as its key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photoListItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // With more than one photo, each page takes 90% of the pager width, so part of the next
        // page stays visible; a single photo fills the full width.
        if (getCount() > 1) {
            return 0.9f;
        }
        return 1.0f;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE marks every existing page as gone on notifyDataSetChanged, so
        // the pager destroys and re-creates all pages instead of reusing them.
        return POSITION_NONE;
    }
}
