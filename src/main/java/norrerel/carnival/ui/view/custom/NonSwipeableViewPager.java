/*
 * View pager that refuses every swipe and reports that it cannot scroll horizontally, so pages
 * change only through calls from code.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NonSwipeableViewPager extends ViewPager {
  public NonSwipeableViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Returning false here and in onTouchEvent means touches never reach the paging logic.
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return false;
  }
}
