/*
 * Stand-in for Badger (berlin.volders:badger, not served here): puts a BadgeDrawable as the top layer over a menu
 * item's icon, or finds the one already there, so that repeated calls update one badge.
 */
package berlin.volders.badger;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;

public final class Badger {

    private Badger() {
    }

    /**
     * @return the badge on the item's icon: the one found there, or a new one from factory
     */
    @SuppressWarnings("unchecked")
    public static <T extends BadgeDrawable> T sett(MenuItem menuItem, BadgeDrawable.Factory<? extends T> factory) {
        Drawable icon = menuItem.getIcon();
        if (icon instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) icon;
            for (int i = layers.getNumberOfLayers() - 1; i >= 0; i--) {
                if (layers.getDrawable(i) instanceof BadgeDrawable) {
                    return (T) layers.getDrawable(i);
                }
            }
        }
        T badge = factory.createBadge();
        menuItem.setIcon(new LayerDrawable(icon == null ? new Drawable[] {badge} : new Drawable[] {icon, badge}));
        return badge;
    }
}
