/*
 * Pads list items equally on all four sides, using a pixel size read once from a dimension
 * resource. Only items of adapter view type 2 are padded. Items of other types are left untouched,
 * and no offsets are written to outRect.
 */
package norrerel.carnival.ui.view.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.NorreRelApp;

public class UserCruiseListItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean hasLoadingFooter;

    public UserCruiseListItemDecoration(int itemDimenRes) {
        // getDimensionPixelSize rounds the dimension to whole pixels, read through the application
        // context.
        this.space = NorreRelApp.getAppContext().getResources().getDimensionPixelSize(itemDimenRes);
        this.hasLoadingFooter = false;
    }

    public UserCruiseListItemDecoration(int itemDimenRes, boolean hasLoadingFooter) {
        this.space = NorreRelApp.getAppContext().getResources().getDimensionPixelSize(itemDimenRes);
        this.hasLoadingFooter = hasLoadingFooter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Only type 2 matches. The padding is set on the view's own padding, so outRect stays as
        // RecyclerView passed it.
        switch (parent.getAdapter().getItemViewType(pos)) {
            case 2:
                view.setPadding(space, space, space, space);
                break;
        }

    }
}
