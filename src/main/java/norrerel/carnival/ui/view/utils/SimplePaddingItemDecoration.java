/*
 * Applies one padding value, read once in pixels from a dimension resource, to all four sides of
 * each list item. When hasLoadingFooter is set, the last adapter position is left alone so a
 * trailing loading row keeps its own layout.
 */
package norrerel.carnival.ui.view.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.NorreRelApp;

public class SimplePaddingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * getDimensionPixelSize rounds the dimension to whole pixels. The size is read through the
     * application context at construction time.
     */
    private final int space;
    private final boolean hasLoadingFooter;

    public SimplePaddingItemDecoration(int itemDimenRes) {
        this.space = NorreRelApp.getAppContext().getResources().getDimensionPixelSize(itemDimenRes);
        this.hasLoadingFooter = false;
    }

    public SimplePaddingItemDecoration(int itemDimenRes, boolean hasLoadingFooter) {
        this.space = NorreRelApp.getAppContext().getResources().getDimensionPixelSize(itemDimenRes);
        this.hasLoadingFooter = hasLoadingFooter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example: with 10 items and a footer, position 9 is skipped and positions 0 to 8 are
        // padded. Without a footer, all 10 are padded. Padding goes on the view, so no gap is
        // added between items.
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1 || !hasLoadingFooter) {
            // pad every item except a trailing loading footer
            view.setPadding(space, space, space, space);
        }
    }
}
