/*
 * Keeps this device's Firebase push token registered with the backend and turns incoming data
 * messages into model Notifications for NotificationReceiver. Registration state and the last sent
 * token live in private shared preferences. registerDevice sends the token only while the
 * IS_REGISTERED flag is false, forceRegisterDevice clears the flag first, and onNewToken always
 * resends. Each send passes the new token, the previously stored one and the current user id, and
 * success or failure sets the flag that decides whether the next registerDevice retries.
 */
package norrerel.carnival.notification.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.database.Notification;
import norrerel.carnival.model.database.User;
import norrerel.carnival.utils.DeviceUtil;

import timber.log.Timber;

public class SMFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Preference file and keys shared by the registration methods; IS_REGISTERED defaults to false
     * when absent.
     */
    private static final String PREFS_NAME = "NOTIFICATION_PREFS";
    private static final String PREFS_IS_REGISTERED = "IS_REGISTERED";
    private static final String PREFS_FIREBASE_TOKEN = "FIREBASE_TOKEN";

    /**
     * Fetches the push notification token and registers it with our backend
     * if this device is not registered yet.
     *
     * @param activity An activity to run the push token request on
     */
    public static void registerDevice(Activity activity){
        // Check additional rules for registration
        if ((hasPlayServices(activity)) &&
                !isRegistered()) {

            // With an activity, the success listener is scoped to it and removed when the activity
            // stops; with null, the listener runs regardless of any screen.
            if(activity != null) {
                FirebaseMessaging
                        .getInstance()
                        .getToken()
                        .addOnSuccessListener(
                                activity,
                                SMFirebaseMessagingService::sendRegistrationToServer
                        );
            } else{
                FirebaseMessaging
                        .getInstance()
                        .getToken()
                        .addOnSuccessListener(
                                SMFirebaseMessagingService::sendRegistrationToServer
                        );
            }

        }
    }

    public static void forceRegisterDevice(Activity activity){
        SharedPreferences settings = NorreRelApp
                .getAppContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Clearing the flag first means a failed or skipped send leaves the device marked
        // unregistered, so a later registerDevice tries again.
        settings.edit().putBoolean(PREFS_IS_REGISTERED, false).apply();


        // Check additional rules for registration
        if (hasPlayServices(activity)) {

            if(activity != null) {
                FirebaseMessaging
                        .getInstance()
                        .getToken()
                        .addOnSuccessListener(
                                activity,
                                SMFirebaseMessagingService::sendRegistrationToServer
                        );
            } else{
                FirebaseMessaging
                        .getInstance()
                        .getToken()
                        .addOnSuccessListener(
                                SMFirebaseMessagingService::sendRegistrationToServer
                        );
            }

        }
    }

    private static void sendRegistrationToServer(String token){

        // Null or empty tokens are ignored, and the stored state is left untouched.
        if(TextUtils.isEmpty(token)){
            Timber.d("FIREBASE TOKEN WAS NULL");
            return;
        }

        Timber.d("Registering token: %s", token);

        SharedPreferences settings = NorreRelApp
                .getAppContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // The preferences are read inside flatMap, so the old token and user id are taken on the
        // io thread when the request starts.
        Observable
                .just(token)
                .flatMap(fcmToken -> {
                    String oldToken = settings.getString(PREFS_FIREBASE_TOKEN, null);
                    // A user id of -1 is sent as null; any other id is boxed into a Long.
                    Long userId = User.CurrentUser.getUserId() != -1 ? Long.valueOf(User.CurrentUser.getUserId()) : null;
                    return ApiClient
                            .getNotificationService()
                            .registerToken(
                                    fcmToken,
                                    oldToken,
                                    userId
                            );
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(response -> {
                    Timber.d("Token registered");
                    // The token is stored only after the backend accepts it, so the next send
                    // reports it as the old token.
                    settings
                            .edit()
                            .putString(PREFS_FIREBASE_TOKEN, token)
                            .putBoolean(PREFS_IS_REGISTERED, true)
                            .apply();
                },e -> {
                    Timber.e(e, "Token register failed");
                    // On failure the stored token stays unchanged and the flag is cleared, so
                    // registerDevice retries.
                    settings
                            .edit()
                            .putBoolean(PREFS_IS_REGISTERED, false)
                            .apply();
                });
    }

    public static boolean isRegistered(){
        SharedPreferences settings = NorreRelApp
                .getAppContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(PREFS_IS_REGISTERED, false) ;
    }

    private static boolean hasPlayServices(Activity activity){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(NorreRelApp.getAppContext());
        // Returns false whenever Play services are not ready. The resolution dialog appears only
        // on non-Amazon devices, for user-resolvable errors, and when an activity is available;
        // request code 1 identifies the dialog's result.
        if(result != ConnectionResult.SUCCESS) {
            if(!NorreRelApp.isAmazonDevice() && googleAPI.isUserResolvableError(result) && activity != null) {
                googleAPI.getErrorDialog(activity, result,
                        1).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Called when the FCM registration token is updated; sends the new token to our backend.
     */
    @Override
    public void onNewToken(String token){
        super.onNewToken(token);
        Timber.d("New token: %s",token);

        // The token is sent regardless of the IS_REGISTERED flag.
        sendRegistrationToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // This method will be triggered every time a push from Firebase is received.
        // It contains a useful Map<String, String> called getData that we can use to
        // convert the message back into a Notification object

        Timber.d("Received Push From: %s", message.getFrom());
        Timber.d("Push To: %s", message.getTo());

        // Log the data payload
        for (String key : message.getData().keySet()) {
            Timber.d(key + ": " + message.getData().get(key));
        }

        // Get data payload
        Map<String,String> data = message.getData();

        // badge updates the unread count even for pushes without a title and body; a non-numeric
        // value is logged and skipped.
        if(data.containsKey("badge")){
            try {
                User.CurrentUser.setUnreadNotificationCount(Integer.parseInt(data.get("badge")));
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        // We can only continue if the messages server side has been worded correctly
        // otherwise, we also confirm that a notification exists in this payload
        if (data.containsKey("title") && data.containsKey("body")) {
            // Pushes that lack a title or body stop here, after the badge update.
            Notification.Builder builder = new Notification.Builder().title(data.get("title")).body(data.get("body"));

            //If we have photo id and photo url combined, this is a photo notification
            if(data.containsKey("pic_id")&&(data.containsKey("pic_url") || data.containsKey("pic_thumb"))){
                // The thumbnail wins, and if it is absent or empty the full url is used: pic_thumb
                // '' with pic_url set gives pic_url, while pic_thumb '' alone gives null.
                String photoUrl = data.get("pic_thumb");

                //Fall back to the full photo url when there is no thumbnail
                if(TextUtils.isEmpty(photoUrl)){
                    photoUrl = data.get("pic_url");
                }

                // pic_id, review_id, object_id, chat_id and from_id must parse as longs, because
                // parseLong throws NumberFormatException out of this method otherwise.
                builder.photoId(Long.parseLong(data.get("pic_id")));
                builder.photoUrl(photoUrl);

            }else if(data.containsKey("review_id")&&data.containsKey("type")){
                // The three branches are exclusive and checked in order, so a payload with both
                // pic_id and review_id becomes a photo notification.
                builder.reviewId(Long.parseLong(data.get("review_id")));
                builder.reviewType(data.get("type"));

            }else if(data.containsKey("object_id")&&data.containsKey("type")&&data.containsKey("chat_id") ){
                // Here type is the chat comment type (for example port_comment), the same values
                // NotificationReceiver routes to the chat reply screen.
                builder.chatSourceId(Long.parseLong(data.get("object_id")));
                builder.chatCommentType(data.get("type"));
                builder.chatId(Long.parseLong(data.get("chat_id")));
            }

            // type is set on the builder only when all four sender keys are present; otherwise
            // NotificationReceiver sees no type from this payload.
            if(data.containsKey("from_id")&&data.containsKey("from_displayname")&&data.containsKey("from_pic")&&data.containsKey("type")){
                builder.userId(Long.parseLong(data.get("from_id")));
                builder.username(data.get("from_displayname"));
                builder.userPhotoUrl(data.get("from_pic"));
                builder.type(data.get("type"));
            }

            //If we are on Android Oreo and above, handle the incoming notification immediately

            if(DeviceUtil.is26OreoOrAbove()){
                // On Oreo and above the push is handled inside this service through the static
                // onReceive; older versions broadcast it to the receiver, which also checks login.
                NotificationReceiver.onReceive(getBaseContext(), builder.build());
            }else{
                Intent broadcastIntent = NotificationReceiver.getPushReceivedIntent(getApplicationContext(), builder.build());
                this.sendBroadcast(broadcastIntent);
            }
        }
    }
}
