/*
 * Item decoration that applies one fixed padding, given as four dimension resources, to list
 * children, optionally leaving the last adapter item untouched when that slot holds a loading
 * footer.
 */
package norrerel.carnival.ui.view.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.NorreRelApp;

public class CustomPaddingItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    private final boolean hasLoadingFooter;

    public CustomPaddingItemDecoration(int left, int top, int right, int bottom) {
        this(left, top, right, bottom, false);
    }

    /**
     * Each argument is a dimension resource id, resolved once to pixels through the application
     * resources.
     */
    public CustomPaddingItemDecoration(int left, int top, int right, int bottom, boolean hasLoadingFooter) {
        this.left = NorreRelApp.getAppContext().getResources().getDimensionPixelSize(left);
        this.top = NorreRelApp.getAppContext().getResources().getDimensionPixelSize(top);
        this.right = NorreRelApp.getAppContext().getResources().getDimensionPixelSize(right);
        this.bottom = NorreRelApp.getAppContext().getResources().getDimensionPixelSize(bottom);
        this.hasLoadingFooter = hasLoadingFooter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The padding is written onto the child view itself and outRect is left as is. Only when
        // hasLoadingFooter is true is the item at the last adapter position skipped; with 10
        // items, position 9 keeps its own padding.
        if (!(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 && hasLoadingFooter)) {
            view.setPadding(left, top, right, bottom);
        }
    }
}
