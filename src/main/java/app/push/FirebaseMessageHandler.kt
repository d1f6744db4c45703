/*
 * Receives push-token and message callbacks. Each token callback stores the token in
 * NotificationInitializer.pushToken and uploads it when a user is logged in. A message is handled
 * only while the app is not in the foreground and no upgrade dialog is showing. Its "message"
 * entry is parsed from JSON into a notification bean on a worker thread, the result goes to
 * showNotification, and failures are recorded as exceptions.
 */
package app.push

import account.AccountManager2
import analytics.ActivityTracker
import android.text.TextUtils
import app.json.JsonHelper
import app.log.LoganLogger
import app.monitor.CrashReporter
import app.push2.CustomNotificationSender
import app.push3.NotificationInitializer
import app.push3.TokenUploadTask
import app.sdk2.AttributionListener
import app.sdk2.CloudPushMessage
import com.live.honey.bean.CustomNotificationBean
import com.live.honey.module.dialog.GlobalDialogHelper
import com.live.honey.util.OverlayPermissionUtils
import com.welvavik.core.util.utilcode.util.ThreadUtils
import appcontext.AppContextHolder

class FirebaseMessageHandler : AttributionListener {

    override fun onAttributionResult(token: String) {
        NotificationInitializer.pushToken = token
        LoganLogger.debug("IM_Notification", "onNewToken:token = $token")
        uploadToken(token)
    }

    /**
     * The error callback is handled the same way as a result: the token is still stored and
     * uploaded.
     */
    override fun onAttributionError(token: String) {
        NotificationInitializer.pushToken = token
        uploadToken(token)
        LoganLogger.debug("IM_Notification", "getToken:token = $token")
    }

    override fun onDeepLink(message: CloudPushMessage) {
        if (ActivityTracker.getInstance().isForeground || GlobalDialogHelper.isUpgradeDialogShowing()) {
            return
        }

        ThreadUtils.execute(object : ThreadUtils.Task<CustomNotificationBean?>() {
            public override fun doInBackground(): CustomNotificationBean? {
                return message.data?.let { parseMessageMap(it) }
            }

            public override fun onSuccess(customNotificationBean: CustomNotificationBean?) {
                showNotification(customNotificationBean)
            }

            public override fun onCancel() {
            }

            override fun onFail(t: Throwable) {
                CrashReporter.recordException(RuntimeException("firebase message: $t"))
            }
        }, 10)
    }


    private fun uploadToken(token: String?) {
        if (!AccountManager2.isLoggedIn()) {
            return
        }
        TokenUploadTask(token, 1).execute(TokenUploadTask.defaultParams())
    }

    /**
     * Both null input and any parse exception yield null, and showNotification then does nothing.
     */
    private fun parseBeanJson(data: String?): CustomNotificationBean? {
        if (data == null) {
            return null
        }
        return try {
            JsonHelper.getInstance().fromJson(data, CustomNotificationBean::class.java)
                .also { LoganLogger.debug("IM_Notification", "handleData - bean: $it") }
        } catch (e: Exception) {
            LoganLogger.info("IM_Notification", "handleData: $e")
            null
        }
    }

    /**
     * Returns null when the map is null or has no "message" key.
     */
    private fun parseMessageMap(data: Map<String, String>?) = data?.get("message")?.let { data ->
        LoganLogger.debug("IM_Notification", "handleMessage - data: $data")
        parseBeanJson(data)
    }

    private fun showNotification(bean: CustomNotificationBean?) {
        LoganLogger.debug("IM_Notification", "handleNotification - bean: $bean")
        bean?.let {
            // Type 5 with notiPushType "7" takes a separate path. When hasOverlayPermission
            // returns 0, the bean is sent like any other. Otherwise the notification target from
            // ext is opened directly.
            if (it.type == 5 &&
                TextUtils.equals(it.ext?.notiPushType, "7")
            ) {
                if (OverlayPermissionUtils.hasOverlayPermission(AppContextHolder.getApplicationContext()) == 0) {
                    CustomNotificationSender.prepareAndSend(it)
                    return
                }
                CustomNotificationSender.openNotificationTarget(it.ext)
                return
            }

            // Every other non-null bean is prepared and sent.
            CustomNotificationSender.prepareAndSend(it)
        }
    }
}
