/*
 * Starts Glide image loads into ImageViews for each kind of app content, and almost every loader
 * first calls isValidContext so nothing is started for a null context or a finishing or destroyed
 * Activity. Most loads show a gray ColorDrawable placeholder and choose a disk cache strategy
 * suited to their source. Deck maps, shop images, shop maps and deal images first look for a file
 * already saved in their model's cache directory and fall back to the remote URL. Failure
 * fallbacks run through RequestListeners that log only when isOnline reports a network and then
 * post a fresh load of a default drawable or related image on a Handler. Deck camera feeds skip
 * both Glide caches so repeated calls do not get an earlier frame from Glide's caches.
 */
package norrerel.carnival.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

import norrerel.carnival.R;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.model.WriteVenueReview;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.model.database.Destination;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.model.database.ShopDeal;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.utils.ShopTypeEnum;
import norrerel.carnival.utils.VenueTypeEnum;

import timber.log.Timber;

public class GlideUtil {

    /**
     * Requests a 1600 by 1600 target size instead of the view's measured size and caches both the
     * source data and the decoded result (ALL); placeholder and error use the same gray color, so
     * a failed load looks the same as one still in progress.
     */
    public static void loadImageUrl(String imageUrl, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .override(1600,1600)
                    .apply(new RequestOptions()
                            .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext().getApplicationContext(),R.color.placeholder_gray)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(new ColorDrawable(ContextCompat.getColor(imageView.getContext(),R.color.placeholder_gray)))
                            .dontAnimate())
                    .into(imageView);
        }
    }

    /**
     * Unlike loadImageUrl, a failed local file shows the explore placeholder drawable rather than
     * the gray color, and fitCenter scales the image to fit inside the view while keeping its
     * aspect ratio.
     */
    public static void loadImageFile (File file, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(file)
                    .apply(new RequestOptions()
                            .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext().getApplicationContext(), R.color.placeholder_gray)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.explore_placeholder)
                            .fitCenter()
                            .dontAnimate())
                    .into(imageView);
        }
    }

    /**
     * Here the roles are swapped compared with loadImageFile: the explore drawable is the
     * placeholder shown while loading and the gray background color is what remains on error.
     */
    public static void loadBrandStoryImage(Uri uri, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(uri)
                .dontAnimate()
                .error(R.color.bg_gray)
                .placeholder(R.drawable.explore_placeholder)
                .into(imageView);
    }

    /**
     * The URI arrives as a string and only the decoded, transformed resource is cached on disk
     * (RESOURCE), so a request for a different size decodes the source again.
     */
    public static void loadImageUri(String imageURI, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(imageURI)
                    .apply(new RequestOptions()
                            .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext().getApplicationContext(), R.color.placeholder_gray)))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.explore_placeholder)
                            .fitCenter()
                            .dontAnimate())
                    .into(imageView);
        }
    }

    /**
     * The gray error drawable configured here is not shown on failure, because the shared listener
     * returns true and instead queues a load of the explore placeholder.
     */
    public static void loadImageUrlWithExplorePlaceholderOnError(String imageUrl, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                            .error(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                            .dontAnimate())
                    .listener(getLoadExplorePlaceholderOnErrorRequestListener(imageView))
                    .into(imageView);
        }
    }

    /**
     * Passing the drawable id through Glide, rather than setting it on the view directly, makes it
     * replace any request still pending on the same view; the gray color is shown only if the
     * resource itself fails to load.
     */
    public static void loadDrawable(int drawableRes, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(drawableRes)
                    .apply(new RequestOptions()
                            .error(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                            .dontAnimate())
                    .into(imageView);
        }
    }

    public static void loadExplorePlaceholder(ImageView imageView) {
        loadDrawable(R.drawable.explore_placeholder, imageView);
    }

    /**
     * Both branches bypass Glide's memory and disk caches and request at most 2048 by 2048 with
     * fitCenter, so only the local file or the URL decides what is shown.
     */
    public static void loadDeckMap(Deck deck, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            // The file name comes from the deck itself, so the file must have been written under
            // Deck.getDeckMapsCacheDir() with exactly that name for the local branch to be taken.
            File deckImage = new File(Deck.getDeckMapsCacheDir(), deck.getDeckMapCacheFileName());
            // Existence is checked once on the calling thread at call time; a file saved after
            // this call is only used on the next call.
            if (deckImage.exists()) {
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .load(deckImage)
                        .apply(new RequestOptions()
                                .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                                .error(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .override(2048, 2048)
                                .fitCenter())
                        .into(imageView);
            } else {
                // Without a saved file the deck's remote map URL is loaded with the same options
                // as the local branch.
                Glide.with(imageView.getContext())
                        .load(deck.getDeckMapURL())
                        .apply(new RequestOptions()
                                .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                                .error(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .override(2048, 2048)
                                .fitCenter())
                        .into(imageView);
            }
        }
    }

    /**
     * The fallback always uses the default image for the Other venue type rather than a type taken
     * from the review, and only the original bytes are cached on disk (DATA).
     */
    public static void loadVenueReviewImage(WriteVenueReview review, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(review.getImageUrl())
                    .apply(new RequestOptions()
                            .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .dontAnimate())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Failures are logged only while a network is connected or connecting,
                            // so loads that fail while offline leave no error entry.
                            if (isOnline(imageView.getContext())) {
                                Timber.e(e);
                            }
                            // new Handler() binds to the looper of the thread running this
                            // callback; posting starts the fallback after Glide has finished
                            // handling the failed request on this view instead of nesting a new
                            // request inside it.
                            new Handler().post(() -> {
                                loadDrawable(VenueTypeEnum.getDefaultVenueImage(VenueTypeEnum.Other.name()), imageView);
                            });
                            // Returning true marks the failure as handled, so Glide does not set
                            // an error drawable on the view and the posted fallback is what the
                            // user ends up seeing.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the loaded drawable on the view as
                            // usual.
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * The fallback default image is picked from the venue's own type string through
     * VenueTypeEnum.getDefaultVenueImage.
     */
    public static void loadVenueImage(Venue venue, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(venue.getImageURL())
                    .apply(new RequestOptions()
                            .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .dontAnimate())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (isOnline(imageView.getContext())) {
                                Timber.e(e);
                            }
                            new Handler().post(() -> {
                                loadDrawable(VenueTypeEnum.getDefaultVenueImage(venue.getType()), imageView);
                            });
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * No disk cache strategy or error drawable is set, so Glide's defaults apply and any failure
     * ends in the explore placeholder through the shared listener.
     */
    public static void loadCruiseImage(Cruise cruise, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(cruise.getImageUrl())
                    .apply(new RequestOptions()
                            .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray))))
                    .listener(getLoadExplorePlaceholderOnErrorRequestListener(imageView))
                    .into(imageView);
        }
    }

    /**
     * Loads the ship's large image, caching the original bytes on disk so smaller views can decode
     * from them without downloading again.
     */
    public static void loadShipImage(CruiseShip ship, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(ship.getLargeImageURL())
                    .apply(new RequestOptions()
                            .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                            .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .listener(getLoadExplorePlaceholderOnErrorRequestListener(imageView))
                    .into(imageView);
        }
    }

    /**
     * Same pattern as loadShipImage, using the destination's image URL.
     */
    public static void loadDestinationImage(Destination destination, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(destination.getImageURL())
                    .apply(new RequestOptions()
                            .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                            .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .listener(getLoadExplorePlaceholderOnErrorRequestListener(imageView))
                    .into(imageView);
        }
    }

    /**
     * When the port has a destination, a failed port image falls back to the destination image,
     * which in turn falls back to the explore placeholder; without one, the failure goes straight
     * to the placeholder.
     */
    public static void loadPortImage(Port port, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            if (port.getDestination() != null) {
                Glide.with(imageView.getContext())
                        .load(port.getImageURL())
                        .apply(new RequestOptions()
                                .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                                .diskCacheStrategy(DiskCacheStrategy.DATA))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                new Handler().post(() -> {
                                    loadDestinationImage(port.getDestination(), imageView);
                                });
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext())
                        .load(port.getImageURL())
                        .apply(new RequestOptions()
                                .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                                .diskCacheStrategy(DiskCacheStrategy.DATA))
                        .listener(getLoadExplorePlaceholderOnErrorRequestListener(imageView))
                        .into(imageView);
            }
        }
    }

    /**
     * Both branches fall back to the default image for the shop's type name; the local file branch
     * sets no placeholder and does not log, while the remote branch logs when online.
     */
    public static void loadShopImage(Shop shop, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            File shopImage = new File(Shop.getShopImagesCacheDir(), shop.getShopImageFileName());
            if (shopImage.exists()) {
                // asBitmap changes the resource type, so this branch needs a
                // RequestListener<Bitmap> instead of the Drawable listener used elsewhere.
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .load(shopImage)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                new Handler().post(() -> {
                                    loadDrawable(ShopTypeEnum.getDefaultImageResource(shop.getTypeName()), imageView);
                                });
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
            } else {
                // No saved file: load the shop's remote image URL and keep the original bytes on
                // disk.
                Glide.with(imageView.getContext())
                        .load(shop.getImageUrl())
                        .apply(new RequestOptions()
                                .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .dontAnimate())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (isOnline(imageView.getContext())) {
                                    Timber.e(e);
                                }
                                new Handler().post(() -> {
                                    loadDrawable(ShopTypeEnum.getDefaultImageResource(shop.getTypeName()), imageView);
                                });
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
            }
        }
    }

    /**
     * The cached file name is derived from the map URL through Shop.getShopMapFileName, so a shop
     * whose map URL changes looks for a different file and goes to the network until that file
     * exists.
     */
    public static void loadShopMapImage(Shop shop, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            File shopMap = new File(Shop.getShopMapsCacheDir(), Shop.getShopMapFileName(shop.getMapUrl()));
            // The local branch skips Glide's caches and caps the size at 2048 by 2048, while the
            // remote branch below sets no placeholder, error or size limit and caches the original
            // bytes.
            if (shopMap.exists()) {
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .load(shopMap)
                        .apply(new RequestOptions()
                                .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                                .error(new ColorDrawable(ContextCompat.getColor(imageView.getContext(),R.color.placeholder_gray)))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .override(2048, 2048)
                                .fitCenter())
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext())
                        .load(shop.getMapUrl())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .dontAnimate())
                        .into(imageView);
            }
        }
    }

    /**
     * Same flow as loadShopMapImage but keyed on the zoomed map URL; both files share the shop
     * maps cache directory and differ only by the name derived from each URL.
     */
    public static void loadShopMapZoomedImage(Shop shop, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            File shopMapZoom = new File(Shop.getShopMapsCacheDir(), Shop.getShopMapFileName(shop.getMapZoomedUrl()));
            if (shopMapZoom.exists()) {
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .load(shopMapZoom)
                        .apply(new RequestOptions()
                                .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                                .error(new ColorDrawable(ContextCompat.getColor(imageView.getContext(),R.color.placeholder_gray)))
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .override(2048, 2048)
                                .fitCenter())
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext())
                        .load(shop.getMapZoomedUrl())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .dontAnimate())
                        .into(imageView);
            }
        }
    }

    /**
     * A saved deal image is decoded as a bitmap without Glide caching, so a file replaced at the
     * same path is shown the next time this runs; otherwise the remote image is fetched and its
     * bytes cached.
     */
    public static void loadShopDealImage(ShopDeal shopDeal, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            File dealImage = new File(ShopDeal.getShopDealImagesCacheDir(), shopDeal.getShopDealImageFileName());
            if (dealImage.exists()) {
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .load(dealImage)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true))
                        .into(imageView);
            } else {
                Glide.with(imageView.getContext())
                        .load(shopDeal.getImageUrl())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .dontAnimate())
                        .into(imageView);
            }
        }
    }

    /**
     * Circle-crops the photo and sets no placeholder or error drawable.
     */
    public static void loadUserPhoto(String photoPath, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(photoPath)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        }
    }

    /**
     * Shows the no-ship icon when the path fails to load and scales the icon to fit inside the
     * view.
     */
    public static void loadCruiseLineIcon(String path, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(path)
                    .apply(new RequestOptions()
                            .error(R.drawable.icon_no_ship_pic)
                            .fitCenter())
                    .into(imageView);
        }
    }

    /**
     * The URL is matched in order against two host substrings: the first gets a referer header,
     * the second gets a time query, anything else loads as given. A URL containing both substrings
     * takes the first branch. A null url throws at contains, since only the context is checked
     * first.
     */
    public static void loadDeckCamImage(String url, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            if (url.contains("carnival")) {
                // Value sent as the referer header for camera URLs that match the first substring.
                String cameraReferer = "http://ships.carnivalentertainment.com/";
                // Headers can only be attached through a GlideUrl model, which is served by the
                // GlideUrl loader registered in UnsafeOkHttpGlideModule.
                GlideUrl shipCamUrl = new GlideUrl(url, new LazyHeaders.Builder()
                        .addHeader("referer", cameraReferer)
                        .build());
                // GlideApp is the generated entry point for the app's GlideModule.
                GlideApp.with(imageView.getContext())
                        .load(shipCamUrl)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true))
                        .into(imageView);
            } else if (url.contains("princess.com")) {
                // Timestamp query keeps the camera image from being served stale
                long timeSuffix = System.currentTimeMillis();
                // Example: with a url ending in cam.jpg and a time of 123456 ms, the request goes
                // to the same url ending in cam.jpg?123456, which differs on each call.
                String cameraUrl = String.format("%s?%s", url, timeSuffix);
                GlideApp.with(imageView.getContext())
                        .load(cameraUrl)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true))
                        .into(imageView);
            } else {
                // Other camera URLs are loaded unchanged, still skipping both Glide caches.
                GlideApp.with(imageView.getContext())
                        .load(url)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true))
                        .into(imageView);
            }
        }
    }

    /**
     * The same circular gray drawable serves as placeholder and error image.
     */
    public static void loadLoyaltyBadgeIcon(String nextBadgeUrl, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(nextBadgeUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.circle_placeholder_gray).error(R.drawable.circle_placeholder_gray)
                            .fitCenter())
                    .into(imageView);
        }
    }

    /**
     * Same pattern as the ship and destination loaders, using the cabin number's image URL.
     */
    public static void loadCabinNumberPhoto(CabinNumber cabinNumber, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(cabinNumber.getImageUrl())
                    .apply(new RequestOptions()
                            .placeholder(new ColorDrawable(ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray)))
                            .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .listener(getLoadExplorePlaceholderOnErrorRequestListener(imageView))
                    .into(imageView);
        }
    }

    /**
     * Overload choice follows the static argument types: a String path goes here only when the
     * view is typed as PhotoView, and a File goes to the overload below. Original bytes are cached
     * on disk without a placeholder.
     */
    public static void loadPhoto(String remotePath, PhotoView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .load(remotePath)
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(imageView);
        }
    }

    /**
     * The file is decoded as a bitmap with both caches skipped, so a photo rewritten at the same
     * path shows its new content on the next call.
     */
    public static void loadPhoto(File file, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(file)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true))
                    .into(imageView);
        }
    }

    /**
     * Only a gray placeholder is set, leaving disk caching and error handling at Glide's defaults.
     */
    public static void loadPhotoThumbnail(String remotePath, ImageView imageView) {
        if (isValidContext(imageView.getContext())) {
            GlideApp.with(imageView.getContext())
                    .load(remotePath)
                    .apply(RequestOptions.placeholderOf(
                            new ColorDrawable(
                                    ContextCompat.getColor(imageView.getContext(), R.color.placeholder_gray))))
                    .into(imageView);
        }
    }

    /**
     * A new listener is built for each request and captures one view, so the posted fallback
     * always targets the view that made the failed request.
     */
    private static RequestListener<Drawable> getLoadExplorePlaceholderOnErrorRequestListener(ImageView imageView) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Logs only while a network is reported, so loads that fail while offline are not
                // logged.
                if (isOnline(imageView.getContext())) {
                    Timber.e(e);
                }
                new Handler().post(() -> {
                    loadExplorePlaceholder(imageView);
                });
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };
    }

    /**
     * A null context fails the check; contexts that are not Activity instances, such as the
     * application context or a wrapper around an Activity, always pass, since only a direct
     * Activity is checked for finishing or destroyed.
     */
    private static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        // Glide.with rejects a destroyed Activity by throwing, so these checks keep the loaders
        // from reaching that call.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return false;
            }
            if (((Activity) context).isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Connecting counts as online here; a missing active network gives false.
     */
    private static boolean isOnline(Context context) {
        // getActiveNetworkInfo requires the ACCESS_NETWORK_STATE permission in the manifest.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

}
