/*
 * Drives a ship detail screen: it loads one cruise ship by slug, reports which offline content is
 * stored for it, and plays a horn sound. fetchCruiseShip starts a server request only when online
 * and always starts a database query for the slug. The server result is written into the
 * cruise_ships table, and the database query, not the server callback, hands the ship to the
 * activity and updates cruiseShip. checkDownloadedItems needs cruiseShip to be set first, by
 * setCruiseShip or a database result. The horn MediaPlayer is released whenever it is replaced and
 * on destroy.
 */
package norrerel.carnival.ui.presenter;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.collection.SimpleArrayMap;

import com.pushtorefresh.storio2.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.Random;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ShipDetailActivity;
import norrerel.carnival.ui.view.base.BaseActivity;

public class ShipDetailActivityPresenter extends NetworkingPresenter<ShipDetailActivity> {

    /**
     * Ids for the three restartables; each is registered and started inside the method that uses
     * it.
     */
    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;
    private static final int FETCH_FROM_DB_RESTARTABLE_ID = 2;
    private static final int CHECK_DOWNLOADED_ITEMS = 3;

    /**
     * Not private, so the StateSaver can save and restore it; each non-null database result
     * replaces it.
     */
    CruiseShip cruiseShip;

    /**
     * Only one player is kept at a time; blowHorn releases the previous one before creating a new
     * one.
     */
    private MediaPlayer horn;

    public CruiseShip getCruiseShip() {
        return cruiseShip;
    }

    /**
     * The database result later replaces the object passed here with the stored row for the same
     * slug.
     */
    public void setCruiseShip(CruiseShip cruiseShip) {
        this.cruiseShip = cruiseShip;

        fetchCruiseShip(cruiseShip.getSlug());
    }

    /**
     * Offline, only the stored row is shown. Online, the server write is picked up by the database
     * query, so the activity may get the ship twice: first the stored row, then the fresh one.
     */
    public void fetchCruiseShip(String slug) {
        if (isOnline()) {
            fetchCruiseShipFromServer(slug);
        }

        fetchCruiseShipFromDatabase(slug);
    }

    private void fetchCruiseShipFromServer(String slug) {
        // The request and the slug it captures are registered again on every call, then started
        // right away.
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getCruiseShipService()
                        .getCruiseShip(slug)
                        .flatMap(apiResponse -> {
                            // The parsed ship is written to the database, and the success callback
                            // below is empty because that write makes the database query deliver
                            // the ship.
                            CruiseShip cruiseShip = CruiseShip.newInstance(apiResponse.getResponseBody().getCruiseShipEntity());

                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .object(cruiseShip)
                                    .prepare()
                                    .asRxObservable();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (ShipDetailActivity activity, PutResult putResult) -> {},
                getOnNetworkErrorAction());

        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void fetchCruiseShipFromDatabase(String slug) {
        restartableLatestCache(FETCH_FROM_DB_RESTARTABLE_ID,
                () -> DatabaseModule.getStorIOSQLite()
                        .get()
                        .object(CruiseShip.class)
                        .withQuery(Query.builder()
                                .table("cruise_ships")
                                .where("slug = ?")
                                .whereArgs(slug)
                                .build())
                        .prepare()
                        .asRxObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (ShipDetailActivity activity, CruiseShip cruiseShip) -> {
                    // The single-object get yields null when no row matches, for example a ship
                    // never stored before going offline, and that case is skipped.
                    if (cruiseShip != null) {
                        this.cruiseShip = cruiseShip;
                        activity.onShipFetched(cruiseShip);
                    }
                },
                ShipDetailActivity::showGenericErrorDialog);

        start(FETCH_FROM_DB_RESTARTABLE_ID);
    }

    /**
     * Requires cruiseShip to be non-null, because its slug and id are read when the restartable
     * starts. Reviews are matched by ship slug, tips and venues by ship id.
     */
    public void checkDownloadedItems() {
        // take(1) turns each change-watching count query into a single value, so zip emits once
        // and completes.
        restartableFirst(CHECK_DOWNLOADED_ITEMS,
                () ->
                        Observable.zip(
                                DatabaseModule.getStorIOSQLite().get()
                                        .numberOfResults()
                                        .withQuery(Query.builder()
                                                .table("ship_reviews")
                                                .where("source_slug = ?")
                                                .whereArgs(cruiseShip.getSlug())
                                                .build())
                                        .prepare()
                                        .asRxObservable()
                                        .take(1)
                                        .map(count -> count > 0),
                                DatabaseModule.getStorIOSQLite().get()
                                        .numberOfResults()
                                        .withQuery(Query.builder()
                                                .table("tips")
                                                .where("parent_id = ?")
                                                .whereArgs(cruiseShip.getId())
                                                .build())
                                        .prepare()
                                        .asRxObservable()
                                        .take(1)
                                        .map(count -> count > 0),
                                DatabaseModule.getStorIOSQLite().get()
                                        .numberOfResults()
                                        .withQuery(Query.builder()
                                                .table("venues")
                                                .where("ship_id = ?")
                                                .whereArgs(cruiseShip.getId())
                                                .build())
                                        .prepare()
                                        .asRxObservable()
                                        .take(1)
                                        .map(count -> count > 0),
                                (hasReviewsDownloaded, hasTipsDownloaded, hasVenuesDownloaded) -> {
                                    // Keys 1, 2 and 3 stand for reviews, tips and venues and are
                                    // read back with the same keys below. Example: counts 0, 4 and
                                    // 0 give {1: false, 2: true, 3: false}.
                                    SimpleArrayMap<Integer, Boolean> arrayMap = new SimpleArrayMap<>(3);
                                    arrayMap.put(1, hasReviewsDownloaded);
                                    arrayMap.put(2, hasTipsDownloaded);
                                    arrayMap.put(3, hasVenuesDownloaded);
                                    return arrayMap;
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                (activity, downloadedItems) -> {
                    boolean hasReviewsDownloaded = downloadedItems.get(1);
                    boolean hasTipsDownloaded = downloadedItems.get(2);
                    boolean hasVenuesDownloaded = downloadedItems.get(3);

                    // The offline error is shown only when all three are false. With the example
                    // above, the activity gets addOfflineButtons(false, true, false).
                    if (!hasReviewsDownloaded && !hasTipsDownloaded && !hasVenuesDownloaded) {
                        activity.showOfflineErrorText();
                    } else {
                        activity.addOfflineButtons(hasReviewsDownloaded, hasTipsDownloaded, hasVenuesDownloaded);
                    }
                },
                BaseActivity::showGenericErrorDialog);

        start(CHECK_DOWNLOADED_ITEMS);
    }

    /**
     * Releasing any earlier player first keeps repeated calls from leaving players alive.
     */
    public void blowHorn(Context context) {
        if (horn != null) {
            horn.release();
        }

        // One specific cruise line slug picks at random among five clips. Every other ship, and a
        // null cruiseShip, gets one of three horn clips.
        if (cruiseShip != null && cruiseShip.getCruiseLineSlug() != null && cruiseShip.getCruiseLineSlug().equals("disney-cruise-line")) {
            int random = new Random().nextInt(5);

            if (random == 0) {
                horn = MediaPlayer.create(context, R.raw.a_dream_is_a_wish);
            } else if (random == 1) {
                horn = MediaPlayer.create(context, R.raw.be_our_guest);
            } else if (random == 2) {
                horn = MediaPlayer.create(context, R.raw.hi_diddle_dee);
            } else if (random == 3) {
                horn = MediaPlayer.create(context, R.raw.small_world);
            } else if (random == 4) {
                horn = MediaPlayer.create(context, R.raw.wish_upon_a_star);
            }
        } else {
            // nextInt(3) gives 0, 1 or 2, one value per horn clip.
            int random = new Random().nextInt((2) + 1);

            if (random == 0) {
                horn = MediaPlayer.create(context, R.raw.boathorn0);
            } else if (random == 1) {
                horn = MediaPlayer.create(context, R.raw.boathorn1);
            } else if (random == 2) {
                horn = MediaPlayer.create(context, R.raw.boathorn2);
            }
        }

        horn.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the field stops a later blowHorn from releasing the same player a second time.
        if (horn != null) {
            horn.release();
            horn = null;
        }
    }
}
