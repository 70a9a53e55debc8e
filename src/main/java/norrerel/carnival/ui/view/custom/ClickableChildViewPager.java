package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Reports that it can scroll horizontally whenever the adapter
 * has more than one page.
 */
public class ClickableChildViewPager extends ClickableViewPager {
    public ClickableChildViewPager(Context context) {
        super(context);
    }

    public ClickableChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // With more than one page this always reports true, even on the first or last page. A
        // parent that asks before intercepting a horizontal swipe therefore leaves it to this
        // pager. With zero or one page the default check applies.
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            return true;
        }

        return super.canScrollHorizontally(direction);
    }
}
