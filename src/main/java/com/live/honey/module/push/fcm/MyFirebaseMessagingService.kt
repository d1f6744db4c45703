/*
 * Receives Firebase Cloud Messaging callbacks and relays them to the listener registered with
 * MessagingServiceProvider. An incoming message has its data map wrapped in CloudPushMessage and
 * sent to onDeepLink, and a new token goes to onAttributionResult. Send results and errors are
 * only logged under the "IM_Notification" tag. The companion's fetchToken asks Firebase for the
 * current token asynchronously, and onTokenComplete hands a successful result to
 * onAttributionError. Every hand-off uses a safe call, so events are dropped when no listener is
 * registered.
 */
package com.live.honey.module.push.fcm

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.logging2.LogLevel
import app.logging2.TrackerRegistry
import app.sdk2.CloudPushMessage
import app.sdk2.MessagingServiceProvider

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        TrackerRegistry.getDefaultTracker().setTag("IM_Notification")
            .log(LogLevel.DEBUG, "onMessageReceived:p0.notification.body = ${remoteMessage.notification?.body}")
        // The whole data payload is wrapped and handed on as it is; nothing here checks its keys
        // or whether it is empty.
        remoteMessage.data?.let {
            MessagingServiceProvider.getInstance().getListener()?.onDeepLink(CloudPushMessage(it))
        }
    }

    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
        TrackerRegistry.getDefaultTracker().setTag("IM_Notification").log(LogLevel.DEBUG, "onMessageSent:p0 = $msgId}")
    }

    public override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is not stored here, so if no listener is registered when the token arrives, it
        // is lost.
        MessagingServiceProvider.getInstance().getListener()?.onAttributionResult(token)
    }

    override fun onSendError(msgId: String, exception: Exception) {
        super.onSendError(msgId, exception)
        TrackerRegistry.getDefaultTracker().setTag("IM_Notification")
            .log(LogLevel.DEBUG, "onSendError:p0 = $msgId, p1 = ${exception.message}")
    }

    companion object {

        /**
         * Fetches the FCM registration token of the client and hands it to the push handler.
         */
        fun fetchToken() {
            // This returns at once; onTokenComplete runs later, when the Task finishes.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task: Task<String> -> onTokenComplete(task) }
        }

        /**
         * Callback method for when the token fetch is complete.
         * On success, a non-null token is handed off to the push handler.
         *
         * @param task the task that was completed
         */
        private fun onTokenComplete(task: Task<String>) {
            // On failure, only the exception is logged and the listener is never called.
            if (!task.isSuccessful) {
                TrackerRegistry.getDefaultTracker().setTag("IM_Notification").log(LogLevel.DEBUG, "Fetching FCM registration token failed, " + task.exception)
                return
            }
            // A successful task with a null result also ends here without notifying anyone.
            val token = task.result ?: return
            val brazeInstance = MessagingServiceProvider.getInstance().getListener()
            brazeInstance?.onAttributionError(token)
        }
    }
}
