/*
 * Supplies the five walkthrough pages to a ViewPager, building each page's view on demand. Each
 * position from 0 to 4 pairs one drawable, loaded through the Glide helper, with one title string.
 * The inflated root view serves as the page key: it is added to the container when created,
 * matched back in isViewFromObject and removed in destroyItem.
 */
package norrerel.carnival.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.WalkthroughItemBinding;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * View pager that contains the information for all 5 views to be shown in the walkthrough.
 * Implements ViewPagers adapter for just view pagers, no fragments.
 */
public class WalkthroughPagerAdapter extends PagerAdapter {
    private final Activity activity;
    /**
     * Created lazily on first use from the activity's system service, then reused for later pages.
     */
    private LayoutInflater layoutInflater;

    public WalkthroughPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    private LayoutInflater getLayoutInflater() {
        if (layoutInflater == null)
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final WalkthroughItemBinding binding = WalkthroughItemBinding.inflate(getLayoutInflater(), container, false);
        final ImageView walkthroughImage = binding.walkthroughImage;
        final TextView walkThroughTitle = binding.walkthroughTitle;

        // Positions outside 0 to 4 would get the layout with no image or title set; getCount keeps
        // the pager within that range.
        if (position == 0) {
            GlideUtil.loadDrawable(R.drawable.walkthrough_countdown, walkthroughImage);
            walkThroughTitle.setText(activity.getString(R.string.walkthrough_countdown_text));
        } else if (position == 1) {
            GlideUtil.loadDrawable(R.drawable.walkthrough_roll_calls, walkthroughImage);
            walkThroughTitle.setText(activity.getString(R.string.walkthrough_roll_call_text));
        } else if (position == 2) {
            GlideUtil.loadDrawable(R.drawable.walkthrough_deck_maps, walkthroughImage);
            walkThroughTitle.setText(activity.getString(R.string.walkthrough_deck_maps_text));
        } else if (position == 3) {
            GlideUtil.loadDrawable(R.drawable.walkthrough_ship_detail, walkthroughImage);
            walkThroughTitle.setText(activity.getString(R.string.walkthrough_ship_detail_text));
        } else if (position == 4) {
            GlideUtil.loadDrawable(R.drawable.walkthrough_photos, walkthroughImage);
            walkThroughTitle.setText(activity.getString(R.string.walkthrough_photos_text));
        }
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the same view it added to the container.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Must match the number of position branches in instantiateItem.
        return 5;
    }
}
