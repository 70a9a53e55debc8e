/*
 * Handles three intents that each carry a cruise: two downloads that differ only in what happens
 * when they finish, and a delete. onStartCommand runs each job on an io thread through a one-shot
 * Observable and returns to the main thread in onFinished. onFinished clears the notification,
 * broadcasts for the review variant and lowers runningCount. The service stops itself once that
 * count reaches zero, so overlapping jobs keep it alive. Downloads fetch the ship first because
 * its id keys the tip and review requests that follow. Deletes first store the cruise and then
 * remove image files.
 */
package norrerel.carnival.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.cruiselinesdk.model.response.CruiseShipDetailResponse;
import norrerel.carnival.cruiselinesdk.model.response.PortDetailResponse;
import norrerel.carnival.cruiselinesdk.model.response.ShortReviewResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.CruiseStorIOSQLitePutResolver;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.model.database.ItineraryItem;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.PortReview;
import norrerel.carnival.model.database.ShipReview;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.model.database.ShopDeal;
import norrerel.carnival.model.database.Tip;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.notification.push.SMNotificationUtil;

import timber.log.Timber;

/**
 * Keeps a cruise's information for use without a connection: its ship (with tips and the newest
 * reviews), decks with their map images, venues, and every port of its itinerary (with the newest
 * reviews, its shops with their images and maps, and their deals). Rows go to the database and
 * images to the cache folders the detail screens read first. A finished download sets the
 * cruise's downloaded flag; one started for a review also broadcasts CRUISE_DOWNLOADED_ACTION with
 * the cruise, which CruiseDetailFragment waits for to open the review editor. The delete intent
 * removes the cached images that no other downloaded cruise still needs. A quiet notification
 * shows while a download runs.
 */
public class DownloadCruiseInfoService extends Service {
    public static final String CRUISE_DOWNLOADED_ACTION = "com.norrerel.CRUISE_DOWNLOADED_ACTION";
    /**
     * CruiseDetailFragment reads the broadcast cruise under this key.
     */
    private static final String CRUISE_ARG = "CRUISE_ARG";
    private static final String DOWNLOAD_ACTION = "DOWNLOAD_CRUISE_INFO";
    private static final String DOWNLOAD_FOR_REVIEW_ACTION = "DOWNLOAD_CRUISE_INFO_FOR_REVIEW";
    private static final String DELETE_ACTION = "DELETE_CRUISE_INFO";
    /**
     * Page size for the ship reviews request, which always asks for page 1.
     */
    private static final int REVIEWS_FETCH_COUNT = 10;

    /**
     * Jobs started and not yet finished. It is read and changed only on the main thread, in
     * onStartCommand and in onFinished, which is observed there.
     */
    private int runningCount;

    public static Intent getDownloadCruiseInfoIntent(Context context, Cruise cruise) {
        return getIntent(context, cruise, DOWNLOAD_ACTION);
    }

    public static Intent getDownloadForReviewIntent(Context context, Cruise cruise) {
        return getIntent(context, cruise, DOWNLOAD_FOR_REVIEW_ACTION);
    }

    public static Intent getDeleteCruiseInfoIntent(Context context, Cruise cruise) {
        return getIntent(context, cruise, DELETE_ACTION);
    }

    private static Intent getIntent(Context context, Cruise cruise, String action) {
        Intent intent = new Intent(context, DownloadCruiseInfoService.class);
        intent.setAction(action);
        intent.putExtra(CRUISE_ARG, cruise);
        return intent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system brings no intent; there is nothing to redo then.
        if (intent == null) {
            // Stops only if no job of this instance is still running.
            stopIfIdle();
            return START_NOT_STICKY;
        }

        final Cruise cruise = intent.getParcelableExtra(CRUISE_ARG);
        final String action = intent.getAction();
        final boolean delete = DELETE_ACTION.equals(action);
        // Counted before the job is scheduled, so another job finishing meanwhile cannot stop the
        // service under it.
        runningCount++;
        if (!delete) {
            // The notification id is the cruise id cast to int, and onFinished cancels it with the
            // same cast.
            showProgressNotification(cruise);
        }

        // fromCallable turns the blocking work into one emission, and any exception from the
        // blocking calls inside becomes the error path.
        Observable.fromCallable(() -> {
            if (delete) {
                deleteCruiseInfo(cruise);
            } else {
                downloadCruiseInfo(cruise);
            }
            return true;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> onFinished(cruise, action), throwable -> {
                    // A failure still goes through onFinished, so the count drops, the
                    // notification clears and a review download still broadcasts.
                    Timber.e(throwable);
                    onFinished(cruise, action);
                });

        return START_NOT_STICKY;
    }

    private void onFinished(Cruise cruise, String action) {
        if (!DELETE_ACTION.equals(action)) {
            NotificationManagerCompat.from(this).cancel((int) cruise.getId());
        }
        // The review editor is opened even when the download failed: the user is online, and the
        // editor needs a connection only for what could not be kept.
        if (DOWNLOAD_FOR_REVIEW_ACTION.equals(action)) {
            // A local broadcast reaches only receivers registered in this app's process.
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent(CRUISE_DOWNLOADED_ACTION).putExtra(CRUISE_ARG, cruise));
        }
        runningCount--;
        stopIfIdle();
    }

    private void stopIfIdle() {
        if (runningCount == 0) {
            stopSelf();
        }
    }

    private void showProgressNotification(Cruise cruise) {
        // Indeterminate progress with max 0, and ongoing, so the notification cannot be swiped
        // away while the job runs.
        NotificationManagerCompat.from(this).notify((int) cruise.getId(),
                new NotificationCompat.Builder(this, SMNotificationUtil.DOWNLOAD_CRUISE_INFO_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notification_norrerel_ship)
                        .setColor(ContextCompat.getColor(this, R.color.app_blue))
                        .setContentTitle(getString(R.string.downloading_cruise_info))
                        .setContentText(cruise.getName())
                        .setProgress(0, 0, true)
                        .setOngoing(true)
                        .build());
    }

    /**
     * Runs on a worker thread; each call blocks until its answer is stored. Any failure ends the
     * download before the flag is set.
     */
    private void downloadCruiseInfo(Cruise cruise) {
        String shipSlug = cruise.getShipSlug();

        // toBlocking().first() waits on this worker thread for the first response. An empty or
        // failed stream throws and ends the whole download.
        CruiseShipDetailResponse shipDetail = ApiClient.getCruiseShipService()
                .getCruiseShipDetail(shipSlug).toBlocking().first().getResponseBody();
        // The ship row is built from the response and stored before the tips and reviews that
        // carry its id.
        CruiseShip ship = CruiseShip.newInstance(shipDetail.getCruiseShipEntity());
        DatabaseUtils.cacheItemBlocking(ship);
        DatabaseUtils.cacheItemsBlocking(Tip.newTips(shipDetail.getTipEntitySearchCollection().getResults(), ship.getId()));
        ShortReviewResponse shipReviews = ApiClient.getReviewService()
                .getReviews(ReviewService.Source.SHIP.objectType, ship.getId(), 1, REVIEWS_FETCH_COUNT)
                .toBlocking().first().getResponseBody();
        DatabaseUtils.cacheItemsBlocking(ShipReview.newShipReviews(shipReviews.getReviewEntitySearchCollection(),
                shipReviews.getLikedReviewIds(), shipReviews.getSubscribedReviewIds()));

        List<Deck> decks = Deck.newDeckList(ApiClient.getCruiseShipService()
                .getDecks(shipSlug).toBlocking().first().getResponseBody().getDecks());
        DatabaseUtils.cacheItemsBlocking(decks);
        for (Deck deck : decks) {
            // A deck without a map URL still gets its row but no image file.
            if (!TextUtils.isEmpty(deck.getDeckMapURL())) {
                FileUtils.saveImage(deck.getDeckMapURL(), Deck.getDeckMapsCacheDir(), deck.getDeckMapCacheFileName());
            }
        }

        DatabaseUtils.cacheItemsBlocking(Venue.newVenueList(ApiClient.getCruiseShipService()
                .getVenues(shipSlug).toBlocking().first().getResponseBody().getVenueEntities()));

        // A port visited on several days is downloaded once, because getItineraryPorts keys ports
        // by id.
        for (Port itineraryPort : getItineraryPorts(cruise).values()) {
            downloadPortInfo(itineraryPort);
        }

        // The cruise row is written only after every request above has returned, together with the
        // ship object stored earlier.
        cruise.setCruiseShip(ship);
        cruise.setDownloaded(true);
        DatabaseModule.getStorIOSQLite().put().object(cruise)
                .withPutResolver(new CruiseStorIOSQLitePutResolver()).prepare().executeAsBlocking();
    }

    private void downloadPortInfo(Port itineraryPort) {
        PortDetailResponse portDetail = ApiClient.getPortService()
                .getPortDetail(itineraryPort.getSlug()).toBlocking().first().getResponseBody();
        DatabaseUtils.cacheItemBlocking(Port.newInstance(portDetail.getPortEntity()));

        // Port reviews come inside the detail response, unlike ship reviews, which need their own
        // request. A response without them stores no reviews.
        ShortReviewResponse portReviews = portDetail.getReviewResponse();
        if (portReviews != null) {
            DatabaseUtils.cacheItemsBlocking(PortReview.newPortReviews(
                    portReviews.getReviewEntitySearchCollection().getResults(),
                    portReviews.getLikedReviewIds(), portReviews.getSubscribedReviewIds()));
        }

        // Shop entities may be absent from the detail response, and then no shop rows or images
        // are stored.
        if (portDetail.getShopEntities() != null) {
            ArrayList<Shop> shops = Shop.newShops(portDetail.getShopEntities());
            DatabaseUtils.cacheItemsBlocking(shops);
            for (Shop shop : shops) {
                saveShopImages(shop);
            }
        }

        // Deals are requested by the itinerary port's id rather than by the id in the detail
        // response.
        ArrayList<ShopDeal> deals = ShopDeal.newShopDeals(ApiClient.getShopService()
                .getDeals(itineraryPort.getId()).toBlocking().first().getResponseBody().getShopDealEntities());
        DatabaseUtils.cacheItemsBlocking(deals);
        for (ShopDeal deal : deals) {
            if (!TextUtils.isEmpty(deal.getImageUrl())) {
                FileUtils.saveImage(deal.getImageUrl(), ShopDeal.getShopDealImagesCacheDir(), deal.getShopDealImageFileName());
            }
        }
    }

    private void saveShopImages(Shop shop) {
        if (!TextUtils.isEmpty(shop.getImageUrl())) {
            FileUtils.saveImage(shop.getImageUrl(), Shop.getShopImagesCacheDir(), shop.getShopImageFileName());
        }
        if (shop.getPhotoUrls() != null) {
            for (String photoUrl : shop.getPhotoUrls()) {
                FileUtils.saveImage(photoUrl, Shop.getShopPhotosCacheDir(), Shop.getShopPhotoFileName(photoUrl));
            }
        }
        // The normal and zoomed maps share one folder, and each file name is derived from its own
        // URL.
        for (String mapUrl : new String[]{shop.getMapUrl(), shop.getMapZoomedUrl()}) {
            if (!TextUtils.isEmpty(mapUrl)) {
                FileUtils.saveImage(mapUrl, Shop.getShopMapsCacheDir(), Shop.getShopMapFileName(mapUrl));
            }
        }
    }

    /**
     * The delete intent's cruise already has downloaded = false; it is stored first so that it no
     * longer counts below. Images of a ship or port that another added, downloaded cruise visits
     * are kept. Rows stay: the detail screens cache them online as well.
     */
    private void deleteCruiseInfo(Cruise cruise) {
        DatabaseModule.getStorIOSQLite().put().object(cruise)
                .withPutResolver(new CruiseStorIOSQLitePutResolver()).prepare().executeAsBlocking();

        // The cruise holds only the ship slug, so the ship row is looked up by slug to get the id
        // its decks are stored under.
        if (!CruiseShip.shouldCacheInfo(cruise.getShipSlug())) {
            CruiseShip ship = DatabaseModule.getStorIOSQLite().get().object(CruiseShip.class)
                    .withQuery(Query.builder().table("cruise_ships").where("slug = ?")
                            .whereArgs(cruise.getShipSlug()).build())
                    .prepare().executeAsBlocking();
            // Without a stored ship row there is no id to find the deck files by, so no deck image
            // is removed.
            if (ship != null) {
                List<Deck> decks = DatabaseModule.getStorIOSQLite().get().listOfObjects(Deck.class)
                        .withQuery(Query.builder().table("deck").where("ship_id = ?")
                                .whereArgs(ship.getId()).build())
                        .prepare().executeAsBlocking();
                for (Deck deck : decks) {
                    FileUtils.deleteFile(new File(Deck.getDeckMapsCacheDir(), deck.getDeckMapCacheFileName()));
                }
            }
        }

        for (Port itineraryPort : getItineraryPorts(cruise).values()) {
            if (Port.shouldCacheInfo(itineraryPort.getSlug())) {
                continue;
            }
            // Shops are read back from their stored rows, so each file name is rebuilt the same
            // way saveShopImages built it.
            List<Shop> shops = DatabaseModule.getStorIOSQLite().get().listOfObjects(Shop.class)
                    .withQuery(Query.builder().table("shops").where("port_id = ?")
                            .whereArgs(itineraryPort.getId()).build())
                    .prepare().executeAsBlocking();
            for (Shop shop : shops) {
                deleteShopImages(shop);
            }
        }
    }

    private void deleteShopImages(Shop shop) {
        if (!TextUtils.isEmpty(shop.getImageUrl())) {
            FileUtils.deleteFile(new File(Shop.getShopImagesCacheDir(), shop.getShopImageFileName()));
        }
        if (shop.getPhotoUrls() != null) {
            for (String photoUrl : shop.getPhotoUrls()) {
                FileUtils.deleteFile(new File(Shop.getShopPhotosCacheDir(), Shop.getShopPhotoFileName(photoUrl)));
            }
        }
        for (String mapUrl : new String[]{shop.getMapUrl(), shop.getMapZoomedUrl()}) {
            if (!TextUtils.isEmpty(mapUrl)) {
                FileUtils.deleteFile(new File(Shop.getShopMapsCacheDir(), Shop.getShopMapFileName(mapUrl)));
            }
        }
        // Deal images are reached through the shop's deals, so deals absent from a stored shop
        // leave their files in place.
        if (shop.getShopDeals() != null) {
            for (ShopDeal deal : shop.getShopDeals()) {
                if (!TextUtils.isEmpty(deal.getImageUrl())) {
                    FileUtils.deleteFile(new File(ShopDeal.getShopDealImagesCacheDir(), deal.getShopDealImageFileName()));
                }
            }
        }
    }

    /**
     * Each port of the itinerary once, by id, in itinerary order; days at sea have no port.
     */
    private static Map<Long, Port> getItineraryPorts(Cruise cruise) {
        Map<Long, Port> ports = new LinkedHashMap<>();
        // A cruise without an itinerary yields an empty map, and the download and delete loops
        // then do nothing for ports.
        if (cruise.hasItinerary()) {
            for (ItineraryItem item : cruise.getItinerary()) {
                if (item.getPort() != null && !TextUtils.isEmpty(item.getPort().getSlug())) {
                    // Re-putting a key in a LinkedHashMap keeps its first position. For example,
                    // the itinerary A, a sea day, B, A yields A then B.
                    ports.put(item.getPort().getId(), item.getPort());
                }
            }
        }
        return ports;
    }
}
