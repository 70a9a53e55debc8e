/*
 * Spacing is chosen from each item's adapter view type. The filter row gets padding only. The
 * countdown row gets a bottom offset. Every other row gets top and bottom offsets, except position
 * 0, which gets only a bottom one. Comment and review rows also get inner padding. The three
 * dimensions are converted to pixels through DimenUtil on every call.
 */
package norrerel.carnival.ui.view.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.R;
import norrerel.carnival.ui.adapter.NewsfeedListAdapter;
import norrerel.carnival.utils.DimenUtil;

/**
 * Adds margins and paddings to items in a RecyclerView showing a list of Newsfeed items, depending on their view type
 */

public class NewsfeedListItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed or not yet bound has no adapter position, so it is skipped before
        // the adapter is asked for a view type.
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
            return;
        }

        final int doubleMargin = DimenUtil.dimenToPx(R.dimen.double_margin);
        final int singleMargin = DimenUtil.dimenToPx(R.dimen.single_margin);
        // Holds the single_and_half_margin dimension and is used only for the filter row's
        // padding.
        final int halfMargin = DimenUtil.dimenToPx(R.dimen.single_and_half_margin);

        // Padding is set on the view itself rather than through outRect. It changes the item's
        // content area, not the gap around it, and is reapplied each time offsets are computed.
        switch (parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(view))) {
            case NewsfeedListAdapter.FILTER_VIEW_TYPE:
                view.setPadding(halfMargin, halfMargin, halfMargin, halfMargin);
                break;
        }

        switch (parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(view))) {
            case NewsfeedListAdapter.FILTER_VIEW_TYPE:
                // no offsets for this view type
                break;
            case NewsfeedListAdapter.COUNTDOWN_VIEW_TYPE:
                outRect.bottom = doubleMargin;
                break;
            default:
                // The first item gets no top offset, so the list starts flush. Example with
                // doubleMargin at 32px: item 0 gets bottom 32, and item 3 gets top 32 and bottom
                // 32, so two neighbouring default rows sit 64px apart.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.bottom = doubleMargin;
                } else {
                    outRect.top = doubleMargin;
                    outRect.bottom = doubleMargin;
                }
                break;
        }

        // Both groups get the same padding: double margin on left, top and right, and single
        // margin at the bottom. Other view types keep the padding from their own layouts.
        switch (parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(view))) {
            case NewsfeedListAdapter.SHIP_COMMENT_VIEW_TYPE:
            case NewsfeedListAdapter.PORT_COMMENT_VIEW_TYPE:
            case NewsfeedListAdapter.ROLL_CALL_COMMENT_VIEW_TYPE:
                view.setPadding(doubleMargin, doubleMargin, doubleMargin, singleMargin);
                break;
            case NewsfeedListAdapter.SHIP_REVIEW_VIEW_TYPE:
            case NewsfeedListAdapter.VENUE_REVIEW_VIEW_TYPE:
            case NewsfeedListAdapter.PORT_REVIEW_VIEW_TYPE:
                view.setPadding(doubleMargin, doubleMargin, doubleMargin, singleMargin);
                break;
        }

    }
}
