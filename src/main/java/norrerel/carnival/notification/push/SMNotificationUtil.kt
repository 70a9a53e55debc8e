/*
 * Registers four notification channels with the system and builds notifications bound to them. On
 * devices with channels, a notification posted to a channel id that was never registered is not
 * shown, so createChannels has to run before any of these notifications are posted. Every public
 * builder calls the private getNotification, and they differ only in the channel id they pass. The
 * review prompt reuses the messages channel. Only the download channel id is public, so other code
 * can post to the quiet channel directly.
 */
package norrerel.carnival.notification.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import kotlin.jvm.JvmStatic

import norrerel.carnival.R

object SMNotificationUtil {
    /**
     * Public, unlike the other ids, so code outside this object can build notifications for the
     * quiet channel; the other three are reached only through the builder methods below.
     */
    const val DOWNLOAD_CRUISE_INFO_CHANNEL_ID = "DOWNLOAD_CRUISE_INFO_CHANNEL_ID"
    private const val FRIEND_REQUEST_CHANNEL_ID = "FRIEND_REQUEST_CHANNEL_ID"
    private const val MESSAGES_CHANNEL_ID = "MESSAGES_CHANNEL_ID"
    private const val ACTIVITY_CHANNEL_ID = "ACTIVITY_CHANNEL_ID"

    @JvmStatic
    fun createChannels(context: Context) {
        val mManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val uri = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.notification_sound)
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

        //quiet channel
        var notificationChannel = NotificationChannel(
                DOWNLOAD_CRUISE_INFO_CHANNEL_ID,
                context.getString(R.string.download_cruise_info_notification_channel),
                NotificationManager.IMPORTANCE_LOW)
        // Low importance means the channel plays no sound, but vibration is still turned on here.
        notificationChannel.enableLights(false)
        notificationChannel.enableVibration(true)
        mManager.createNotificationChannel(notificationChannel)

        //loud channel
        notificationChannel = NotificationChannel(
                FRIEND_REQUEST_CHANNEL_ID,
                context.getString(R.string.friend_requests_notification_channel),
                NotificationManager.IMPORTANCE_DEFAULT)
        // The sound, lights and vibration are set before registration, because the system fixes a
        // channel's behaviour once the channel exists.
        notificationChannel.setSound(uri, audioAttributes)
        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(true)

        mManager.createNotificationChannel(notificationChannel)

        //loud channel
        notificationChannel = NotificationChannel(
                MESSAGES_CHANNEL_ID,
                context.getString(R.string.messages_notification_channel),
                NotificationManager.IMPORTANCE_DEFAULT)
        notificationChannel.setSound(uri, audioAttributes)
        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(true)

        mManager.createNotificationChannel(notificationChannel)

        //loud channel
        notificationChannel = NotificationChannel(
                ACTIVITY_CHANNEL_ID,
                context.getString(R.string.activity_notification_channel),
                NotificationManager.IMPORTANCE_DEFAULT)
        notificationChannel.setSound(uri, audioAttributes)
        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(true)

        mManager.createNotificationChannel(notificationChannel)
    }

    @JvmStatic
    private fun getNotification(context: Context,
                        title: String,
                        body: String,
                        contentIntent: PendingIntent,
                        channelId: String): Notification {
        // On devices with channels, the channel's sound and importance apply and the builder's
        // setSound only matters on older versions. setAutoCancel removes the notification once the
        // user taps it and contentIntent fires.
        return NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_norrerel_ship)
                .setColor(ContextCompat.getColor(context, R.color.app_blue))
                .setContentTitle(title)
                .setContentText(body)
                .setSound(
                        Uri.parse("android.resource://" + context.packageName + "/" + R.raw.notification_sound))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build()
    }

    @JvmStatic
    fun getFriendRequestNotification(context: Context,
                             title: String,
                             body: String,
                             contentIntent: PendingIntent): Notification {
        return getNotification(context, title, body, contentIntent, FRIEND_REQUEST_CHANNEL_ID)
    }

    @JvmStatic
    fun getMessageNotification(context: Context,
                       title: String,
                       body: String,
                       contentIntent: PendingIntent): Notification {
        return getNotification(context, title, body, contentIntent, MESSAGES_CHANNEL_ID)
    }

    @JvmStatic
    fun getReviewPromptNotification(context: Context,
                          title: String,
                          body: String,
                          contentIntent: PendingIntent): Notification {
        // Goes to the messages channel, so it plays the same sound as messages and is muted along
        // with them.
        return getNotification(context, title, body, contentIntent, MESSAGES_CHANNEL_ID)
    }

    @JvmStatic
    fun getActivityNotification(context: Context,
                        title: String,
                        body: String,
                        contentIntent: PendingIntent): Notification {
        return getNotification(context, title, body, contentIntent, ACTIVITY_CHANNEL_ID)
    }
}
