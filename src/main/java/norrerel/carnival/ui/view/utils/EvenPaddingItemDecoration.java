/*
 * Vertical list spacing that gives every child the same side padding and splits the gap between
 * items, so two neighbours meet at one full space.
 */
package norrerel.carnival.ui.view.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.NorreRelApp;

public class EvenPaddingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int halfSpace;

    /**
     * space is a dimension resource id. halfSpace uses integer division, so 15px gives 7px and a
     * 14px gap between items.
     */
    public EvenPaddingItemDecoration(int space) {
        this.space = NorreRelApp.getAppContext().getResources().getDimensionPixelSize(space);
        this.halfSpace = this.space / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int lastItem = parent.getAdapter().getItemCount() - 1;
        int position = parent.getChildAdapterPosition(view);
        // A one-item list takes this branch, so its bottom padding is only halfSpace.
        if (position == 0) {
            view.setPadding(space, space, space, halfSpace);
        } else if (position == lastItem) {
            view.setPadding(space, halfSpace, space, space);
        } else {
            view.setPadding(space, halfSpace, space, halfSpace);
        }
    }
}
