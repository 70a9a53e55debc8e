/*
 * A started, unbound service that fetches the current user's friends from the API, stores them in
 * the local StorIO database and then stops itself. fetch cancels any request still running,
 * performs the network call and the database put on the io scheduler, and delivers the callbacks
 * on the main thread. Both completion and error stop the service, and onDestroy unsubscribes so a
 * pending fetch does not call back into a destroyed service.
 */
package norrerel.carnival.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.pushtorefresh.storio2.sqlite.operations.put.PutResults;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.FriendsSearchCollection;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.User;

import timber.log.Timber;

public class FriendsNeedsReplyFetchService extends Service {
    private Subscription fetchSubscription;

    /**
     * The intent needs no extras, because fetch reads the user id from User.CurrentUser.
     */
    public static Intent getFetchIntent(Context context) {
        return new Intent(context, FriendsNeedsReplyFetchService.class);
    }

    /**
     * Returning null means the service cannot be bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system can pass when it restarts the service, stops this start
        // instead of fetching.
        if (intent != null) {
            fetch();
        } else {
            stopSelf(startId);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void fetch() {
        // Only one fetch runs at a time, so a newer start cancels the older request.
        if (fetchSubscription != null && !fetchSubscription.isUnsubscribed()) {
            fetchSubscription.unsubscribe();
        }

        fetchSubscription = ApiClient.getUserService()
                .getMyFriends(User.CurrentUser.getUserId(), 1)
                .flatMap(result -> {
                    // Converts the response into User rows and continues with the database put, so
                    // onCompleted fires only after they are stored.
                    FriendsSearchCollection friendsSearchCollection = result.getResponseBody();
                    ArrayList<User> users = User.newUsers(friendsSearchCollection.getFriends());
                    return DatabaseModule.getStorIOSQLite()
                            .put()
                            .objects(users)
                            .prepare().asRxObservable();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PutResults<User>>() {
                    @Override
                    public void onCompleted() {
                        // stopSelf() with no start id stops the service even if later starts are
                        // pending.
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged only when a network is connected or connecting, so
                        // failures while offline produce no log.
                        if (isOnline()) {
                            Timber.e(e);
                        }

                        stopSelf();
                    }

                    // Nothing is done for each put result, because completion alone drives
                    // stopping.
                    @Override
                    public void onNext(PutResults<User> users) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Unsubscribing drops the callbacks of a fetch still in flight.
        if (fetchSubscription != null) {
            fetchSubscription.unsubscribe();
            fetchSubscription = null;
        }

        super.onDestroy();
    }

    private boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) NorreRelApp.getAppContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
