/*
 * Extends the AndroidX swipe-refresh container in two ways. A refreshing request made before the
 * first measure pass is stored and applied once measured. A gesture whose horizontal travel passes
 * the touch slop is not intercepted, so children keep horizontal swipes.
 */
package norrerel.carnival.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

	private boolean mMeasured = false;
	private boolean mPreMeasureRefreshing = false;
	private float mPrevX;
	private boolean mDeclined;
	private final int mTouchSlop;

	public SwipeRefreshLayout(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(!mMeasured){
			mMeasured = true;
			// mMeasured is already true here, so the stored value reaches super.
			setRefreshing(mPreMeasureRefreshing);
		}
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		if(mMeasured) {
			super.setRefreshing(refreshing);
		}
		else {
			// Only the latest pre-measure value is kept.
			mPreMeasureRefreshing = refreshing;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPrevX = MotionEvent.obtain(event).getX();
				mDeclined = false;
				break;

			case MotionEvent.ACTION_MOVE:
				final float xDiff = Math.abs(event.getX() - mPrevX);
				// With slop 16 and a start at x=100, moving to 120 gives 20 > 16. The gesture then
				// stays declined until the next ACTION_DOWN, even if the finger moves back.
				if (mDeclined || xDiff > mTouchSlop) {
					mDeclined = true;
					return false;
				}
				break;
		}
		return super.onInterceptTouchEvent(event);
	}
}
