/*
 * Sets up the app when the process starts. onCreate keeps the application context in a static
 * field, initializes the state-saving, analytics, ads, API, time and job libraries, and then
 * starts the startup jobs on an io thread. Several static helpers share one SharedPreferences file
 * named after the app_name string. That file holds a generated device id, the time of the last
 * brand refresh and whether the install referrer has been read. These helpers all go through
 * getAppContext, so they only work once onCreate has set it.
 */
package norrerel.carnival;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;

import androidx.multidex.MultiDexApplication;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.evernote.android.job.JobManager;
import com.evernote.android.state.StateSaver;
import com.facebook.stetho.Stetho;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResults;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import glimpse.core.Glimpse;

import org.threeten.bp.zone.ZoneRulesException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import rx.Single;
import rx.Subscriber;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.api.ApiConfig;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Message;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.PhotoListItemStorIOSQLiteGetResolver;
import norrerel.carnival.model.database.User;
import norrerel.carnival.notification.push.SMNotificationUtil;
import norrerel.carnival.utils.ApiClientLogger;
import norrerel.carnival.utils.DatabaseUtils;
import norrerel.carnival.utils.DebugUtils;
import norrerel.carnival.utils.DeviceUtil;
import norrerel.carnival.utils.IdGenerator;
import norrerel.carnival.utils.jobs.FetchFriendsAndBlockedUsersJob;
import norrerel.carnival.utils.jobs.NorreRelJobCreator;

import timber.log.Timber;

public class NorreRelApp extends MultiDexApplication {

    /**
     * Public mutable flags; onUserBlocked sets both to true and nothing in this class resets them.
     */
    public static boolean refreshNewsfeed = false;
    public static boolean refreshPhotos = false;

    /**
     * Assigned in onCreate and null before that, so getAppContext and every static helper that
     * calls it fail if used earlier.
     */
    private static Context appContext;

    /**
     * Raises both flags together, so the newsfeed and the photo lists are both marked for
     * reloading after a block.
     */
    public static void onUserBlocked(){
        refreshNewsfeed = true;
        refreshPhotos = true;
    }

    public static Context getAppContext() {
        return appContext;
    }

    private static final String BRANDS_REFRESH_KEY = "BRANDS_REFRESH_KEY";
    /**
     * A count of days, converted with TimeUnit.DAYS in shouldRefreshBrands, so 1 means 86,400,000
     * ms.
     */
    private static final int TIME_BETWEEN_BRAND_REFRESH = 1; //one day

    private static final String DEVICE_ID_KEY = "DEVICE_ID_KEY";
    /**
     * Builds and stores the id on the first call and returns the stored value afterwards, so the
     * id stays the same while the preferences survive. For example, on a non-Amazon device the
     * first call stores "Android_" followed by IdGenerator's random id.
     */
    public static String getDeviceId_2(){
        SharedPreferences pref = getAppContext().getSharedPreferences(getAppContext().getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        if (!pref.contains(DEVICE_ID_KEY)) {
            String deviceId = getDeviceType() + "_" + IdGenerator.getRandomId();
            // apply writes to disk asynchronously, but the in-memory preferences hold the value at
            // once, so a second call in the same process finds the key.
            pref.edit().putString(DEVICE_ID_KEY, deviceId).apply();
            return deviceId;
        }
        return pref.getString(DEVICE_ID_KEY, null);
    }

    /**
     * Debug builds always refresh and never touch the stored time. Otherwise the first call stores
     * now and returns true. A later call overwrites the stamp only when it returns true, so the gap
     * is measured from the previous refresh. For example, calls at 09:00 and then 10:00
     * the next day are 25 hours apart, which returns true.
     */
    public static boolean shouldRefreshBrands() {
        if(DeviceUtil.isDebugBuild()) {
            return true;
        }

        SharedPreferences pref = getAppContext().getSharedPreferences(getAppContext().getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        if (!pref.contains(BRANDS_REFRESH_KEY)) {
            pref.edit().putLong(BRANDS_REFRESH_KEY, Calendar.getInstance().getTimeInMillis()).apply();
            return true;
        }
        // The 0 default is not reached because the key was checked just above.
        long lastRefreshTime = pref.getLong(BRANDS_REFRESH_KEY, 0);
        // Uses wall-clock time, so if the device clock moves backwards the difference is negative
        // and the method returns false.
        long timeSincePref = System.currentTimeMillis() - lastRefreshTime;

        // The comparison is strict, so exactly 24 hours returns false and 24 hours plus one
        // millisecond returns true.
        boolean shouldRefresh = (timeSincePref > TimeUnit.DAYS.toMillis(TIME_BETWEEN_BRAND_REFRESH));
        if (shouldRefresh) {
            //Update the updatedTime to now
            pref.edit().putLong(BRANDS_REFRESH_KEY, Calendar.getInstance().getTimeInMillis()).apply();
        }

        //Refresh if more than 24 hours has passed
        return shouldRefresh;
    }

    public static boolean isAmazonDevice()
    {
        // Exact, case-sensitive match against the manufacturer string that the OS reports.
        return Build.MANUFACTURER.equals("Amazon");
    }

    /**
     * Supplies the prefix of the generated device id in getDeviceId_2.
     */
    public static String getDeviceType(){
        if(isAmazonDevice()) {
            return "Amazon";
        } else {
            return "Android";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Keep a static reference to the application context
        appContext = getApplicationContext();

        StateSaver.setEnabledForAllActivitiesAndSupportFragments(this, true);
        Glimpse.init(this);

        // Firebase is initialized before the referrer check and before the analytics and
        // Crashlytics user ids are set further down.
        FirebaseApp.initializeApp(this);
        // Returns at once; the referrer lookup itself runs on a background executor.
        checkInstallReferrer();

        // The completion callback is empty, so nothing waits for ad initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Non-release builds get debug logging, the build type from DebugUtils and the Stetho
        // inspector. Release builds point the API client at PROD with the flag false. Both
        // branches use the same private cache directory and the current session token.
        if (!DeviceUtil.isReleaseBuild()) {
            Timber.plant(new Timber.DebugTree());
            // init cruise line SDK
            ApiClient.init(appContext.getDir(API_CACHE_DIR, Context.MODE_PRIVATE),
                    User.CurrentUser.getSessionToken(),
                    DebugUtils.getBuildType(), true, new ApiClientLogger());

            Stetho.initialize(
                    Stetho.newInitializerBuilder(this)
                            .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                            .build());
        } else {
            ApiClient.init(appContext.getDir(API_CACHE_DIR, Context.MODE_PRIVATE),
                    User.CurrentUser.getSessionToken(),
                    ApiConfig.Build.PROD, false, new ApiClientLogger());
        }

        // Initialize ThreeTenABP time lib
        AndroidThreeTen.init(this);

        // Initialize JobManager
        JobManager.create(this).addJobCreator(new NorreRelJobCreator());

        // Notification channels exist only from Android 8.0 (API 26), so older versions skip
        // creating them.
        if (DeviceUtil.is26OreoOrAbove()) {
            SMNotificationUtil.createChannels(this);
        }

        // Analytics and crash reports are tagged with the user id only when a user is logged in;
        // otherwise no id is set.
        if(User.CurrentUser.isLoggedIn()){
            FirebaseAnalytics.getInstance(this).setUserId(String.valueOf(User.CurrentUser.getUserId()));
            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(User.CurrentUser.getUserId()));
        }

        // Runs last, after ApiClient, ThreeTen and JobManager are initialized, because the startup
        // tasks use them.
        runJobsOnStart();
    }

    /**
     * Name of a boolean preference; once it is true, checkInstallReferrer never connects again.
     */
    private final String prefKey = "checkedInstallReferrer";
    /**
     * Returns early when an earlier run has already read the referrer. Otherwise it hands a new
     * client to a single-thread executor. shutdown lets the submitted task finish and then
     * releases the thread.
     */
    void checkInstallReferrer() {
        SharedPreferences pref = getAppContext().getSharedPreferences(getAppContext().getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        if(pref.getBoolean(prefKey,false)) {
            return;
        }

        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> getInstallReferrerFromClient(referrerClient));
        executor.shutdown();
    }

    /**
     * startConnection returns immediately and reports the outcome through the listener callbacks
     * below.
     */
    void getInstallReferrerFromClient(InstallReferrerClient referrerClient) {

        referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Other response codes only end the connection and leave the flag unset.
                if(responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    ReferrerDetails response = null;
                    try {
                        response = referrerClient.getInstallReferrer();
                    } catch (RemoteException e) {
                        // On failure the connection is closed and the flag stays false, so the
                        // next app start tries again.
                        e.printStackTrace();
                        referrerClient.endConnection();
                        return;
                    }
                    response.getInstallReferrer();

                    // The flag is written only after the details were read without error, which is
                    // what stops future lookups.
                    getAppContext().getSharedPreferences(getAppContext().getResources().getString(R.string.app_name), Context.MODE_PRIVATE).edit().putBoolean(prefKey,true).apply();
                    referrerClient.endConnection();
                } else {
                    referrerClient.endConnection();
                }
            }
            // Empty, so a dropped connection neither retries nor sets the flag.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * Runs the three tasks in this order on an io thread. Actions.errorNotImplemented turns any
     * exception from them into an OnErrorNotImplementedException instead of dropping it.
     */
    private void runJobsOnStart() {
        Single.fromCallable(() ->
                {
                    cleanupPhotoListItems();
                    messagesFetchJob();
                    FetchFriendsAndBlockedUsersJob.Companion.startJob();
                    return true;
                }
        ).subscribeOn(Schedulers.io())
                .subscribe(Actions.empty(), Actions.errorNotImplemented());
    }

    /**
     * Requests up to 50 messages up to the current epoch second and caches them; the call returns
     * at once and the work happens on io threads. If the device's time zone has no rules,
     * ZonedDateTime.now throws ZoneRulesException, and the catch block sends the same request
     * using America/New_York. toEpochSecond gives the same instant in any zone, so only the zone
     * lookup differs between the two paths.
     */
    public static void messagesFetchJob(){
        try {
            ApiClient.getMessageService()
                    .getMessageList(ZonedDateTime.now().toEpochSecond(), 50)
                    .asObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(response -> {
                        // Converts the response body into Message rows and stores them through
                        // DatabaseUtils; errors are only logged.
                        List<Message> messages = Message.newMessages(response.getResponseBody());
                        DatabaseUtils.cacheItems(messages);
                    }, throwable -> Timber.e(throwable));

        } catch(ZoneRulesException ex) {
            ApiClient.getMessageService()
                    .getMessageList(ZonedDateTime.now(ZoneId.of("America/New_York")).toEpochSecond(), 50)
                    .asObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(response -> {
                        List<Message> messages = Message.newMessages(response.getResponseBody());
                        DatabaseUtils.cacheItems(messages);
                    }, throwable -> Timber.e(throwable));
        }
    }

    // Deletes photo list items created more than two days ago
    public static void cleanupPhotoListItems() {
        // Reads the rows that are too old, takes only the first list emitted, then deletes exactly
        // those objects. take(1) stops the chain there, so later changes to the table do not start
        // another delete.
        DatabaseModule.getStorIOSQLite().get()
                .listOfObjects(PhotoListItem.class)
                .withQuery(Query.builder()
                        .table("photo_list_items")
                        .where("photo_list_item_created_date < ?")
                        .whereArgs(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2))
                        .build())
                .withGetResolver(new PhotoListItemStorIOSQLiteGetResolver())
                .prepare()
                .asRxObservable()
                .take(1)
                .flatMap(photoListItems -> DatabaseModule.getStorIOSQLite().delete()
                        .objects(photoListItems)
                        .prepare()
                        .asRxObservable())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<DeleteResults<PhotoListItem>>() {
                    @Override
                    public void onCompleted() {
                        Timber.v("Database cleanup of PhotoListItems complete!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Error doing database cleanup");
                    }

                    @Override
                    public void onNext(DeleteResults<PhotoListItem> deleteResults) {
                    }
                });
    }

    /**
     * Name of the private app directory that both branches of onCreate pass to ApiClient.init.
     */
    private static final String API_CACHE_DIR = "cl_api_service_cache";
}
