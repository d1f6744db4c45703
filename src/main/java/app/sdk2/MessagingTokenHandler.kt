package app.sdk2

import app.logging2.LogLevel
import app.logging2.TrackerRegistry
import com.live.honey.module.push.fcm.MyFirebaseMessagingService

/**
 * getToken returns Unit. The call only triggers MyFirebaseMessagingService.fetchToken() and
 * hands no token back to the caller.
 */
class MessagingTokenHandler : AbstractMessagingService() {
    override fun getToken() {
        TrackerRegistry.defaultTracker().withTag("IsolationService").log(
            LogLevel.DEBUG,
            "[getToken] ${tag()}"
        )
        MyFirebaseMessagingService.fetchToken()
    }
}
