/*
 * Maps venue type names to drawable resources, giving each type a normal icon, a white icon and a
 * default photo, with Other as the fallback. Each lookup scans the constants in declaration order
 * and returns the first whose display name starts with the given text. Constants cross Parcel
 * boundaries as their ordinal.
 */
package norrerel.carnival.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import norrerel.carnival.R;

public enum VenueTypeEnum implements Parcelable {

    Bars("Bars", R.drawable.icon_venue_bars, R.drawable.icon_venue_bars_white, R.drawable.default_venue_photo_bar),
    Casino("Casino", R.drawable.icon_venue_casino, R.drawable.icon_venue_casino_white, R.drawable.default_venue_photo_casino),
    Dining("Dining", R.drawable.icon_venue_dining, R.drawable.icon_venue_dining_white, R.drawable.default_venue_photo_dining),
    Entertainment("Entertainment", R.drawable.icon_venue_entertainment, R.drawable.icon_venue_entertainment_white, R.drawable.default_venue_photo_entertainment),
    KidsArea("Kids Area", R.drawable.icon_venue_kids_areas, R.drawable.icon_venue_kids_areas_white, R.drawable.default_venue_photo_kids_areas),
    Other("Other", R.drawable.icon_venue_other, R.drawable.icon_venue_other_white, R.drawable.default_venue_photo_more),
    Pools("Pools", R.drawable.icon_venue_pools, R.drawable.icon_venue_pools_white, R.drawable.default_venue_photo_pools),
    Shops("Shops", R.drawable.icon_venue_shops, R.drawable.icon_venue_shops_white, R.drawable.default_venue_photo_shopping),
    SpaFitness("Spa/Fitness", R.drawable.icon_venue_spa_fitness, R.drawable.icon_venue_spa_fitness_white, R.drawable.default_venue_photo_spa_fitness),
    Sports("Sports", R.drawable.icon_venue_sports, R.drawable.icon_venue_sports_white, R.drawable.default_venue_photo_sports);

    /**
     * Display text matched by the lookups, not the constant name: "Kids Area" finds KidsArea, but
     * "KidsArea" is not a prefix of it and falls back to Other.
     */
    private final String name;
    private final int icon;
    private final int iconWhite;
    private final int defaultVenueImage;

    VenueTypeEnum(@NonNull String name, @DrawableRes int icon, @DrawableRes int iconWhite, @DrawableRes int defaultVenueImage) {
        this.name = name;
        this.icon = icon;
        this.iconWhite = iconWhite;
        this.defaultVenueImage = defaultVenueImage;
    }

    @DrawableRes
    public static int getVenueTypeIconResource(@NonNull String typeName) {
        for (VenueTypeEnum vte : values()) {
            // Case-sensitive prefix test: "Spa" picks SpaFitness, while "Spa/Fitness Center" is
            // longer than the name, so indexOf returns -1 and the scan moves on.
            if (vte.name.indexOf(typeName) == 0) {
                return vte.icon;
            }
        }

        return Other.icon;
    }

    @DrawableRes
    public static int getVenueTypeIconWhiteResource(@NonNull String typeName) {
        for (VenueTypeEnum vte : values()) {
            // Same prefix rule as the icon lookup; the three lookups must stay in step so one name
            // resolves to the same constant.
            if (vte.name.indexOf(typeName) == 0) {
                return vte.iconWhite;
            }
        }

        return Other.iconWhite;
    }

    @DrawableRes
    public static int getDefaultVenueImage(@NonNull String typeName) {
        for (VenueTypeEnum vte : values()) {
            if (vte.name.indexOf(typeName) == 0) {
                return vte.defaultVenueImage;
            }
        }
        return Other.defaultVenueImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so reordering or inserting constants changes what existing
        // parcels decode to.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<VenueTypeEnum> CREATOR = new Parcelable.Creator<VenueTypeEnum>() {
        @Override
        public VenueTypeEnum createFromParcel(Parcel in) {
            // An ordinal outside values() throws ArrayIndexOutOfBoundsException instead of
            // returning a default.
            return VenueTypeEnum.values()[in.readInt()];
        }

        @Override
        public VenueTypeEnum[] newArray(int size) {
            return new VenueTypeEnum[size];
        }
    };
}
