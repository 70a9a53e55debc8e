/*
 * Stand-in for Badger's BadgeDrawable (berlin.volders:badger, not served here): a drawable layer that paints a badge
 * of a BadgeShape in one colour over the bounds it shares with the drawable it decorates; subclasses paint what the
 * badge shows and say when it is shown. Made by a BadgeDrawable.Factory.
 */
package berlin.volders.badger;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public abstract class BadgeDrawable extends Drawable {

    public interface Factory<T extends BadgeDrawable> {
        T createBadge();
    }

    private final BadgeShape shape;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect region = new Rect();

    protected BadgeDrawable(BadgeShape shape, int badgeColor) {
        this.shape = shape;
        paint.setColor(badgeColor);
    }

    /** Whether the badge is painted at all. */
    protected abstract boolean isBadgeShown();

    /** Paints what the badge shows inside region, over the shape. */
    protected abstract void drawContent(Canvas canvas, Rect region);

    @Override
    public void draw(Canvas canvas) {
        if (!isBadgeShown()) {
            return;
        }
        shape.layout(getBounds(), DrawableCompat.getLayoutDirection(this), region);
        shape.draw(canvas, region, paint);
        drawContent(canvas, region);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
