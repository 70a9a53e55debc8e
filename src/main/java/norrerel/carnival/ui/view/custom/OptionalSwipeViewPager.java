/*
 * View pager whose swiping can be switched on and off at run time through one flag, which is on by
 * default.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class OptionalSwipeViewPager extends ViewPager {
  private boolean canScroll = true;

  public OptionalSwipeViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    return canScroll;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // When off, touches skip the pager's own handling entirely; when on, the base pager decides.
    return canScroll && super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return canScroll && super.onTouchEvent(ev);
  }

  public void setCanScroll(boolean canScroll) {
    this.canScroll = canScroll;
  }
}
