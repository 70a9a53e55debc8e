/*
 * Maps a shop type name to four drawable resources: an icon, a white icon, a default image and a
 * map marker. Each lookup walks the constants in declaration order, picks the first whose display
 * name starts with the given text, and falls back to Other when none does.
 */
package norrerel.carnival.utils;

import norrerel.carnival.R;

public enum ShopTypeEnum {

    Apparel("Apparel",
            R.drawable.port_venue_icon_apparel,
            R.drawable.port_venue_icon_apparel_white,
            R.drawable.default_port_venue_apparel,
            R.drawable.icon_map_marker_apparel),

    Electronics("Electronics",
            R.drawable.port_venue_icon_electronics,
            R.drawable.port_venue_icon_electronics_white,
            R.drawable.default_port_venue_electronics,
            R.drawable.icon_map_marker_electronics),

    FragrancesAndCosmetics("Fragrances & Cosmetics",
            R.drawable.port_venue_icon_shopping_fragrance,
            R.drawable.port_venue_icon_shopping_fragrance_white,
            R.drawable.default_port_venue_fragrances,
            R.drawable.icon_map_marker_fragrances),

    GiftsAndSouvenirs("Gifts & Souvenirs",
            R.drawable.port_venue_icon_gifts,
            R.drawable.port_venue_icon_gifts_white,
            R.drawable.default_port_venue_souvenirs,
            R.drawable.icon_map_marker_gifts),

    JewelryAndWatches("Jewelry & Watches",
            R.drawable.port_venue_icon_jewelry,
            R.drawable.port_venue_icon_jewelry_white,
            R.drawable.default_port_venue_jewelry,
            R.drawable.icon_map_marker_jewelry),

    LiquorAndTobacco("Liquor And Tobacco",
            R.drawable.port_venue_icon_duty_free_alcohol,
            R.drawable.port_venue_icon_duty_free_alcohol_white,
            R.drawable.default_port_venue_duty_free_alcohol,
            R.drawable.icon_map_marker_duty_free_alcohol),

    Other("Other",
            R.drawable.port_venue_icon_other,
            R.drawable.port_venue_icon_other_white,
            R.drawable.default_port_venue_other,
            R.drawable.icon_map_marker_other);

    /**
     * This display name is what lookups match against, not the constant name, so
     * "JewelryAndWatches" is found through "Jewelry & Watches".
     */
    private final String name;
    private final int icon;
    private final int iconWhite;
    private final int defaultImage;
    private final int marker;

    ShopTypeEnum(String name, int icon, int iconWhite, int defaultImage, int marker) {
        this.name = name;
        this.icon = icon;
        this.iconWhite = iconWhite;
        this.defaultImage = defaultImage;
        this.marker = marker;
    }

    /**
     * Matching is a case-sensitive prefix test. "Jewelry" gives JewelryAndWatches, "apparel" gives
     * Other, an empty string matches the first constant, Apparel, and a null name throws
     * NullPointerException.
     */
    public static int getIconResource(String typeName) {
        for (ShopTypeEnum shopType : ShopTypeEnum.values()) {
            // The first match wins, so if two display names shared a prefix, the earlier constant
            // would be returned.
            if (shopType.name.startsWith(typeName)) {
                return shopType.icon;
            }
        }
        return Other.icon;
    }

    /**
     * Same prefix search as getIconResource, returning the white icon instead.
     */
    public static int getIconWhiteResource(String typeName) {
        for (ShopTypeEnum shopType : ShopTypeEnum.values()) {
            if (shopType.name.startsWith(typeName)) {
                return shopType.iconWhite;
            }
        }
        return Other.iconWhite;
    }

    /**
     * Same prefix search, returning the placeholder image; unknown types get Other's image.
     */
    public static int getDefaultImageResource(String typeName) {
        for (ShopTypeEnum shopType : ShopTypeEnum.values()) {
            if (shopType.name.startsWith(typeName)) {
                return shopType.defaultImage;
            }
        }
        return Other.defaultImage;
    }

    /**
     * Same prefix search, returning the map marker drawable.
     */
    public static int getMapMarkerResource(String typeName) {
        for (ShopTypeEnum shopType : ShopTypeEnum.values()) {
            if (shopType.name.startsWith(typeName)) {
                return shopType.marker;
            }
        }
        return Other.marker;
    }
}
