/*
 * Footer behavior for a view under an AppBarLayout. After the standard scrolling-view positioning,
 * it sets the footer's bottom padding to the part of the app bar's scroll range that is still
 * expanded, so the padding shrinks to zero as the bar collapses.
 */
package norrerel.carnival.ui.view.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {

    public FixScrollingFooterBehavior() { }
    public FixScrollingFooterBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View footerView, View dependency)
    {
        if (appBarLayout == null) {
            // The first dependency seen is cached. The cast relies on ScrollingViewBehavior
            // depending on AppBarLayout views.
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean result = super.onDependentViewChanged(parent, footerView, dependency);
        // With a scroll range of 200px and the bar scrolled up by 50px, top is -50 and the padding
        // becomes 150; fully collapsed gives 0.
        int bottomPadding = calculateBottomPadding(appBarLayout);
        boolean shouldChange = bottomPadding != footerView.getPaddingBottom();
        if (shouldChange) {
            // update bottom padding here
            footerView.setPadding(footerView.getPaddingLeft(), footerView.getPaddingTop(), footerView.getPaddingRight(), bottomPadding);
            footerView.requestLayout();
        }
        // Reports a change when either the padding or the base positioning changed, so
        // CoordinatorLayout lays the footer out again.
        return shouldChange || result;
    }

    private AppBarLayout appBarLayout;
    private int calculateBottomPadding(AppBarLayout appBarLayout) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // top is the AppBar's y coordinate relative to its parent and turns negative as it scrolls away
        return totalScrollRange + appBarLayout.getTop();
    }
}
