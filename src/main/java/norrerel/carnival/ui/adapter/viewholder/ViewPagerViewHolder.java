/*
 * Holds a list row that contains a ViewPager of newsfeed photos. Each bind gives the pager a fresh
 * adapter built from the interactor, the photo items and the tab position. It then sets the gap
 * between pages from a dimension resource.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.databinding.ViewholderItemBinding;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.adapter.NewsfeedPhotosViewPagerAdapter;
import norrerel.carnival.utils.DimenUtil;

public class ViewPagerViewHolder extends RecyclerView.ViewHolder {

    public ViewholderItemBinding binding;

    public ViewPagerViewHolder(View itemView) {
        super(itemView);

        binding = ViewholderItemBinding.bind(itemView);
    }

    public void bind(NewsfeedPhotosViewPagerAdapter.Interactor interactor, ArrayList<PhotoListItem> photoListItemEntities, int tabPosition) {
        binding.viewpager.setAdapter(new NewsfeedPhotosViewPagerAdapter(interactor, photoListItemEntities, tabPosition));

        // The page margin is set in pixels, so the dimension resource is converted first.
        binding.viewpager.setPageMargin(DimenUtil.dimenToPx(R.dimen.single_margin));
    }
}
