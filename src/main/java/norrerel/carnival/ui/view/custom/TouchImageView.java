/*
 * Keeps a single Matrix as the image transform. Pinch and drag post changes onto it and then pass
 * it through applyMatrix, which adds a correcting shift before showing it. fitImage rebuilds it
 * from scratch whenever the drawable or the view size changes, and on a double tap. The scale
 * field tracks zoom relative to the fitted size so that onScale can clamp each step. Every touch
 * event goes to both detectors and is consumed, and a confirmed single tap is turned into
 * performClick.
 */
package norrerel.carnival.ui.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that starts fitted to the view and can be zoomed with a pinch (up to MAX_SCALE times)
 * and dragged while zoomed. A double tap returns it to the fitted size. Used for deck and shop
 * maps.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 5f;

    private final Matrix imageMatrix = new Matrix();
    /**
     * Zoom relative to the fitted image, kept between 1 and MAX_SCALE. fitImage resets it to 1
     * because the matrix then holds only the fit scale.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // MATRIX scale type makes the view draw with whatever setImageMatrix gives it, instead of
        // applying its own fit.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so the product stays in range. At scale 4, a gesture factor of
                // 1.5 is cut to 5/4 = 1.25, giving 5. At scale 1, a factor of 0.8 is raised to 1/1
                // = 1, so the image never shrinks below the fit.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                // Scaling about the focus point keeps the spot under the fingers still, and
                // applyMatrix then closes any edge gap this opens.
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                imageMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitImage();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view. Clicks come only through onSingleTapConfirmed.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before layout the view has no size and fitImage returns early; onSizeChanged fits the
        // image once the size is known.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the image to fit the view, centred, and forgets any zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER uses one scale for both axes, the smaller of the two ratios, so the whole image
        // is visible and centred. The letterbox bars on the longer side are what correction later
        // keeps centred.
        imageMatrix.setRectToRect(
                new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()),
                Matrix.ScaleToFit.CENTER);
        scale = 1f;
        setImageMatrix(imageMatrix);
    }

    /**
     * Keeps the image from leaving a gap at an edge it covers, and centred along a side it does
     * not fill, then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // bounds now holds where the image lies in view coordinates after the latest scale or
        // drag.
        imageMatrix.mapRect(bounds);
        imageMatrix.postTranslate(correction(bounds.left, bounds.right, getWidth()),
                correction(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(imageMatrix);
    }

    private static float correction(float start, float end, int viewSize) {
        // A side no longer than the view is centred. For example, start 10, end 90 and view 100
        // give (100 - 80) / 2 - 10 = 0, which is no shift.
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2f - start;
        }
        // A side larger than the view may not show a gap. Start 20 leaves 20 px empty at the left
        // or top, so the image shifts by -20.
        if (start > 0) {
            return -start;
        }
        // Likewise, end 380 in a 400 px view shifts the image by +20 to close the right or bottom
        // gap.
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
