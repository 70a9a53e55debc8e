/*
 * Spaces items through true item offsets rather than child padding. Each child gets fixed right,
 * bottom and left offsets, and every item except adapter position 0 also gets a top offset.
 */
package norrerel.carnival.ui.view.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.utils.DimenUtil;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    private final int topMargin;
    private final int rightMargin;
    private final int bottomMargin;
    private final int leftMargin;

    /**
     * Arguments follow top, right, bottom, left order and are dp values converted by
     * DimenUtil.dpToPx.
     */
    public MarginItemDecoration(int topMargin, int rightMargin, int bottomMargin, int leftMargin) {
        this.topMargin = DimenUtil.dpToPx(topMargin);
        this.rightMargin = DimenUtil.dpToPx(rightMargin);
        this.bottomMargin = DimenUtil.dpToPx(bottomMargin);
        this.leftMargin = DimenUtil.dpToPx(leftMargin);
    }

    /**
     * The single value goes through DimenUtil.dimenToPx and is used for all four sides.
     */
    public MarginItemDecoration(int margin) {
        this.topMargin = DimenUtil.dimenToPx(margin);
        this.rightMargin = DimenUtil.dimenToPx(margin);
        this.bottomMargin = DimenUtil.dimenToPx(margin);
        this.leftMargin = DimenUtil.dimenToPx(margin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // RecyclerView clears outRect before each decoration, so the first item keeps a zero top.
        // In a vertical list with 8dp top and 8dp bottom, later items sit 16dp apart.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = topMargin;
        }
        outRect.right = rightMargin;
        outRect.bottom = bottomMargin;
        outRect.left = leftMargin;
    }
}
