/*
 * A started service that fetches one batch of messages from the API, saves them in the local
 * StorIO database, and then stops itself. Callers start it with the intent from
 * getMessageFetchIntent. Each start cancels any fetch still running and begins a new one, and the
 * single subscription field holds the live request. The network call and database write run on an
 * IO thread, callbacks come back on the main thread, and onDestroy cancels whatever is still
 * pending.
 */
package norrerel.carnival.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.pushtorefresh.storio2.sqlite.operations.put.PutResults;

import java.util.ArrayList;

import org.threeten.bp.ZonedDateTime;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Message;

import timber.log.Timber;

public class MessagesFetchService extends Service {
    private Subscription messageFetchSubscription;

    public static Intent getMessageFetchIntent(Context context) {
        return new Intent(context, MessagesFetchService.class);
    }

    public MessagesFetchService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No communication with activity needed, so this isn't needed
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a killed sticky service; no fetch
        // starts then, and the service stops.
        if (intent != null) {
            fetchMessages();
        } else {
            stopSelf(startId);
        }
        // The base class's return value decides whether the system restarts the service after
        // killing it, which is how a null intent can arrive above.
        return super.onStartCommand(intent, flags, startId);
    }

    private void fetchMessages() {
        // Cancel a fetch that is still running before starting a new one
        if (messageFetchSubscription != null && !messageFetchSubscription.isUnsubscribed()) {
            messageFetchSubscription.unsubscribe();
        }

        // The current time in epoch seconds is sent along with 50 as the request's two arguments.
        long nowEpochSeconds = ZonedDateTime.now().toEpochSecond();

        messageFetchSubscription = ApiClient.getMessageService().getMessageList(nowEpochSeconds, 50)
                .flatMap( response -> {
                    ArrayList<Message> messages = Message.newMessages(response.getResponseBody());
                    return DatabaseModule.getStorIOSQLite().put().objects(messages).prepare().asRxObservable();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PutResults<Message>>() {
                    @Override
                    public void onCompleted() {
                        // stopSelf() without a start id stops the service even if a later start is
                        // still pending.
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //Swallow network errors
                        if (isOnline()) {
                            Timber.e(e);
                        }
                        stopSelf();
                    }

                    @Override
                    public void onNext(PutResults<Message> messagePutResults) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        if (messageFetchSubscription != null) {
            messageFetchSubscription.unsubscribe();
            messageFetchSubscription = null;
        }
        super.onDestroy();
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) NorreRelApp.getAppContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
