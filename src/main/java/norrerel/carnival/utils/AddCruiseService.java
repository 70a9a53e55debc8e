/*
 * Each order id gets at most one in-flight join, tracked in a static map that also decides when
 * the service stops. Work starts from the intent built by getAddCruiseIntent: the request and the
 * database write run on an IO thread, and the results come back on the main thread, where the map
 * is read and changed. When a join finishes or fails, its entry is removed, and the service stops
 * once the map is empty. onDestroy cancels whatever is still pending.
 */
package norrerel.carnival.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.pushtorefresh.storio2.sqlite.operations.put.PutResult;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.RollcallJoinResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Cruise;

import timber.log.Timber;

/**
 * Joins the rollcall for a cruise and stores the resulting cruise in the local database,
 * stopping itself once no join requests are pending.
 */
public class AddCruiseService extends Service {
    private static final String CRUISE_ID_ARG = "CRUISE_ID_ARG";

    /**
     * Maps each order id to its pending join. onStartCommand, the main-thread subscriber callbacks
     * and onDestroy all touch this map on the main thread. Because the map is static, it is shared
     * by every instance of the service.
     */
    private static final LongSparseArray<Subscription> addCruiseSubMap = new LongSparseArray<>();

    /**
     * The order id is the only extra. onStartCommand reads it back under the same key.
     */
    public static Intent getAddCruiseIntent(Context context, long orderId) {
        Intent intent = new Intent(context, AddCruiseService.class);
        intent.putExtra(CRUISE_ID_ARG, orderId);

        return intent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started through intents, so no binder is offered.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service asks for its intents to be redelivered if it is killed, so a pending join is
        // started again after a restart. A null intent is still ignored.
        if (intent != null) {
            // If the extra is missing, -1 is used and handled like any other order id.
            addCruise(intent.getLongExtra(CRUISE_ID_ARG, -1L));
        }

        super.onStartCommand(intent, flags, startId);
        return START_REDELIVER_INTENT;
    }

    private void addCruise(final long orderId) {
        // A second start for an order that is already pending is dropped, so a join is never sent
        // twice at once.
        if (addCruiseSubMap.get(orderId) != null) {
            return;
        }

        // flatMap turns the join response body into a Cruise and stores it with a StorIO put. The
        // observable therefore emits the PutResult only after both the network call and the write
        // have finished.
        final Observable<PutResult> joinRollcall = ApiClient.getRollcallService().joinRollcall(orderId).flatMap(rollcallJoinResponse -> {
            RollcallJoinResponse joinResponse = rollcallJoinResponse.getResponseBody();
            Cruise cruise = Cruise.newInstance(joinResponse.getRollcallEntity(), true);

            return DatabaseModule.getStorIOSQLite().put()
                    .object(cruise)
                    .prepare()
                    .asRxObservable();
        });

        // The subscription is stored before any callback can run, because observeOn posts
        // callbacks to the main thread, which is busy here. That means checkAndStopSelf always
        // finds the entry it removes.
        addCruiseSubMap.put(orderId, joinRollcall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PutResult>() {
                    @Override
                    public void onCompleted() {
                        checkAndStopSelf(orderId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        checkAndStopSelf(orderId);
                    }

                    @Override
                    public void onNext(PutResult putResult) {
                    }
                }));
    }

    /**
     * With orders A and B pending, A finishing leaves one entry and the service keeps running. B
     * finishing empties the map and calls stopSelf.
     */
    private void checkAndStopSelf(final long orderId) {
        addCruiseSubMap.remove(orderId);

        if (addCruiseSubMap.size() == 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Always taking index 0 empties the static map one entry at a time. A later start of the
        // service then does not find stale ids and skip those orders.
        while (addCruiseSubMap.size() > 0) {
            Subscription subscription = addCruiseSubMap.valueAt(0);

            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            addCruiseSubMap.removeAt(0);
        }

        super.onDestroy();
    }
}
