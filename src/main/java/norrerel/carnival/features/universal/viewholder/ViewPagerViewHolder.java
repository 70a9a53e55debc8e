/*
 * Shows a horizontally paged set of photos inside one list row. It looks up the ChildViewPager
 * once, when the holder is built. On each bind it gives the pager a new
 * NewsfeedPhotosViewPagerAdapter for the row's photos and sets the gap between pages.
 */
package norrerel.carnival.features.universal.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.features.newsfeed.adapter.NewsfeedPhotosViewPagerAdapter;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.view.custom.ChildViewPager;
import norrerel.carnival.utils.DimenUtil;

public class ViewPagerViewHolder extends RecyclerView.ViewHolder {

    ChildViewPager viewpager;

    public ViewPagerViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated layout has no view with id viewpager, and
        // bind would then throw.
        viewpager = itemView.findViewById(R.id.viewpager);
    }

    public ChildViewPager getViewpager() {
        return viewpager;
    }

    /**
     * A recycled holder gets a fresh adapter here, which replaces whatever pages the previous row
     * showed; the row's adapter position is handed on to the adapter unchanged.
     */
    public void bind(
            ArrayList<PhotoListItem> photos,
            int adapterPosition,
            NewsfeedPhotosViewPagerAdapter.ViewInteractor viewInteractor,
            NewsfeedPhotosViewPagerAdapter.PresenterInteractor presenterInteractor
    ) {
        viewpager.setAdapter(new NewsfeedPhotosViewPagerAdapter(
                photos,
                adapterPosition,
                viewInteractor,
                presenterInteractor
        ));
        viewpager.setPageMargin(DimenUtil.dimenToPx(R.dimen.single_margin));
    }

}
