/*
 * Keeps a foreground service, typed as media playback and microphone, that shows an ongoing
 * notification for the current voice room and stops itself when there is no room, no notification
 * permission, or no notification can be built. Callers use the companion's startService and
 * stopService. startService launches the service only when ConnectManager reports the user in a
 * room and notification permission is granted. The volatile isRunning flag is written by those
 * companion calls and by the service lifecycle, and it keeps repeated startService calls from
 * launching the service again. onCreate promotes the service at once with a placeholder
 * notification, onStartCommand then swaps in the room notification or stops, and a dismiss
 * broadcast makes the receiver rebuild the notification.
 */
package com.live.honey.live.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.IBinder
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.live.honey.live.LiveActivity
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import app.log.LoganLogger
import app.config3.AppConfigManager
import permission.PermissionHelper

/**
 * Keeps the app process in the foreground while the user is in a voice room.
 */
class RoomForegroundService : Service() {
    companion object {
        private const val TAG = "RoomForegroundService"
        private const val CHANNEL_ID_STRING = "HJLinkVoice_V2"
        /**
         * Used as the notification id for startForeground rather than as a channel;
         * startForeground rejects an id of 0, and 1 is not 0. It is also passed as the flags
         * argument of ServiceCompat.stopForeground, where 1 equals STOP_FOREGROUND_REMOVE, so the
         * notification is removed.
         */
        private const val CHANNEL_ID = 1
        private const val CHANNEL_NAME = "Voice Link"
        private const val START_SERVICE = "com.live.honeylite.start_room_service"
        private const val STOP_SERVICE = "com.live.honeylite.stop_room_service"
        private const val ACTION_NOTIFICATION_DISMISSED = "com.live.honeylite.room_notification_dismissed"

        /**
         * Shared between companion calls, which may come from any thread, and the service's own
         * lifecycle callbacks. startService and onCreate set it, and stopService and onDestroy
         * clear it.
         */
        @Volatile
        private var isRunning = false

        /**
         * Does nothing when the user is not in a room or permission is missing. Any exception from
         * the checks or from the start call is logged and swallowed, and isRunning stays
         * unchanged.
         */
        fun startService(context: Context) {
            try {
                val isInRoom = ConnectManager.getConnectManager().isInRoom
                val hasNotificationPermission = PermissionHelper.hasPermission(context)
                if (isInRoom && hasNotificationPermission) {
                    val intent = Intent(context, RoomForegroundService::class.java)
                    intent.action = START_SERVICE
                    // Checked before starting, so a second call while the service is alive does
                    // not deliver START_SERVICE again.
                    if (isRunning) {
                        LoganLogger.debug(TAG, "startService: already running, skip startForegroundService")
                        return
                    }
                    ContextCompat.startForegroundService(context, intent)
                    // Reached only when startForegroundService returned without throwing.
                    isRunning = true
                }
            } catch (e: Exception) {
                LoganLogger.error(TAG, "startKeepRoomForeground: e", e)
            }
        }

        fun stopService(context: Context) {
            // Cleared before the stop attempt, so a later startService can launch again even if
            // stopping throws.
            isRunning = false
            try {
                val intent = Intent(context, RoomForegroundService::class.java)
                intent.action = STOP_SERVICE
                context.stopService(intent)
            } catch (e: Exception) {
                LoganLogger.error(TAG, "cancelKeepRoomForeground: e", e)
            }
        }
    }

    // Re-posts the room notification after the user swipes it away.
    private val notificationDismissedReceiver = object : BroadcastReceiver() {
        // Ignores the intent's content. startForegroundNotification reads the room id again and
        // ends the service if the room is gone.
        override fun onReceive(context: Context, intent: Intent) {
            startForegroundNotification()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The placeholder promotion runs before the first onStartCommand, so the service is in the
     * foreground as soon as it exists. The receiver is registered as not exported, so only this
     * app's package-scoped delete intent reaches it.
     */
    override fun onCreate() {
        super.onCreate()
        isRunning = true
        ensureNotificationChannel()
        buildPlaceholderNotification()?.let { startForegroundSafely(it) }
        ContextCompat.registerReceiver(this, notificationDismissedReceiver, IntentFilter(ACTION_NOTIFICATION_DISMISSED), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        isRunning = false
        try {
            // Any failure to unregister, such as a receiver that was never registered, is ignored
            // so that teardown continues.
            unregisterReceiver(notificationDismissedReceiver)
        } catch (ignored: Exception) {
        }
        ServiceCompat.stopForeground(this, CHANNEL_ID)
        super.onDestroy()
    }

    /**
     * Every branch returns START_NOT_STICKY, so the system does not recreate the service after
     * killing it. A null intent or an unknown action falls into the else branch and ends the
     * service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            START_SERVICE -> {
                startForegroundNotification()
                return START_NOT_STICKY
            }

            STOP_SERVICE -> {
                cancelForegroundNotification()
                return START_NOT_STICKY
            }

            else -> {
                endForegroundServiceImmediately()
                return START_NOT_STICKY
            }
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Removing the app's task removes the notification and stops the service.
        cancelForegroundNotification()
    }

    private fun startForegroundNotification() {
        ensureNotificationChannel()
        val roomId = ConnectManager.getConnectManager().roomId
        // TextUtils.isEmpty is true for null as well as for an empty string, so the !! below only
        // sees a non-null room id.
        if (TextUtils.isEmpty(roomId)) {
            endForegroundServiceImmediately()
            return
        }
        notifyForegroundNotification(roomId!!)
    }

    private fun notifyForegroundNotification(roomId: String) {
        // The order is build, then the permission check, then promotion. A build or permission
        // failure goes through the placeholder shutdown, while a failed promotion only calls
        // stopSelf.
        val notify = try {
            buildRoomNotification(roomId)
        } catch (e: Exception) {
            LoganLogger.error(TAG, "buildRoomNotification failed", e)
            null
        }
        if (notify == null) {
            endForegroundServiceImmediately()
            return
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            endForegroundServiceImmediately()
            return
        }
        if (!startForegroundSafely(notify)) {
            stopSelf()
        }
    }

    private fun buildRoomNotification(roomId: String): Notification {
        val builder = NotificationCompat.Builder(this, CHANNEL_ID_STRING)
        val intent = Intent(this, LiveActivity::class.java)
        // EXTRA_KEY_IS_CREATE is set to 3 only when AppConfigManager holds a non-empty room id;
        // otherwise the extra is absent.
        if (!TextUtils.isEmpty(AppConfigManager.getRoomId())) {
            intent.putExtra("EXTRA_KEY_IS_CREATE", 3)
        }
        intent.putExtra("EXTRA_KEY_ROOM_ID", roomId)
        intent.putExtra("EXTRA_KEY_TYPE", "reenter")
        ScreenFloatManager.getInstance().getFullBean()?.getSrc()?.let { src ->
            intent.putExtra("EXTRA_KEY_SRC", src)
        }
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // A fixed request code of 1 with FLAG_UPDATE_CURRENT means each rebuild updates the extras
        // of the same PendingIntent rather than creating another one.
        val pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setSmallIcon(R.drawable.ic_notification_small)
        builder.setWhen(System.currentTimeMillis())
        // The localized title template is filled with ConnectManager's current room name.
        builder.setContentTitle(String.format(AndroidUtils.getString2(R.string.text_room_notification_title), ConnectManager.getConnectManager().roomName))
        builder.setContentText(AndroidUtils.getString2(R.string.text_room_notification_desc))
        builder.setChannelId(CHANNEL_ID_STRING)
        builder.setDefaults(0)
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        builder.setOngoing(true)
        builder.setAutoCancel(false)
        builder.setContentIntent(pendingIntent)
        // The delete intent fires the broadcast that notificationDismissedReceiver listens for.
        builder.setDeleteIntent(createDismissPendingIntent())
        return builder.build()
    }

    /**
     * Falls back in steps: this notification, then buildFallbackNotification with a platform
     * transparent icon and a fixed English title, then null. When the result is null, callers skip
     * promotion.
     */
    private fun buildPlaceholderNotification(): Notification? {
        return try {
            NotificationCompat.Builder(this, CHANNEL_ID_STRING)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(AndroidUtils.getString2(R.string.text_app_title))
                .setContentText("")
                .setChannelId(CHANNEL_ID_STRING)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build()
        } catch (e: Exception) {
            LoganLogger.error(TAG, "buildPlaceholderNotification failed, trying absolute fallback", e)
            buildFallbackNotification()
        }
    }

    private fun buildFallbackNotification(): Notification? {
        return try {
            NotificationCompat.Builder(this, CHANNEL_ID_STRING)
                .setSmallIcon(android.R.color.transparent)
                .setContentTitle("Service is running")
                .setContentText("")
                .setChannelId(CHANNEL_ID_STRING)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build()
        } catch (e: Exception) {
            LoganLogger.error(TAG, "absolute fallback notification also failed!", e)
            null
        }
    }

    private fun createDismissPendingIntent(): PendingIntent {
        val intent = Intent(ACTION_NOTIFICATION_DISMISSED)
        // Restricting the broadcast to this package matches the not-exported receiver
        // registration.
        intent.setPackage(packageName)
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun endForegroundServiceImmediately() {
        ensureNotificationChannel()
        // The service enters the foreground briefly and then leaves it, so a start made through
        // startForegroundService still gets its startForeground call before stopSelf. If promotion
        // fails, stopForeground is skipped.
        buildPlaceholderNotification()?.let { if (startForegroundSafely(it)) ServiceCompat.stopForeground(this, CHANNEL_ID) }
        stopSelf()
    }

    private fun cancelForegroundNotification() {
        // Has no placeholder step; it is used from STOP_SERVICE and onTaskRemoved.
        ServiceCompat.stopForeground(this, CHANNEL_ID)
        stopSelf()
    }

    private fun ensureNotificationChannel() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
        // Creates the channel only when it is absent, so an existing channel's settings are never
        // overwritten.
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID_STRING) == null) {
            val channel = NotificationChannel(CHANNEL_ID_STRING, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            channel.description = "TortaRia Link Service"
            manager.createNotificationChannel(channel)
        }
    }

    private fun foregroundServiceTypes(): Int {
        // The bits are ORed so that both service types are declared together on every
        // startForeground call.
        return ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
    }

    private fun startForegroundSafely(notification: Notification): Boolean {
        // Returns false instead of throwing, so each caller decides whether to stop.
        return try {
            ServiceCompat.startForeground(this, CHANNEL_ID, notification, foregroundServiceTypes())
            true
        } catch (e: Exception) {
            LoganLogger.error(TAG, "startForeground failed", e)
            false
        }
    }
}
