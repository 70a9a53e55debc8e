/*
 * Sends Firebase Analytics events for brand promotions, shop partners, ports and a few app
 * screens. Each static method builds a new Bundle from its arguments and model objects, then
 * passes it to FirebaseAnalytics.getInstance(context).logEvent under one of the event-name
 * constants. No state is kept between calls, and no call order is needed. Several methods share
 * one event name and differ only in the ACTION value they attach, so reports tell them apart by
 * that parameter. Model objects are read without null checks, so callers must pass non-null ones
 * except where noted.
 */
package norrerel.carnival.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import norrerel.carnival.model.BrandBanner;
import norrerel.carnival.model.BrandProduct;
import norrerel.carnival.model.database.Brand;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.Shop;

public class ShopAnalytics {
    /**
     * Parameter keys inside event bundles. Renaming any of these changes the key reported to
     * Firebase, and past data stays under the old key.
     */
    private static final String BRAND = "brand";
    private static final String SOURCE = "source";
    private static final String BANNER = "banner";
    private static final String DISPLAY_TIME = "displaytime";
    private static final String POSITION = "position";
    private static final String ID = "id";
    private static final String PRODUCT = "product";
    private static final String ACTION = "action";
    private static final String PORT = "port";
    private static final String STORE = "store";
    private static final String CONTENT = "content";
    private static final String DESTINATION = "destination";
    /**
     * Event names and parameter keys are mixed in this block. shopping_portlist, shopping_category
     * and shopping_partneraction are passed to logEvent, while the others are bundle keys.
     */
    private static final String SHOPPING_PORTLIST = "shopping_portlist";
    private static final String CATEGORY = "category";
    private static final String SHOPPING_CATEGORY = "shopping_category";
    private static final String PARTNER_NAME = "partnername";
    private static final String PARTNER_ID = "partnerid";
    private static final String DEAL = "deal";
    private static final String PREMIUM = "premium";
    private static final String SHOPPING_PARTNERACTION = "shopping_partneraction";
    /**
     * Flags such as deal and premium are sent as these two strings rather than booleans, so
     * reports filter on the text "Yes" or "No".
     */
    private static final String YES = "Yes";
    private static final String NO = "No";
    /**
     * Values written under the ACTION key. Each shopping_partneraction method sends one of these,
     * so the value is the only thing that tells those events apart.
     */
    private static final String ACTION_MAP_VIEW = "Map View";
    private static final String IMAGE_DESC = "image";
    /**
     * Event names passed to logEvent. brand_view is shared by logBrandClick and logBrandDeepLink,
     * and brand_action by three brand methods.
     */
    private static final String BRAND_VIEW = "brand_view";
    private static final String BRAND_IMPRESSION = "brand_impression";
    private static final String BRAND_PRODUCT = "brand_product";
    private static final String BRAND_ACTION = "brand_action";
    private static final String BRAND_VIDEO = "brand_video";
    private static final String SHARE = "share";
    private static final String SPLASH_SCREEN = "splash_screen";
    private static final String SHOPPING_PARTNER = "shopping_partner";
    private static final String ACTION_DEAL = "Deal";
    private static final String ACTION_WEBSITE = "Website";
    private static final String ACTION_PHONE_NUMBER = "Phone Number";
    private static final String ACTION_ADDRESS = "Address";
    private static final String ACTION_PHOTOS_ALL = "Photos All";
    private static final String ACTION_PHOTO_VIEW = "Photo View";

    public static final String CRUISE_DETAIL = "Cruise Detail";
    public static final String ALL_CRUISES = "All Cruises";
    public static final String NEXT_CRUISE = "Next Cruise";

    /**
     * Logs brand_view with the caller's source label and brand name. It adds banner details only
     * for sources other than the shopping list.
     */
    public static void logBrandClick(Context context, Brand brand, BrandBanner banner, String source) {
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE, source);
        bundle.putString(BRAND, brand.getName());

        // The check is an exact, case-sensitive match on source, so source must be non-null.
        // banner is read only when source is not exactly "Shopping", so it may be null only
        // for that source.
        if (!source.equals("Shopping")) {
            bundle.putString(BANNER, banner.getDescription());
            // Stored as an int, so reports can aggregate it numerically rather than as text.
            bundle.putInt(DISPLAY_TIME, banner.getDisplayTime());
        }

        // getInstance returns the shared Firebase instance for the app, so calling it on every
        // event does not create a new analytics client.
        FirebaseAnalytics.getInstance(context).logEvent(BRAND_VIEW, bundle);
    }

    /**
     * Unlike logBrandClick, this always reads the banner, so banner must be non-null for every
     * source.
     */
    public static void logBrandImpresssion(Context context, Brand brand, BrandBanner banner, String source) {
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE, source);
        bundle.putString(BRAND, brand.getName());
        bundle.putString(BANNER, banner.getDescription());
        bundle.putInt(DISPLAY_TIME, banner.getDisplayTime());

        FirebaseAnalytics.getInstance(context).logEvent(BRAND_IMPRESSION, bundle);
    }

    /**
     * Logs brand_product with the product's position, id and name. It reads the first image's
     * description, so the product's image list must hold at least one entry, or get(0) throws.
     */
    public static void logProductClick(Context context, Brand brand, BrandProduct product) {
        Bundle bundle = new Bundle();
        bundle.putString(BRAND, brand.getName());
        bundle.putInt(POSITION, product.getPosition());
        bundle.putInt(ID, product.getId());
        bundle.putString(PRODUCT, product.getName());
        bundle.putString(IMAGE_DESC, product.getImages().get(0).getDescription());

        FirebaseAnalytics.getInstance(context).logEvent(BRAND_PRODUCT, bundle);
    }

    /**
     * The video URL is sent under the "image" key that logProductClick uses for image
     * descriptions, so both share one report column.
     */
    public static void logBrandVideoClick(Context context, Brand brand, String videoUrl, String source) {
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE, source);
        bundle.putString(BRAND, brand.getName());
        bundle.putString(IMAGE_DESC, videoUrl);

        FirebaseAnalytics.getInstance(context).logEvent(BRAND_VIDEO, bundle);
    }

    /**
     * Sends the same brand_view event as logBrandClick but takes only a brand name. It fixes the
     * source to "Deeplink" and adds no banner or display time, so these events lack those keys.
     */
    public static void logBrandDeepLink(Context context, String brand) {
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE, "Deeplink");
        bundle.putString(BRAND, brand);

        FirebaseAnalytics.getInstance(context).logEvent(BRAND_VIEW, bundle);
    }

    /**
     * logBrandAction, logLandLocationClick and logLocationAction all log brand_action. This one
     * adds only the action and brand, with no port or store keys.
     */
    public static void logBrandAction(Context context, Brand brand, String action) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, action);
        bundle.putString(BRAND, brand.getName());

        FirebaseAnalytics.getInstance(context).logEvent(BRAND_ACTION, bundle);
    }

    /**
     * Same as logLocationAction with the action fixed to "Land Location".
     */
    public static void logLandLocationClick(Context context, Brand brand, String port, String store) {
        String action = "Land Location";

        Bundle bundle = new Bundle();
        bundle.putString(ACTION, action);
        bundle.putString(BRAND, brand.getName());
        bundle.putString(PORT, port);
        bundle.putString(STORE, store);

        FirebaseAnalytics.getInstance(context).logEvent(BRAND_ACTION, bundle);
    }

    /**
     * The caller chooses the action text, so reports group these events by whatever strings
     * callers pass.
     */
    public static void logLocationAction(Context context, Brand brand, String port, String store, String action) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, action);
        bundle.putString(BRAND, brand.getName());
        bundle.putString(PORT, port);
        bundle.putString(STORE, store);

        FirebaseAnalytics.getInstance(context).logEvent(BRAND_ACTION, bundle);
    }

    /**
     * Logs a share event whose content is always "Countdown" and whose destination is the caller's
     * value.
     */
    public static void logCountdownShare(Context context, String destination) {
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT, "Countdown");
        bundle.putString(DESTINATION, destination);

        FirebaseAnalytics.getInstance(context).logEvent(SHARE, bundle);
    }

    /**
     * The empty bundle means the event carries no parameters, only its name and the timestamp
     * Firebase records.
     */
    public static void logSplashScreen(Context context) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(context).logEvent(SPLASH_SCREEN, bundle);
    }

    /**
     * Logs shopping_portlist with the port's destination name and port name.
     */
    public static void logPortSelected(Context context, Port port) {
        Bundle bundle = new Bundle();
        bundle.putString(DESTINATION, port.getDestinationName());
        bundle.putString(PORT, port.getName());

        FirebaseAnalytics.getInstance(context).logEvent(SHOPPING_PORTLIST, bundle);
    }

    /**
     * Adds the Source's name and the caller's category text to the same port fields used by
     * logPortSelected.
     */
    public static void logCategorySelected(Context context, Port port, String category, Source source) {
        Bundle bundle = new Bundle();
        bundle.putString(DESTINATION, port.getDestinationName());
        bundle.putString(PORT, port.getName());
        bundle.putString(SOURCE, source.getSourceName());
        bundle.putString(CATEGORY, category);

        FirebaseAnalytics.getInstance(context).logEvent(SHOPPING_CATEGORY, bundle);
    }

    /**
     * Logs shopping_partner with the port, source, shop category, name and id, plus Yes or No
     * flags for deals and premium status.
     */
    public static void logShopSelected(Context context, Port port, Shop shop, Source source) {
        Bundle bundle = new Bundle();
        bundle.putString(DESTINATION, port.getDestinationName());
        bundle.putString(PORT, port.getName());
        bundle.putString(SOURCE, source.getSourceName());
        bundle.putString(CATEGORY, shop.getTypeName());
        bundle.putString(PARTNER_NAME, shop.getName());
        // The shop id is written as a long, unlike the string ids in the other analytics classes.
        bundle.putLong(PARTNER_ID, shop.getId());
        // A null list and an empty list both give "No". For example, a shop with two deals gives
        // "Yes", and one with no deals gives "No".
        if (shop.getShopDeals() != null && !shop.getShopDeals().isEmpty()) {
            bundle.putString(DEAL, YES);
        }
        else {
            bundle.putString(DEAL, NO);
        }
        if (shop.isPremium()) {
            bundle.putString(PREMIUM, YES);
        }
        else {
            bundle.putString(PREMIUM, NO);
        }

        FirebaseAnalytics.getInstance(context).logEvent(SHOPPING_PARTNER, bundle);
    }

    /**
     * This method and the six that follow take the same arguments and write the same keys. The
     * only difference is the ACTION value. None of them adds the DEAL key, so deal presence is
     * reported only by logShopSelected.
     */
    public static void logDealClicked(Context context, Port port, Shop shop, Source source) {
        Bundle bundle = new Bundle();
        bundle.putString(DESTINATION, port.getDestinationName());
        bundle.putString(PORT, port.getName());
        bundle.putString(SOURCE, source.getSourceName());
        bundle.putString(CATEGORY, shop.getTypeName());
        bundle.putString(PARTNER_NAME, shop.getName());
        bundle.putLong(PARTNER_ID, shop.getId());
        bundle.putString(ACTION, ACTION_DEAL);
        // A premium shop gives PREMIUM "Yes", and any other shop gives "No", so the key is present
        // on every event.
        if (shop.isPremium()) {
            bundle.putString(PREMIUM, YES);
        }
        else {
            bundle.putString(PREMIUM, NO);
        }

        FirebaseAnalytics.getInstance(context).logEvent(SHOPPING_PARTNERACTION, bundle);
    }

    /**
     * Photo View: one photo was opened. logPhotosAllClicked below sends Photos All for the full
     * gallery.
     */
    public static void logPhotoClicked(Context context, Port port, Shop shop, Source source) {
        Bundle bundle = new Bundle();
        bundle.putString(DESTINATION, port.getDestinationName());
        bundle.putString(PORT, port.getName());
        bundle.putString(SOURCE, source.getSourceName());
        bundle.putString(CATEGORY, shop.getTypeName());
        bundle.putString(PARTNER_NAME, shop.getName());
        bundle.putLong(PARTNER_ID, shop.getId());
        bundle.putString(ACTION, ACTION_PHOTO_VIEW);
        if (shop.isPremium()) {
            bundle.putString(PREMIUM, YES);
        }
        else {
            bundle.putString(PREMIUM, NO);
        }

        FirebaseAnalytics.getInstance(context).logEvent(SHOPPING_PARTNERACTION, bundle);
    }

    public static void logPhotosAllClicked(Context context, Port port, Shop shop, Source source) {
        Bundle bundle = new Bundle();
        bundle.putString(DESTINATION, port.getDestinationName());
        bundle.putString(PORT, port.getName());
        bundle.putString(SOURCE, source.getSourceName());
        bundle.putString(CATEGORY, shop.getTypeName());
        bundle.putString(PARTNER_NAME, shop.getName());
        bundle.putLong(PARTNER_ID, shop.getId());
        bundle.putString(ACTION, ACTION_PHOTOS_ALL);
        if (shop.isPremium()) {
            bundle.putString(PREMIUM, YES);
        }
        else {
            bundle.putString(PREMIUM, NO);
        }

        FirebaseAnalytics.getInstance(context).logEvent(SHOPPING_PARTNERACTION, bundle);
    }

    /**
     * Same fields as logDealClicked, with the ACTION set to Phone Number.
     */
    public static void logPhoneNumberClicked(Context context, Port port, Shop shop, Source source) {
        Bundle bundle = new Bundle();
        bundle.putString(DESTINATION, port.getDestinationName());
        bundle.putString(PORT, port.getName());
        bundle.putString(SOURCE, source.getSourceName());
        bundle.putString(CATEGORY, shop.getTypeName());
        bundle.putString(PARTNER_NAME, shop.getName());
        bundle.putLong(PARTNER_ID, shop.getId());
        bundle.putString(ACTION, ACTION_PHONE_NUMBER);
        if (shop.isPremium()) {
            bundle.putString(PREMIUM, YES);
        }
        else {
            bundle.putString(PREMIUM, NO);
        }

        FirebaseAnalytics.getInstance(context).logEvent(SHOPPING_PARTNERACTION, bundle);
    }

    /**
     * Same fields as logDealClicked, with the ACTION set to Website.
     */
    public static void logWebsiteClicked(Context context, Port port, Shop shop, Source source) {
        Bundle bundle = new Bundle();
        bundle.putString(DESTINATION, port.getDestinationName());
        bundle.putString(PORT, port.getName());
        bundle.putString(SOURCE, source.getSourceName());
        bundle.putString(CATEGORY, shop.getTypeName());
        bundle.putString(PARTNER_NAME, shop.getName());
        bundle.putLong(PARTNER_ID, shop.getId());
        bundle.putString(ACTION, ACTION_WEBSITE);
        if (shop.isPremium()) {
            bundle.putString(PREMIUM, YES);
        }
        else {
            bundle.putString(PREMIUM, NO);
        }

        FirebaseAnalytics.getInstance(context).logEvent(SHOPPING_PARTNERACTION, bundle);
    }

    /**
     * Same fields as logDealClicked, with the ACTION set to Map View.
     */
    public static void logMapViewClicked(Context context, Port port, Shop shop, Source source) {
        Bundle bundle = new Bundle();
        bundle.putString(DESTINATION, port.getDestinationName());
        bundle.putString(PORT, port.getName());
        bundle.putString(SOURCE, source.getSourceName());
        bundle.putString(CATEGORY, shop.getTypeName());
        bundle.putString(PARTNER_NAME, shop.getName());
        bundle.putLong(PARTNER_ID, shop.getId());
        bundle.putString(ACTION, ACTION_MAP_VIEW);
        if (shop.isPremium()) {
            bundle.putString(PREMIUM, YES);
        }
        else {
            bundle.putString(PREMIUM, NO);
        }

        FirebaseAnalytics.getInstance(context).logEvent(SHOPPING_PARTNERACTION, bundle);
    }

    /**
     * Same fields as logDealClicked, with the ACTION set to Address.
     */
    public static void logAddressClicked(Context context, Port port, Shop shop, Source source) {
        Bundle bundle = new Bundle();
        bundle.putString(DESTINATION, port.getDestinationName());
        bundle.putString(PORT, port.getName());
        bundle.putString(SOURCE, source.getSourceName());
        bundle.putString(CATEGORY, shop.getTypeName());
        bundle.putString(PARTNER_NAME, shop.getName());
        bundle.putLong(PARTNER_ID, shop.getId());
        bundle.putString(ACTION, ACTION_ADDRESS);
        if (shop.isPremium()) {
            bundle.putString(PREMIUM, YES);
        }
        else {
            bundle.putString(PREMIUM, NO);
        }

        FirebaseAnalytics.getInstance(context).logEvent(SHOPPING_PARTNERACTION, bundle);
    }
}
