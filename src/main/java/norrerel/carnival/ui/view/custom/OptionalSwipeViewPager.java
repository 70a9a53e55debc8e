package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class OptionalSwipeViewPager extends ViewPager {
  private boolean canScroll = true;

  public OptionalSwipeViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    // Reports horizontal scrolling according to canScroll, which is true by default.
    return canScroll;
  }

  public void setCanScroll(boolean canScroll) {
    this.canScroll = canScroll;
  }
}
