/*
 * Keeps a voice call alive as a foreground service with an ongoing notification that opens the
 * calling screen. The companion's start and stop helpers share a volatile running flag with the
 * service lifecycle, so a second start request is skipped while the service is up. On creation the
 * service goes foreground at once with a placeholder. A start command then swaps in the call
 * notification under the same id. When no usable notification or permission is available, the
 * service goes foreground briefly and stops itself. A private broadcast, fired when the user
 * dismisses the notification, re-posts it.
 */
package com.live.honey.module.voice.service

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
import android.graphics.Color
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.welroro.WelroRoManager
import app.log.LoganLogger
import com.live.honey.bean.call.CallInfoBean
import com.live.honey.bean.call.VoiceCallParams
import com.live.honey.module.voice.views.VoiceCallingActivity
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import permission.PermissionHelper

class VoiceCallForegroundService : Service() {

    companion object {
        /**
         * Set by startService and onCreate, and cleared by stopService and onDestroy. It lives
         * only in memory, so a new process starts with false.
         */
        @Volatile
        private var running = false

        fun startService(c: Context) {
            LoganLogger.debug("VoiceCallForegroundService","startService")
            try {
                // 不满足启动条件时直接跳过
                if (!PermissionHelper.isAllowed(c)) return

                val intent = Intent(c, VoiceCallForegroundService::class.java)
                intent.action = "com.live.honeylite.start_voice_call_service"

                // 已在运行时跳过重复启动
                if (running) {
                    LoganLogger.debug("VoiceCallForegroundService","startService: already running, skip startForegroundService")
                    return
                }

                // running is set only after this call returns. If it throws, the catch logs the
                // error and the flag stays false, so a later call can retry.
                ContextCompat.startForegroundService(c, intent)
                running = true
            } catch (e: Exception) {
                LoganLogger.error("VoiceCallForegroundService","startService: e", e)
            }
        }

        fun stopService(c: Context) {
            LoganLogger.debug("VoiceCallForegroundService","stopService")
            // Cleared before the stop attempt, so even a failed stopService lets the next
            // startService go ahead.
            running = false
            try {
                val intent = Intent(c, VoiceCallForegroundService::class.java)
                intent.action = "com.live.honeylite.stop_voice_call_service"
                c.stopService(intent)
            } catch (e: Exception) {
                LoganLogger.error("VoiceCallForegroundService","stopService: e", e)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Set here as well, because the system can create the service without going through
        // startService.
        running = true
        createNotificationChannel()
        // 立即以占位通知进入前台
        val notification = buildPlaceholderNotification()
        // Null means both builders failed. The service then skips startForeground here, and the
        // outcome is left to onStartCommand.
        if (notification != null) {
            startForegroundCompat(notification)
        }
        // 注册通知删除监听：用户从通知栏划掉通知时，重新显示通话通知
        ContextCompat.registerReceiver(
            this,
            notificationDismissedReceiver,
            IntentFilter("com.live.honeylite.voice_call_notification_dismissed"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        running = false
        try {
            unregisterReceiver(notificationDismissedReceiver)
        } catch (e: Exception) {
            // Receiver not registered
        }
        ServiceCompat.stopForeground(
            this@VoiceCallForegroundService,
            1)
        super.onDestroy()
        LoganLogger.debug("VoiceCallForegroundService","onDestroy")
    }

    /**
     * Every branch returns START_NOT_STICKY, so the system does not recreate the service after
     * killing it. The start action replaces the placeholder with the call notification.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // 没有 intent 或 action 未知时，直接 startForegroundSafely() 兜底
        when (intent?.action) {
            "com.live.honeylite.stop_voice_call_service" -> {
                stopSelfCompat()
                return START_NOT_STICKY
            }
            "com.live.honeylite.start_voice_call_service" -> {
                refreshNotification()
                return START_NOT_STICKY
            }
        }
        startForegroundSafely()
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        LoganLogger.debug("VoiceCallForegroundService","onTaskRemoved")
        // Swiping the app's task away removes the foreground notification and ends the service
        // along with it.
        stopSelfCompat()
    }

    private val notificationDismissedReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            refreshNotification()
        }
    }

    /**
     * Every foreground call uses notification id 2, so each one replaces whatever notification is
     * already shown. It returns false instead of throwing, for example when the platform refuses a
     * foreground start, so callers can choose to stop.
     */
    private fun startForegroundCompat(notification: Notification): Boolean {
        try {
            ServiceCompat.startForeground(this,
                2, notification, getForegroundId())
            return true
        } catch (error: Exception) {
            LoganLogger.error("VoiceCallForegroundService","startForeground failed", error)
            return false
        }
    }

    private fun stopSelfCompat() {
        ServiceCompat.stopForeground(this, STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * The explicit package, together with the non-exported receiver, keeps the broadcast inside
     * this app. FLAG_UPDATE_CURRENT reuses the PendingIntent with request code 0, and
     * FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
     */
    private fun createDismissIntent(): PendingIntent {
        val intent = Intent("com.live.honeylite.voice_call_notification_dismissed")
        intent.setPackage(packageName)
        return PendingIntent.getBroadcast(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * A service launched through startForegroundService must call startForeground soon, or the
     * system raises an error. This meets that requirement with the placeholder and removes it
     * right away. The service then stops whether or not going foreground succeeded.
     */
    private fun startForegroundSafely() {
        createNotificationChannel()
        val notification = buildPlaceholderNotification()
        val foregroundStarted =
            notification != null && startForegroundCompat(notification)
        if (foregroundStarted) {
            ServiceCompat.stopForeground(this, STOP_FOREGROUND_REMOVE)
        }
        stopSelf()
    }

    private fun createNotificationChannel() {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // The channel is created only when missing, so repeated calls leave an existing channel's
        // settings alone. Low importance keeps it silent.
        if (notificationManager != null && notificationManager.getNotificationChannel("HJLinkVoiceCall_V2") == null) {
            val channel = NotificationChannel(
                "HJLinkVoiceCall_V2",
                "Voice Call Link",
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = "Sunbeam Link Service"
            notificationManager.createNotificationChannel(channel)
        }
    }

    // 前台服务类型：媒体播放 | 麦克风
    private fun getForegroundId(): Int {
        return 130
    }

    /**
     * Any exception while building, such as one from a resource lookup, falls through to the
     * version that uses only system resources.
     */
    private fun buildPlaceholderNotification(): Notification? {
        try {
            return NotificationCompat.Builder(
                this,
                "HJLinkVoiceCall_V2"
            )
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(AndroidUtils.getString(R.string.text_app_title))
                .setContentText("")
                .setChannelId("HJLinkVoiceCall_V2")
                .setColor(Color.WHITE)
                .build()
        } catch (error: Exception) {
            LoganLogger.error("VoiceCallForegroundService","buildPlaceholderNotification failed, trying absolute fallback", error)
            return buildFallbackNotification()
        }
    }

    /** 绝对兜底：仅用系统内置资源 */
    private fun buildFallbackNotification(): Notification? {
        // Returns null only when this also throws, and callers treat null as being unable to go
        // foreground.
        return try {
            NotificationCompat.Builder(
                this,
                "HJLinkVoiceCall_V2"
            )
                .setSmallIcon(android.R.color.transparent)
                .setContentTitle("Calling")
                .setContentText("")
                .setChannelId("HJLinkVoiceCall_V2")
                .setColor(Color.WHITE)
                .build()
        } catch (error: Exception) {
            LoganLogger.error("VoiceCallForegroundService","absolute fallback notification also failed!", error)
            null
        }
    }

    fun refreshNotification() {
        createNotificationChannel()
        showCallNotification()
    }

    private fun showCallNotification() {
        // Without current call info nothing changes: whatever notification is showing stays, and
        // the service keeps running.
        val callInfo = WelroRoManager.getInstance().callInfo ?: return
        val notification =
            try {
                buildCallNotification(callInfo)
            } catch (error: Exception) {
                LoganLogger.error("VoiceCallForegroundService","buildCallNotification failed", error)
                null
            }
        // A failed build and a missing notification permission both lead to startForegroundSafely,
        // which ends the service.
        if (notification == null) {
            startForegroundSafely()
            return
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            startForegroundSafely()
            return
        }
        // If going foreground with the call notification fails, the service stops instead of
        // continuing without it.
        if (!startForegroundCompat(notification)) {
            stopSelf()
        }
    }

    /**
     * Throws on any builder failure, and showCallNotification catches it.
     */
    private fun buildCallNotification(callInfo: CallInfoBean): Notification {
        val notifyBuilder = NotificationCompat.Builder(
            this,
            "HJLinkVoiceCall_V2"
        )
        val intent = Intent(
            this@VoiceCallForegroundService,
            VoiceCallingActivity::class.java
        )
        // The params are rebuilt from WelroRoManager's call info, with calling set to true, so the
        // activity opened from the notification receives the call as one already in progress.
        val params = VoiceCallParams()
        params.callId = callInfo.callId
        params.remoteId = callInfo.other?.uid
        params.isCaller = callInfo.isCaller
        params.calling = true
        intent.putExtra(
            "EXTRA_KEY_USER",
            callInfo.other
        )
        intent.putExtra("EXTRA_KEY_PARAMS", params)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
        // 1, so a tap always delivers the latest call params.
        val pendingIntent = PendingIntent.getActivity(
            this,
            1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        notifyBuilder.setSmallIcon(R.drawable.ic_notification_small)
        notifyBuilder.setWhen(System.currentTimeMillis())
        notifyBuilder.setContentTitle(
            String.format(
                AndroidUtils.getString(R.string.text_room_notification_title),
                callInfo.channelId
            )
        )
        notifyBuilder.setContentText(AndroidUtils.getString(R.string.text_room_notification_desc))
        notifyBuilder.setChannelId("HJLinkVoiceCall_V2")
        notifyBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        notifyBuilder.setColor(Color.WHITE)
        // The notification is ongoing and not auto-cancelled, so a tap leaves it in place. If the
        // user removes it anyway, the delete intent triggers the re-post.
        notifyBuilder.setOngoing(true)
        notifyBuilder.setAutoCancel(false)
        notifyBuilder.setContentIntent(pendingIntent)
        notifyBuilder.setDeleteIntent(createDismissIntent())
        return notifyBuilder.build()
    }

}
