/*
 * Feeds a ViewPager with zoomable photo pages from either a list of URLs or a list of local files,
 * chosen by which factory method builds the adapter. Pages are inflated through the host
 * Interactor, filled by GlideUtil, and report taps through onPhotoClicked. The source is fixed
 * once the adapter is built, since its setters are private and called only by the factories. With
 * no list set the pager has zero pages, and returning POSITION_NONE rebuilds every page on a data
 * change.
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

import java.io.File;
import java.util.List;

import norrerel.carnival.databinding.PhotoDetailItemBinding;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * Pager adapter for photos given either as URLs or as local files.
 */
public class PhotoPagerAdapter extends PagerAdapter implements OnViewTapListener {

    private final Interactor interactor;
    /**
     * Set only by newPhotoUrlsPager. When non-null it takes precedence over photoFiles in
     * instantiateItem and getCount.
     */
    @Nullable
    private List<String> photoUrls;
    /**
     * Set only by newPhotoFilesPager, and read only when photoUrls is null.
     */
    @Nullable
    private List<File> photoFiles;

    /**
     * Private, so instances come only from the two factories, which fix the photo source at
     * creation.
     */
    private PhotoPagerAdapter(Interactor interactor) {
        this.interactor = interactor;
    }

    public static PhotoPagerAdapter newPhotoUrlsPager(Interactor interactor,
                                                      List<String> photoUrls) {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(interactor);
        adapter.setPhotoUrls(photoUrls);
        return adapter;
    }

    public static PhotoPagerAdapter newPhotoFilesPager(Interactor interactor,
                                                       List<File> photoFiles) {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(interactor);
        adapter.setPhotoFiles(photoFiles);
        return adapter;
    }

    private void setPhotoUrls(@Nullable List<String> photoUrls) {
        // Keeps the caller's list by reference rather than copying it.
        this.photoUrls = photoUrls;
    }

    private void setPhotoFiles(@Nullable List<File> photoFiles) {
        this.photoFiles = photoFiles;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        PhotoDetailItemBinding binding = PhotoDetailItemBinding.inflate(
                interactor.getLayoutInflater(), container, false);
        PhotoView photoView = binding.photoDetailImage;
        // The URL list is checked first. With neither list set no image is loaded, but getCount
        // then returns 0, so no page is requested.
        if (photoUrls != null) {
            GlideUtil.loadPhoto(photoUrls.get(position), photoView);
        } else if (photoFiles != null) {
            GlideUtil.loadPhoto(photoFiles.get(position), photoView);
        }
        // Set the click callback on the pager adapter level, not the ImageView.
        photoView.setOnViewTapListener(this);

        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (photoUrls != null) {
            return photoUrls.size();
        } else if (photoFiles != null) {
            return photoFiles.size();
        } else {
            return 0;
        }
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

    @Override
    public void onViewTap(View view, float x, float y) {
        // A tap on any page makes the same callback, and no position or tap coordinates are passed
        // on.
        interactor.onPhotoClicked();
    }

    /**
     * Interface that the host (fragment, activity, etc) needs to implement.
     */
    public interface Interactor {
        LayoutInflater getLayoutInflater();

        void onPhotoClicked();
    }
}
