/*
 * Keeps one IM socket connection alive. It takes the server address, access token and src from a
 * token cached in shared preferences or from a refresh request, builds the connection and connects
 * it. Request failures and dispatcher states 2 and 4 clear the authenticated flag and schedule a
 * delayed refresh on a main-thread handler, with a delay that grows with the retry count. State 1
 * marks the session authenticated and resets the count. EventBus events for foreground, network
 * and manual reconnect drive connecting, disconnecting and refreshing, and register must be called
 * before state changes or bus events reach this class.
 */
package app.im3

import account.AccountManager2
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.action.SwitchDomainAction
import app.im.JsonParser
import app.im.RefreshStarTokenRequest
import app.json.JsonHelper
import app.log.LoganLogger
import com.live.honey.base.request.DefaultErrorHandler
import com.live.honey.bean.IMSaasToken
import com.live.honey.bean.event.ForegroundChangeEvent
import com.live.honey.bean.event.NetworkEvent
import com.live.honey.bean.event.ReconnectIMEvent
import com.live.honey.bean.event.ReconnectShowEvent
import com.live.honey.module.main.MainTabManager
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.util.PreferenceKeys
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.NetworkUtils
import com.welvavik.core.util.utilcode.util.SPUtils
import connection.ConnectionFactory
import eventbus.EventBusHelper
import lifecycle.ImLifecycle
import org.greenrobot.eventbus.ThreadMode
import socket.Conversation
import imstate.ImStateListener
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ImConnectionManager : ImLifecycle {
    companion object {
        private const val TAG = "IM_CLOUD"
        /**
         * Cap in ms on the undivided backoff value; once the doubled value exceeds it, no further
         * refresh is scheduled.
         */
        private const val REFRESH_MAX_DELAY = 3600_000
        /**
         * From this retry count on, each scheduled retry also posts ReconnectShowEvent(true).
         */
        private const val RETRY_THRESHOLD_FOR_TOAST = 7
        /**
         * A getter, so the preference key is rebuilt from SwitchDomainAction("").data on every
         * access.
         */
        private val CACHED_PARAMS_KEY get() = SwitchDomainAction("").data + PreferenceKeys.STAR_IM_PARAMS
    }

    private val initialized = AtomicBoolean(false)
    private val authenticated = AtomicBoolean(false)

    /**
     * Set while a refresh request is in flight; refreshToken returns early while it is set, and
     * only onFinish clears it.
     */
    private val tokenFetching = AtomicBoolean(false)
    /**
     * Last known network and foreground states; the event handlers act only on transitions away
     * from these values.
     */
    private var networkAvailable = AtomicBoolean(true)
    private var foreground = AtomicBoolean(true)

    private var accessToken: String? = null
    private var src: String? = null
    var imConnection: Conversation? = null
        private set
    /**
     * Incremented per refresh attempt and reset on auth success, network regain or
     * ReconnectIMEvent; it sets the backoff delay.
     */
    private var retryCount = AtomicInteger(0)

    private val stateDispatcher by lazy { StateDispatcher() }
    private val client by lazy { ImSocketHandler() }
    private val executor by lazy { RefreshStarTokenRequest() }

    /**
     * Every message runs refreshToken on the main thread; scheduleRefreshTimer posts what=0, and
     * disconnectIm and unregister clear the queue.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            refreshToken()
        }
    }

    init {
        // Passes the shared dispatcher to the socket handler; register adds stateListener to this
        // same dispatcher.
        client.init(stateDispatcher)
    }

    fun getListeners(): StateDispatcher = listeners()

    fun getConnection() = imConnection

    /**
     * Connects from the cached token when it is present and complete, and otherwise falls back to
     * a network refresh.
     */
    fun loadCachedToken() {
        val token = SPUtils.getInstance().getString(CACHED_PARAMS_KEY)
        if (TextUtils.isEmpty(token)) {
            refreshToken()
            return
        }

        // A result that is not an IMSaasToken becomes null here and is handled like a missing
        // address below.
        val im = JsonParser.parseJson(token, IMSaasToken::class.java) as? IMSaasToken
        val addr = im?.imAddr?.addr
        val src = im?.src
        // An empty src counts as incomplete too, so the cache is skipped and a fresh token is
        // requested.
        if (addr == null || src == null || src.isEmpty()) {
            LoganLogger.fatal(TAG, "IMSDK##initIm: cache missing src, force refresh")
            refreshToken()
            return
        }
        initImConnection(addr.im_serveraddr, addr.im_serverport)
        // accessToken and src must be stored before connectIm, which checks accessToken and
        // retries if it is empty.
        accessToken = im?.accessToken
        this.src = src
        connectIm()
    }

    /**
     * Clearing initialized makes the next cloudLogin reload the token and lets initImConnection
     * recreate the connection even for the same address.
     */
    override fun cloudLogout() {
        LoganLogger.warn(TAG, "IMSDK##cloudLogout")
        accessToken = null
        src = null
        initialized.set(false)
        disconnectIm()
    }

    override fun cloudLogin() {
        if (MainTabManager.isMode10Active()) {
            return
        }
        LoganLogger.warn(TAG, "IMSDK##cloudLogin")
        // Only the first login after start or logout loads the token; later calls do nothing while
        // initialized is set.
        if (!initialized.get()) {
            loadCachedToken()
        }
    }

    private fun client(): ImSocketHandler = client

    private fun executor(): RefreshStarTokenRequest = executor

    private fun listeners(): StateDispatcher = stateDispatcher

    /**
     * Ignores an empty address and keeps the current connection when already initialized with the
     * same ip and port; otherwise disconnects the old connection and creates a new one.
     */
    private fun initImConnection(serverAddr: String?, serverPort: Int) {
        if (TextUtils.isEmpty(serverAddr)) {
            return
        }
        val isSameServerAddr = TextUtils.equals(imConnection?.address()?.ip, serverAddr)
        val isSameServerPort = imConnection?.address()?.port == serverPort
        if (initialized.get() && isSameServerAddr && isSameServerPort) {
            return
        }

        // The socket-invalid debug switch connects with an empty address
        val ip = if (DebugFlags.isSocketInvalid) "" else serverAddr
        LoganLogger.debug(TAG, "IMSDK##initImConnectionManager:ip = $ip, port = $serverPort")
        imConnection?.disconnect()
        imConnection = ConnectionFactory.create(ip, serverPort)
        initialized.set(true)
    }

    /**
     * Clears pending retries, then schedules one refresh only while unauthenticated and online.
     */
    private fun scheduleRefreshTimer() {
        handler.removeCallbacksAndMessages(null)

        if (!authenticated.get() && NetworkUtils.isConnected()) {
            // Example: retryCount 3 gives (2 shl 3) * 1000 = 16000, posted after 1600 ms; the cap
            // check uses the undivided value, so count 10 gives 2048000 and still retries, while
            // count 11 gives 4096000 and stops.
            val delayTime = ((2 shl getRetryCount()) * 1000).toLong()
            LoganLogger.warn(TAG, "IMSDK##refreshTimer: delayTime= $delayTime")
            if (delayTime <= REFRESH_MAX_DELAY) {
                if (getRetryCount() >= RETRY_THRESHOLD_FOR_TOAST) {
                    EventBusHelper.post(ReconnectShowEvent(true))
                }
                LoganLogger.warn(TAG, "IMSDK##refreshTimer: retryCount = ${getRetryCount()}")
                handler.sendEmptyMessageDelayed(0, (delayTime / 10))
            }
        }
    }

    /**
     * Returns while a request is in flight, so overlapping triggers collapse into one; the count
     * is raised per request, so the first refresh after a reset runs with count 1.
     */
    private fun refreshToken() {
        if (MainTabManager.isMode10Active() || tokenFetching.get()) {
            return
        }

        tokenFetching.set(true)
        incrementRetryCount()
        executor().executeSingleFirst(object : ApiCallback<IMSaasToken>() {

            override fun onSuccess(ec: Int, parsed: IMSaasToken?) {
                super.onSuccess(ec, parsed)
                val addr = parsed?.imAddr?.addr
                // A response without an address counts as a failure and goes to backoff, leaving
                // the cached value unchanged.
                if (addr == null) {
                    LoganLogger.fatal(TAG, "imAddr is NULL")
                    retryConnect()
                    return
                }
                // Only a response with an address is cached, so a later loadCachedToken can
                // connect without a request.
                SPUtils.getInstance().put(CACHED_PARAMS_KEY, JsonHelper.getInstance().toJson(parsed))
                initImConnection(addr.im_serveraddr, addr.im_serverport)
                accessToken = parsed?.accessToken
                src = parsed?.src
                connectIm()
            }

            override fun onError(ec: Int, em: String) {
                super.onError(ec, em)
                LoganLogger.info(TAG, "refresh token onError: ec = $ec, em = $em")
                retryConnect()
            }

            override fun onFinish() {
                super.onFinish()
                tokenFetching.set(false)
            }
        })
    }

    /**
     * Clearing authenticated is what lets scheduleRefreshTimer actually schedule.
     */
    private fun retryConnect() {
        if (MainTabManager.isMode10Active()) {
            return
        }
        authenticated.set(false)
        scheduleRefreshTimer()
    }

    /**
     * Needs both a token and a built connection; a missing token goes to backoff, while a null
     * connection does nothing.
     */
    private fun connectIm() {
        if (MainTabManager.isMode10Active()) {
            return
        }

        LoganLogger.warn(TAG, "IMSDK##connectIm, Uid = ${AccountManager2.getUid2()}, t = ${accessToken?.let { "***" }}}, retry = ${getRetryCount()}")

        if (accessToken.isNullOrEmpty()) {
            LoganLogger.warn(TAG, "IMSDK##connectIm: accessToken is NULL")
            retryConnect()
            return
        }

        imConnection?.let {
            // The socket handler is attached as listener before connect is called.
            it.setListener(client())
            it.connect()
            client().startConnectTrace()
        }
    }

    /**
     * Stops pending retries and any in-flight refresh before closing the socket; the connection
     * object is kept, so connectIm can reuse it, e.g. on return to the foreground.
     */
    private fun disconnectIm() {
        if (MainTabManager.isMode10Active()) {
            return
        }

        LoganLogger.warn(TAG, "IMSDK##disconnectIm, Uid = ${AccountManager2.getUid2()}, t = ${accessToken?.let { "***" }}}, retry = ${getRetryCount()}")

        handler.removeCallbacksAndMessages(null)
        executor().cancel()
        imConnection?.let {
            it.disconnect()
            it.bind(client())
        }
    }

    /**
     * Needed before stateListener and the Subscribe handlers run; unregister undoes both and also
     * drops pending retries.
     */
    fun register() {
        listeners().addListener(stateListener)
        EventBusHelper.register(this)
    }

    fun unregister() {
        listeners().removeListener(stateListener)
        EventBusHelper.unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    fun getRetryCount(): Int {
        return retryCount.get()
    }

    private fun incrementRetryCount() {
        retryCount.incrementAndGet()
        LoganLogger.debug(TAG, "IMSDK##incrementRetryCount: retryCount = ${retryCount.get()}")
    }

    private fun resetRetryCount(msg: String) {
        retryCount.set(0)
        LoganLogger.warn(TAG, "IMSDK##resetRetryCount: msg = $msg")
    }

    /**
     * With the token-invalid debug switch on, callers get a fixed string instead of the stored
     * token.
     */
    fun currentAccessToken(): String? {
        return if (DebugFlags.isTokenInvalid) {
            "invalid_token"
        } else accessToken
    }

    fun currentSrc(): String? {
        return src
    }

    /**
     * State 1 marks success, resets the count and posts ReconnectShowEvent(false); 2 and 4 start
     * backoff; 3 goes to the kicked-out handler; others are ignored.
     */
    private val stateListener = object : ImStateListener {
        override fun onStateChange(state: Int) {
            LoganLogger.warn(TAG, "IMSDK##onStateChange: state = $state")
            when (state) {
                2, 4 -> retryConnect()
                3 -> DefaultErrorHandler("StarIm").onKickedOut()
                1 -> {
                    authenticated.set(true)
                    resetRetryCount("IM_STATE_AUTH_SUCCESS")
                    EventBusHelper.post(ReconnectShowEvent(false))
                }
                else -> {}
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventForegroundChange(event: ForegroundChangeEvent) {
        LoganLogger.warn(TAG, "IMSDK##isForeground = ${event.isAppOnForeground}")
        // Reconnects only on a background-to-foreground change when a connection exists and is not
        // connected; for a null connection the comparison with true is false.
        if (event.isAppOnForeground && !foreground.get() && imConnection?.isConnected?.not() == true) {
            connectIm()
        }

        // Going to the background disconnects unless a voice call is busy.
        if (!event.isAppOnForeground && foreground.get() && !VoiceCallEngine.isBusy()) {
            disconnectIm()
        }
        // Stored last so both checks above compare against the previous state.
        foreground.set(event.isAppOnForeground)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNetworkStatus(event: NetworkEvent) {
        LoganLogger.warn(TAG, "IMSDK##NetworkEvent: isHasNetwork = ${event.isHasNetwork}")
        // Regaining network resets the count so later backoff starts from the shortest delay, then
        // refreshes at once; losing network only notifies.
        if (event.isHasNetwork && !networkAvailable.get()) {
            resetRetryCount("NetworkEvent")
            refreshToken()
        } else if (!event.isHasNetwork && networkAvailable.get()) {
            Toaster.show(R.string.title_message_connecting_toast)
            EventBusHelper.post(ReconnectShowEvent(true))
        }
        networkAvailable.set(event.isHasNetwork)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReconnectIm(reconnectIMEvent: ReconnectIMEvent) {
        LoganLogger.warn(TAG, "IMSDK##ReconnectIMEvent")
        // Refreshes immediately with a reset count, but does nothing if a refresh is already in
        // flight.
        resetRetryCount("ReconnectIMEvent")
        refreshToken()
    }
}
