/*
 * Stand-in for Badger's CountBadge (berlin.volders:badger, not served here): a badge showing a count in a text colour
 * on its shape; a count of zero or less shows no badge.
 */
package berlin.volders.badger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CountBadge extends BadgeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public CountBadge(BadgeShape shape, int badgeColor, int textColor) {
        super(shape, badgeColor);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(int count) {
        if (this.count != count) {
            this.count = count;
            invalidateSelf();
        }
    }

    @Override
    protected boolean isBadgeShown() {
        return count > 0;
    }

    @Override
    protected void drawContent(Canvas canvas, Rect region) {
        textPaint.setTextSize(region.height() * 0.6f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = region.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(String.valueOf(count), region.exactCenterX(), baseline, textPaint);
    }

    public static class Factory implements BadgeDrawable.Factory<CountBadge> {

        private final BadgeShape shape;
        private final int badgeColor;
        private final int textColor;

        public Factory(BadgeShape shape, int badgeColor, int textColor) {
            this.shape = shape;
            this.badgeColor = badgeColor;
            this.textColor = textColor;
        }

        @Override
        public CountBadge createBadge() {
            return new CountBadge(shape, badgeColor, textColor);
        }
    }
}
