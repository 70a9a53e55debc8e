/*
 * Pages through excursion photos, one page per URL, with each image loaded by GlideUtil; with no
 * URLs it still shows a single page with a placeholder image. Each page is inflated from a
 * binding, added to the container and returned as the page key, so isViewFromObject compares
 * against the view itself.
 */
package norrerel.carnival.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import norrerel.carnival.databinding.ExcursionPhotoPagerItemBinding;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * Adapter for large photos for excursion carousel.
 *
 */
public class ExcursionPhotoPagerAdapter extends PagerAdapter {

    private final ArrayList<String> photoUrls;
    /**
     * Holds the binding of the most recently instantiated page only, because each instantiateItem
     * call overwrites it.
     */
    public ExcursionPhotoPagerItemBinding binding;
    private final Context context;

    public ExcursionPhotoPagerAdapter(
            final Context context,
            final ArrayList<String> photoUrls) {

        this.context = context;
        this.photoUrls = photoUrls;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        binding = ExcursionPhotoPagerItemBinding.inflate(LayoutInflater.from(context));

        if (photoUrls != null && !photoUrls.isEmpty()) {
            GlideUtil.loadImageUrl(photoUrls.get(position), binding.photo);
        } else {
            GlideUtil.loadExplorePlaceholder(binding.photo);
        }
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public int getCount() {
        // A null or empty list reports one page, which instantiateItem fills with the placeholder.
        return photoUrls != null && !photoUrls.isEmpty() ? photoUrls.size() : 1;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(
            final ViewGroup container,
            final int position,
            final Object object) {

        container.removeView((LinearLayout) object);
    }
}
