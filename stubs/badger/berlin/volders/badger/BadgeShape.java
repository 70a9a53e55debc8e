/*
 * Stand-in for Badger's BadgeShape (berlin.volders:badger, not served here): the shape of a badge and where it sits on
 * the drawable it decorates. Only the circle is used: its diameter is a share of the smaller side of the bounds, and
 * it is placed in the bounds by a Gravity.
 */
package berlin.volders.badger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

public class BadgeShape {

    private final float scale;
    private final int gravity;

    private BadgeShape(float scale, int gravity) {
        this.scale = scale;
        this.gravity = gravity;
    }

    /**
     * @param scale   the circle's diameter as a share of the smaller side of the decorated bounds
     * @param gravity where the circle sits in those bounds, e.g. Gravity.TOP | Gravity.END
     */
    public static BadgeShape circle(float scale, int gravity) {
        return new BadgeShape(scale, gravity);
    }

    /** Writes into region where the badge goes in bounds. */
    void layout(Rect bounds, int layoutDirection, Rect region) {
        int diameter = Math.round(Math.min(bounds.width(), bounds.height()) * scale);
        Gravity.apply(gravity, diameter, diameter, bounds, region, layoutDirection);
    }

    void draw(Canvas canvas, Rect region, Paint paint) {
        canvas.drawOval(new RectF(region), paint);
    }
}
