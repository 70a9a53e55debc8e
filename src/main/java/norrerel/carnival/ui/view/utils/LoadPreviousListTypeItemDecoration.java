/*
 * Applies the same split spacing as an even-padding list, except that items whose view type equals
 * the given load-previous type get no padding change at all.
 */
package norrerel.carnival.ui.view.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.NorreRelApp;

public class LoadPreviousListTypeItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int halfSpace;
    private final int loadPreviousViewTypeId;

    /**
     * space is a dimension resource id resolved to pixels, and loadPreviousViewTypeId is compared
     * with the adapter's getItemViewType.
     */
    public LoadPreviousListTypeItemDecoration(int space, int loadPreviousViewTypeId) {
        this.loadPreviousViewTypeId = loadPreviousViewTypeId;
        this.space = NorreRelApp.getAppContext().getResources().getDimensionPixelSize(space);
        this.halfSpace = this.space / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int lastItem = parent.getAdapter().getItemCount() - 1;
        int position = parent.getChildAdapterPosition(view);
        // The position checks use adapter positions, so a load-previous row at position 0 leaves
        // the real first item at position 1 with only halfSpace above it.
        if (parent.getAdapter().getItemViewType(position) == loadPreviousViewTypeId) {
            return;
        }
        if (position == 0) {
            view.setPadding(space, space, space, halfSpace);
        } else if (position == lastItem) {
            view.setPadding(space, halfSpace, space, space);
        } else {
            view.setPadding(space, halfSpace, space, halfSpace);
        }
    }
}
