/*
 * Sets spacing for newsfeed rows by view type: getItemOffsets adds vertical margins outside every
 * row except the filter row, then sets inner padding directly on comment, review and filter rows.
 * All sizes come from dimension resources converted to pixels on each call.
 */
package norrerel.carnival.features.newsfeed.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.R;
import norrerel.carnival.utils.DimenUtil;

public class NewsfeedListItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        // The position is invalid and the layout hasn't been updated yet
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            // Returning here leaves outRect untouched, so the row gets no offsets on this pass.
            return;
        }

        int doubleMarginPx = DimenUtil.dimenToPx(R.dimen.double_margin);
        int singleMarginPx = DimenUtil.dimenToPx(R.dimen.single_margin);
        int singleMarginAndHalfPx = DimenUtil.dimenToPx(R.dimen.single_and_half_margin);

        // View type of the current item
        int currViewType = parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(view));

        // View type 1 gets no margin
        if (currViewType != NewsfeedListAdapter.FILTER_VIEW_TYPE) {
            // Countdown rows and the row at adapter position 0 get only a bottom margin, so
            // nothing is added above the first row. Any other non-filter row gets double margin
            // above and below, so two such rows end up two double margins apart.
            if (currViewType == NewsfeedListAdapter.COUNTDOWN_VIEW_TYPE) {
                outRect.bottom = doubleMarginPx;
            } else if (parent.getChildAdapterPosition(view) == 0) {
                outRect.bottom = doubleMarginPx;
            } else {
                outRect.top = doubleMarginPx;
                outRect.bottom = doubleMarginPx;
            }
        }

        // Padding goes on the row view itself rather than through outRect, so it replaces whatever
        // padding the layout set. Comment and review rows keep a smaller bottom padding than their
        // other sides.
        if (currViewType == NewsfeedListAdapter.SHIP_COMMENT_VIEW_TYPE ||
                currViewType == NewsfeedListAdapter.PORT_COMMENT_VIEW_TYPE ||
                currViewType == NewsfeedListAdapter.ROLL_CALL_COMMENT_VIEW_TYPE) {
            view.setPadding(doubleMarginPx, doubleMarginPx, doubleMarginPx, singleMarginPx);
        } else if (currViewType == NewsfeedListAdapter.SHIP_REVIEW_VIEW_TYPE ||
                currViewType == NewsfeedListAdapter.VENUE_REVIEW_VIEW_TYPE ||
                currViewType == NewsfeedListAdapter.PORT_REVIEW_VIEW_TYPE) {
            view.setPadding(doubleMarginPx, doubleMarginPx, doubleMarginPx, singleMarginPx);
        } else if (currViewType == NewsfeedListAdapter.FILTER_VIEW_TYPE) {
            view.setPadding(singleMarginAndHalfPx, singleMarginAndHalfPx, singleMarginAndHalfPx, singleMarginAndHalfPx);
        }
    }
}
