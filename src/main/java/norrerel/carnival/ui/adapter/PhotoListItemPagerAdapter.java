/*
 * Feeds a ViewPager with one zoomable photo page per PhotoListItem, holding its own ArrayList copy
 * of the items. Each page is inflated through the host Interactor's layout inflater, filled by
 * GlideUtil from the item's photo URL, and reports taps back to the host through onPhotoClicked.
 * setPhotos replaces the list and sorts it newest first, while removePhoto and replacePhoto edit
 * it by position. Each of these notifies the pager, and because getItemPosition returns
 * POSITION_NONE, every page is rebuilt after a change. The constructor keeps the order it is
 * given.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norrerel.carnival.databinding.PhotoDetailItemBinding;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.utils.glide.GlideUtil;

import timber.log.Timber;

/**
 * Pager adapter for {@link PhotoListItem}s.
 */
public class PhotoListItemPagerAdapter extends PagerAdapter implements OnViewTapListener {

    private final Interactor interactor;
    /**
     * Positions in the pager are indexes into this list. setPhotos replaces it wholesale, and
     * removePhoto and replacePhoto edit it in place.
     */
    private ArrayList<PhotoListItem> photos;

    public PhotoListItemPagerAdapter(@NonNull Interactor interactor,
                                     @NonNull List<PhotoListItem> photos) {
        this.interactor = interactor;
        this.photos = new ArrayList<>(photos);
    }

    /**
     * Sets the photos to display in this pager.
     */
    public void setPhotos(List<PhotoListItem> photos) {
        // Copies the incoming list so later changes to the caller's list do not reach the pager.
        // Unlike the constructor, this path also sorts.
        this.photos = new ArrayList<>(photos);

        // Sort by date with newest first.
        try {
            // Sorts by upload second, descending: with o1 at 100 and o2 at 200 the comparator
            // returns 100, so o2 sorts first.
            Collections.sort(this.photos,
                    (o1, o2) -> (int) (o2.getPhoto().getUploadedDateEpochSecond()
                            - o1.getPhoto().getUploadedDateEpochSecond()));
        } catch (Exception e) {
            // A failed sort is only logged, and the pager is still notified below.
            Timber.w("Failed to sort photos by uploaded date.");
        }

        notifyDataSetChanged();
    }

    /**
     * Removes the photo at the given position. Calls notifyDataSetChanged().
     */
    public PhotoListItem removePhoto(int position) {
        // ArrayList.remove throws IndexOutOfBoundsException for a position outside 0 to getCount()
        // - 1.
        PhotoListItem removed = this.photos.remove(position);
        notifyDataSetChanged();
        return removed;
    }

    /**
     * Replaces the photo at the given position. Calls notifyDataSetChanged().
     */
    public void replacePhoto(int position, PhotoListItem photo) {
        this.photos.set(position, photo);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoListItem photo = getPhotoAtPosition(position);
        PhotoDetailItemBinding binding = PhotoDetailItemBinding.inflate(
                interactor.getLayoutInflater(), container, false);
        PhotoView photoView = binding.photoDetailImage;
        GlideUtil.loadPhoto(photo.getPhoto().getPhotoURL(), photoView);
        // Set the click callback on the pager adapter level, not the ImageView.
        photoView.setOnViewTapListener(this);

        // The root view is both added to the container and returned as the page key, which is what
        // isViewFromObject and destroyItem rely on.
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces the pager to recreate all items on notifyDataSetChanged().
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return photos.get(position).getPhoto().getTitle();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        interactor.onPhotoClicked();
    }

    public PhotoListItem getPhotoAtPosition(int position) {
        return this.photos.get(position);
    }

    public ArrayList<PhotoListItem> getPhotoListItems() {
        // Returns the live list, not a copy, so edits made through it reach the pager only after
        // notifyDataSetChanged is called.
        return this.photos;
    }

    /**
     * Interface that the host needs to implement in order to interact
     * with this pager.
     */
    public interface Interactor {
        LayoutInflater getLayoutInflater();

        boolean isOnline();

        void onPhotoClicked();
    }
}
