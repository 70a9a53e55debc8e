/*
 * Leaves a 1dp gap, converted to pixels through DimenUtil, above every list item except the one at
 * adapter position 0.
 */
package norrerel.carnival.ui.view.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.utils.DimenUtil;

public class OneDpMarginItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = DimenUtil.dpToPx(1);
        } else {
            // Only position 0 reaches this branch. A view with NO_POSITION (-1) takes the other
            // branch and gets the gap.
            outRect.top = 0;
        }
    }
}
