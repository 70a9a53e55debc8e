/*
 * Collects settings through chained setters, then show() builds one overlay view and adds it over
 * the activity's decor view, and hide() takes it down again. The overlay is an inner class that
 * reads the builder's fields each time it draws, so target, colours and ring width are taken from
 * the builder as they stand at that draw. The custom view is attached only in show(), so it must
 * be added, and its listeners set, before that call. The overlay field doubles as the shown flag:
 * non-null between show() and hide().
 */
package norrerel.carnival.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a tour step over the whole activity: a dimming overlay with a clear circle around the
 * target view, a ring around that circle, and a custom view (the step's card) in the middle. The
 * overlay takes every touch, so only the custom view's own buttons respond until hide().
 */
public class ShowCaseViewBuilder {
    /**
     * Gives the overlay its context and the decor view it is added to and removed from.
     */
    private final Activity activity;
    private View targetView;
    private View customView;
    /**
     * Black at alpha 191 of 255, so the activity stays visible but dimmed under the overlay.
     */
    private int backgroundOverlayColor = Color.argb(191, 0, 0, 0);
    private int ringColor = Color.TRANSPARENT;
    /**
     * In pixels; at the default 0 no ring is drawn, whatever the ring colour.
     */
    private int ringWidth;
    /**
     * Non-null only while shown; show() and hide() test it so each acts once.
     */
    private ShowCaseView showCaseView;

    private ShowCaseViewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ShowCaseViewBuilder init(Activity activity) {
        return new ShowCaseViewBuilder(activity);
    }

    public ShowCaseViewBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public ShowCaseViewBuilder setBackgroundOverlayColor(int color) {
        this.backgroundOverlayColor = color;
        return this;
    }

    public ShowCaseViewBuilder setRingColor(int color) {
        this.ringColor = color;
        return this;
    }

    public ShowCaseViewBuilder setRingWidth(int ringWidthPx) {
        this.ringWidth = ringWidthPx;
        return this;
    }

    public ShowCaseViewBuilder addCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    /**
     * The id is looked up inside the custom view, so call this after addCustomView.
     */
    public ShowCaseViewBuilder setClickListenerOnView(int viewId, View.OnClickListener listener) {
        // With no custom view added, or no view of that id in it, this throws a
        // NullPointerException.
        customView.findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    public void show() {
        // A second show() while shown does nothing, so overlays never stack.
        if (showCaseView != null) {
            return;
        }
        showCaseView = new ShowCaseView(activity);
        if (customView != null) {
            // Full width and its own height, centred vertically and horizontally in the overlay.
            showCaseView.addView(customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(showCaseView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (showCaseView != null) {
            // Detaches the custom view, so a later show() can add it to a new overlay; a view that
            // still has a parent cannot be added to another.
            showCaseView.removeAllViews();
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(showCaseView);
            // Lets the next show() build a fresh overlay.
            showCaseView = null;
        }
    }

    /**
     * Non-static, so onDraw reads the builder's fields directly.
     */
    private class ShowCaseView extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] targetLocation = new int[2];
        private final int[] ownLocation = new int[2];

        ShowCaseView(Context context) {
            super(context);
            // A FrameLayout with no background skips onDraw; without this the overlay would stay
            // invisible.
            setWillNotDraw(false);
            // Clickable, it takes every touch that reaches it, so views beneath receive none.
            setClickable(true);
            // CLEAR sets the pixels it covers to fully transparent, which makes the hole.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Stroke only, so the ring is an outline and does not cover the hole.
            ringPaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // An offscreen layer keeps CLEAR to the overlay's own pixels; drawn straight onto the
            // window's canvas it would also erase what lies beneath.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(backgroundOverlayColor);
            if (targetView != null) {
                // The circle's centre and size follow the target as laid out now, in this view's
                // coordinates.
                targetView.getLocationInWindow(targetLocation);
                getLocationInWindow(ownLocation);
                // Window coordinates minus the overlay's own give the target's place within the
                // overlay: target at (100, 300), overlay at (0, 0), size 80 by 40 gives centre
                // (140, 320).
                float cx = targetLocation[0] - ownLocation[0] + targetView.getWidth() / 2f;
                float cy = targetLocation[1] - ownLocation[1] + targetView.getHeight() / 2f;
                // Half the longer side: 80 by 40 gives radius 40.
                float radius = Math.max(targetView.getWidth(), targetView.getHeight()) / 2f;
                canvas.drawCircle(cx, cy, radius, clearPaint);
                if (ringWidth > 0) {
                    ringPaint.setColor(ringColor);
                    ringPaint.setStrokeWidth(ringWidth);
                    // A stroke straddles its path, so widening the radius by half the width puts
                    // the ring's inner edge on the hole: radius 40, width 8 draws at 44, covering
                    // 40 to 48.
                    canvas.drawCircle(cx, cy, radius + ringWidth / 2f, ringPaint);
                }
            }
            // Composites the layer, hole and ring included, onto the view's canvas.
            canvas.restoreToCount(layer);
        }
    }
}
