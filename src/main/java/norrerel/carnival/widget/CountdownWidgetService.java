package norrerel.carnival.widget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.database.DatabaseModule;

import timber.log.Timber;

/**
 * Service that will monitor the database for updates to the cruise info table so that the countdown
 * widget can be updated
 */

public class CountdownWidgetService extends Service {
    /**
     * While this is set, startService skips the start call. onDestroy clears it.
     */
    private static boolean isServiceRunning = false;
    private Subscription subscription;

    public static void startService(Context context) {
        if (!isServiceRunning) {
            context.startService(new Intent(context, CountdownWidgetService.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart by the system, skips setup, so neither the flag
        // nor the listener is restored.
        if (intent != null) {
            isServiceRunning = true;

            // Dropping the previous subscription keeps only one table listener across repeated
            // starts.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            // Listen for changes to the cruises table
            subscription = DatabaseModule.getStorIOSQLite()
                    .observeChangesInTable("cruises")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(changes -> {
                        // Every change to the cruises table refreshes the widget on the main
                        // thread.
                        CountdownWidgetProvider.forceUpdate(getApplicationContext());
                    }, error -> Timber.e(error));
            // The write that started the service may end before the listener is set, so refresh once now.
            CountdownWidgetProvider.forceUpdate(getApplicationContext());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        isServiceRunning = false;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
