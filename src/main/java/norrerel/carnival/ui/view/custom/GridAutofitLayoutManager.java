/*
 * Grid layout manager that sets its span count at layout time to the available space divided by a
 * fixed column width. The space is taken across the width when vertical and the height otherwise.
 * Calling setColumnWidth with a new width marks the count for recomputation at the next layout
 * pass.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager extends GridLayoutManager {
  private int mColumnWidth;
  private boolean mColumnWidthChanged = true;

  public GridAutofitLayoutManager(Context context, int columnResId) {
    super(context, 1);
    setColumnWidth(dpToPx(context, columnResId));
  }

  public GridAutofitLayoutManager(Context context, int columnResId, int orientation,
                                  boolean reverseLayout) {
    super(context, 1, orientation, reverseLayout);
    setColumnWidth(dpToPx(context, columnResId));
  }

  public int dpToPx(Context context, int dimensionResId) {
    // getDimension already returns pixels; the cast drops the fraction.
    return (int) context.getResources().getDimension(dimensionResId);
  }

  public void setColumnWidth(int newColumnWidth) {
    // Zero, negative or unchanged widths are ignored, so they never force a recount.
    if (newColumnWidth > 0 && newColumnWidth != mColumnWidth) {
      mColumnWidth = newColumnWidth;
      mColumnWidthChanged = true;
    }
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    if (mColumnWidthChanged && mColumnWidth > 0) {
      int totalSpace;
      if (getOrientation() == LinearLayoutManager.VERTICAL) {
        totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
      } else {
        totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
      }
      // 1080 px of space with 300 px columns gives 3 spans; the floor of 1 covers space narrower
      // than one column.
      int spanCount = Math.max(1, totalSpace / mColumnWidth);
      setSpanCount(spanCount);
      mColumnWidthChanged = false;
    }
    super.onLayoutChildren(recycler, state);
  }
}
