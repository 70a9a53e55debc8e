/*
 * Turns push payloads and scheduled reminders into system notifications. A payload arrives either
 * as a broadcast handled by the instance onReceive, which checks login and catches failures, or
 * through the static onReceive called directly. Both dispatch on the notification type to a
 * handler that builds a PendingIntent stack (the app's launch activity plus a target screen) and
 * posts the notification. The friend request and message handlers branch on Oreo: newer devices
 * use jobs and SMNotificationUtil builders, while older ones start fetch services and use the
 * plain builder. A static listener can take over message pushes on Oreo and above.
 */
package norrerel.carnival.notification.push;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.model.database.Notification;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.ChatReplyActivity;
import norrerel.carnival.ui.view.MainActivity;
import norrerel.carnival.ui.view.MessageThreadActivity;
import norrerel.carnival.ui.view.MyFriendsListActivity;
import norrerel.carnival.ui.view.NotificationPhotoCommentActivity;
import norrerel.carnival.ui.view.ReviewReplyActivity;
import norrerel.carnival.utils.DeviceUtil;
import norrerel.carnival.utils.FriendsNeedsReplyFetchService;
import norrerel.carnival.utils.IdGenerator;
import norrerel.carnival.utils.MessagesFetchService;
import norrerel.carnival.utils.jobs.FetchFriendsAndBlockedUsersJob;

import timber.log.Timber;

/**
 * Push notification receiver
 */

public class NotificationReceiver extends BroadcastReceiver{

    /**
     * Lets a screen intercept message pushes on Oreo and above in place of the default message
     * notification.
     */
    public interface MessageNotificationReceiver {
        void onMessageNotificationReceived(Context context, Notification notification);
    }

    /**
     * Shared static state, set by setMessageNotificationReceiver and cleared by
     * clearMessageNotificationReceiver; while non-null it receives every message push on Oreo and
     * above, and it stays set until cleared.
     */
    private static MessageNotificationReceiver messageNotificationReceiver;

    /**
     * The intent action that will be broadcasted with a push Notification
     */
    public static final String ACTION_PUSH_RECEIVED = "norrerel.carnival.push.intent.received";
    /**
     * Extra key for the payload; the instance onReceive reads it as either an
     * android.app.Notification or the model Notification.
     */
    private static final String NOTIFICATION_ARG = "NOTIFICATION_ARG";

    /**
     * Use this method to get an intent that will display a push notification when broadcast
     *
     * @param context      That will be sending the broadcast
     * @param notification that was received
     * @return an Intent
     */
    public static Intent getPushReceivedIntent(Context context, Notification notification) {
        Intent intent = new Intent(ACTION_PUSH_RECEIVED);
        intent.putExtra(NOTIFICATION_ARG, notification);
        // Setting an explicit class delivers the broadcast straight to this receiver.
        intent.setClass(context, NotificationReceiver.class);
        return intent;
    }

    /**
     * Overload for an already built system notification, used by scheduleNotification so that
     * onReceive can post it as it is.
     */
    public static Intent getPushReceivedIntent(Context context, android.app.Notification notification){
        Intent intent = new Intent(ACTION_PUSH_RECEIVED);
        intent.putExtra(NOTIFICATION_ARG, notification);
        intent.setClass(context,NotificationReceiver.class);
        return intent;
    }

    /**
     * Posts an already built system notification, such as one from SMNotificationUtil or a
     * scheduled reminder.
     */
    private static void showNotification(Context context, android.app.Notification notification){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each call takes an id from IdGenerator.getUniqueId(); when the ids differ, notifications
        // stack rather than replacing each other.
        notificationManager.notify(IdGenerator.getUniqueId(), notification);
    }

    public static void showNotification(Context context, String title, String body, PendingIntent pendingIntent){
        // Plain builder with the app icon, a blue accent, a custom sound from the raw resource and
        // default vibration and lights; tapping it opens pendingIntent and dismisses the
        // notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification_norrerel_ship)
                .setColor(ContextCompat.getColor(context, R.color.app_blue))
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.smpop))
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(IdGenerator.getUniqueId(),builder.build());
    }

    public static void scheduleNotification(Context context, String title, String body, long delay, int requestCode){
        // Tapping the reminder opens MainActivity, and requestCode keeps separate reminders'
        // pending intents apart.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        context,
                        requestCode,
                        new Intent(context,
                                MainActivity.class),
                        PendingIntent.FLAG_IMMUTABLE);
        // Built on the review prompt channel, without which Oreo and above show nothing.
        Intent alarmIntent = getPushReceivedIntent(context, SMNotificationUtil.getReviewPromptNotification(context, title, body, pendingIntent));

        // The broadcast comes back to this receiver, whose instance onReceive finds the prebuilt
        // system notification and posts it. Reusing a requestCode yields a matching PendingIntent,
        // so AlarmManager.set replaces the earlier alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_IMMUTABLE);

        // Elapsed realtime counts from boot and includes sleep, so wall-clock changes do not
        // affect it. delay is in milliseconds, so 3600000 fires an hour from now.
        long futuretime = SystemClock.elapsedRealtime() + delay;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The WAKEUP type fires even while the device sleeps, and the alarm does not survive a
        // reboot.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                futuretime, pi);
    }

    /**
     * For a friend request push, both branches open the current user's friends list above the
     * app's launch activity, so Back from the list stays inside the app.
     */
    private static void onFriendRequestNotificationReceived(Context context, Notification notification){
        if(DeviceUtil.is26OreoOrAbove()){
            //Schedule a job to fetch friends and blocked users on Oreo and above devices
            FetchFriendsAndBlockedUsersJob.Companion.startJob();

            // Every friend request uses request code 0, so with FLAG_UPDATE_CURRENT a new one
            // reuses and updates the same PendingIntent.
            PendingIntent friendRequestPendingIntent = PendingIntent.getActivities(
                    context,
                    0,
                    new Intent[]{
                            context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                            MyFriendsListActivity.getActivityStartIntent(
                                    context,
                                    User.CurrentUser.getUserId()
                            )
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            // On Oreo and above the notification comes from SMNotificationUtil's friend request
            // builder instead of the plain one.
            android.app.Notification friendRequestNotification = SMNotificationUtil.getFriendRequestNotification(context, notification.getTitle(), notification.getBody(), friendRequestPendingIntent);
            showNotification(context, friendRequestNotification);
        }else{
            //Call the service to fetch the needs reply count
            context.startService(FriendsNeedsReplyFetchService.getFetchIntent(context));

            PendingIntent friendRequestPendingIntent = PendingIntent.getActivities(
                    context,
                    0,
                    new Intent[]{
                            context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                            MyFriendsListActivity.getActivityStartIntent(
                                    context,
                                    User.CurrentUser.getUserId()
                            )
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            // The pre-Oreo path posts through the plain builder above, not through
            // SMNotificationUtil.
            showNotification(context, notification.getTitle(), notification.getBody(), friendRequestPendingIntent);
        }
    }

    private static void onPhotoNotificationReceived(Context context, Notification notification){

        // Request codes from IdGenerator keep each photo's PendingIntent separate as long as the
        // ids differ, so earlier notifications still open their own photo.
        PendingIntent photoNotificationIntent = PendingIntent.getActivities(
                context,
                IdGenerator.getUniqueId(),
                new Intent[]{
                        context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                        NotificationPhotoCommentActivity.getActivityStartIntent(
                                context,
                                notification.getPhotoId()
                        )
                },
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        android.app.Notification photoNotification = SMNotificationUtil.getActivityNotification(context, notification.getTitle(), notification.getBody(), photoNotificationIntent);
        showNotification(context, photoNotification);
    }

    private static void onChatCommentNotificationReceived(Context context, Notification notification){
        // Opens the chat reply screen for the chat source id, comment type and chat id that the
        // service parsed from the payload's object_id, type and chat_id.
        PendingIntent pendingIntent = PendingIntent.getActivities(
                context,
                IdGenerator.getUniqueId(),
                new Intent[]{
                        context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                        ChatReplyActivity.getActivityStartIntent(
                                context,
                                notification.getChatSourceId(),
                                notification.getChatCommentType(),
                                notification.getChatId()
                        )
                },
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        android.app.Notification chatNotification = SMNotificationUtil.getActivityNotification(context, notification.getTitle(), notification.getBody(), pendingIntent);
        showNotification(context, chatNotification);
    }

    private static void onReviewNotificationReceived(Context context, Notification notification){
        // The review type is the payload's type field (for example review_port), used together
        // with review_id.
        PendingIntent pendingIntent = PendingIntent.getActivities(
                context,
                IdGenerator.getUniqueId(),
                new Intent[]{
                        context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                        ReviewReplyActivity.getActivityStartIntent(
                                context,
                                notification.getReviewType(),
                                notification.getReviewId()
                        )
                },
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        android.app.Notification reviewNotification = SMNotificationUtil.getActivityNotification(context, notification.getTitle(), notification.getBody(), pendingIntent);
        showNotification(context, reviewNotification);
    }

    /**
     * On Oreo and above a registered listener takes priority; without one, the default action
     * schedules a fetch job and posts a message notification.
     */
    public static void onMessageNotificationReceived(Context context, Notification notification){
        if(DeviceUtil.is26OreoOrAbove()){
            if (messageNotificationReceiver != null) {
                messageNotificationReceiver.onMessageNotificationReceived(context,notification);
            } else {
                defaultMessageNotificationRecevivedAction(context, notification);
            }
        }else{
            //Call the service to fetch the messages
            context.startService(MessagesFetchService.getMessageFetchIntent(context));

            // Request code 0 with FLAG_UPDATE_CURRENT makes every pre-Oreo message notification
            // share one PendingIntent, updated to the newest sender's thread.
            PendingIntent notificationIntent = PendingIntent.getActivities(
                    context,
                    0,
                    new Intent[]{
                            context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                            MessageThreadActivity.getActivityStartIntent(
                                    context,
                                    notification.getUserId(),
                                    notification.getUsername()
                            )
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            showNotification(context, notification.getTitle(), notification.getBody(), notificationIntent);
        }
    }

    /**
     * Also callable from a MessageNotificationReceiver; its per-notification request code lets
     * each notification open its own sender's thread, provided the ids differ.
     */
    public static void defaultMessageNotificationRecevivedAction(Context context, Notification notification){
        //Call the scheduled job to fetch the messages
        NorreRelApp.messagesFetchJob();

        PendingIntent messageNotificationIntent = PendingIntent.getActivities(
                context,
                IdGenerator.getUniqueId(),
                new Intent[]{
                        context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                        MessageThreadActivity.getActivityStartIntent(
                                context,
                                notification.getUserId(),
                                notification.getUsername()
                        )
                },
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Built by SMNotificationUtil's message builder, whereas the photo, chat and review paths
        // share its activity builder.
        android.app.Notification messageNotification = SMNotificationUtil.getMessageNotification(context, notification.getTitle(), notification.getBody(), messageNotificationIntent);
        showNotification(context, messageNotification);
    }

    /**
     * Entry point that SMFirebaseMessagingService calls directly on Oreo and above; unlike the
     * broadcast onReceive it has no logged-in check and no exception handling, and it posts
     * untyped notifications through SMNotificationUtil.
     */
    public static void onReceive(Context context, Notification notification){
        // A null or empty type yields a notification that simply opens the app.
        if(TextUtils.isEmpty(notification.getType())){
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());

            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            android.app.Notification activityNotification = SMNotificationUtil.getActivityNotification(context, notification.getTitle(), notification.getBody(), pendingIntent);
            showNotification(context, activityNotification);
        } else{
            // Any type not listed below falls through every branch and posts nothing.
            if(notification.getType().equals("user_friends")){
                onFriendRequestNotificationReceived(context, notification);
            }else if(notification.getType().equals("user_message")){
                onMessageNotificationReceived(context,notification);
            }else if(notification.getType().equals("pic")){
                onPhotoNotificationReceived(context, notification);
            }else if(notification.getType().equals("rollcall_comment")
                    ||notification.getType().equals("port_comment")
                    ||notification.getType().equals("ship_comment")){
                onChatCommentNotificationReceived(context, notification);
            }else if(notification.getType().equals("review_port")
                    ||notification.getType().equals("review_ship")
                    ||notification.getType().equals("review_venue")){
                onReviewNotificationReceived(context, notification);
            }
        }
}
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts are dropped for logged-out users, and this includes scheduled reminders.
        if(!User.CurrentUser.isLoggedIn()){
            Timber.d("User not logged in");
            return;
        }
        // Any exception, including the one caused when a missing extra leaves notification null,
        // is caught and only logged.
        try {
            // The review reminder's alarm carries a system notification that is already built.
            if (intent.getParcelableExtra(NOTIFICATION_ARG) instanceof android.app.Notification) {
                // Checked first because the extra can hold either notification type; a reminder is
                // posted as built and skips type dispatch.
                showNotification(context, (android.app.Notification) intent.getParcelableExtra(NOTIFICATION_ARG));
                return;
            }
            // Otherwise the extra is taken to be the model Notification built by
            // SMFirebaseMessagingService.
            Notification notification = intent.getParcelableExtra(NOTIFICATION_ARG);

            if(TextUtils.isEmpty(notification.getType())){
                Intent launchIntent = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                intent.setClass(context, NotificationReceiver.class);

                PendingIntent pendingIntent = PendingIntent.getActivity(
                        context,
                        0,
                        launchIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );

                // Untyped pushes here use the plain builder, while the static onReceive uses
                // SMNotificationUtil's activity notification.
                showNotification(context, notification.getTitle(), notification.getBody(), pendingIntent);
            } else{
                if(notification.getType().equals("user_friends")){
                    onFriendRequestNotificationReceived(context, notification);
                }else if(notification.getType().equals("user_message")){
                    onMessageNotificationReceived(context,notification);
                }else if(notification.getType().equals("pic")){
                    onPhotoNotificationReceived(context, notification);
                }else if(notification.getType().equals("rollcall_comment")
                        ||notification.getType().equals("port_comment")
                        ||notification.getType().equals("ship_comment")){
                    onChatCommentNotificationReceived(context, notification);
                }else if(notification.getType().equals("review_port")
                        ||notification.getType().equals("review_ship")
                        ||notification.getType().equals("review_venue")){
                    onReviewNotificationReceived(context, notification);
                }
            }

        } catch (Exception e) {
            Timber.e(e, "Failed to show notification");
        }
    }

    /**
     * Replaces any previous listener, so only one can be set at a time.
     */
    public static void setMessageNotificationReceiver(MessageNotificationReceiver messageNotificationReceiver){
        NotificationReceiver.messageNotificationReceiver = messageNotificationReceiver;
    }

    /**
     * Restores the default message handling on Oreo and above.
     */
    public static void clearMessageNotificationReceiver(){
        setMessageNotificationReceiver(null);
    }

    /**
     * Instance copy of the pre-Oreo message branch: it starts MessagesFetchService and posts a
     * plain notification that opens the sender's thread with request code 0.
     */
    public void onMessageNotification(Context context,Notification notification){
        //Call the service to fetch the messages
        context.startService(MessagesFetchService.getMessageFetchIntent(context));

        PendingIntent notificationIntent = PendingIntent.getActivities(
                context,
                0,
                new Intent[]{
                        context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                        MessageThreadActivity.getActivityStartIntent(
                                context,
                                notification.getUserId(),
                                notification.getUsername()
                        )
                },
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        showNotification(context, notification.getTitle(), notification.getBody(), notificationIntent);
    }

}
