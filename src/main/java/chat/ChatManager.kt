package chat

import app.database.ImDatabaseHolder
import app.im3.ImConnectionManager
import app.push3.NotificationInitializer
import socket.Conversation

/**
 * Owns the IM parts of the logged-in account: its database, its server connection and its push
 * notifications.
 */
object ChatManager {
    @JvmField
    val instance = this

    private val dbHelper = ImDatabaseHolder()

    private val connectionManager = ImConnectionManager()

    private val notificationInitializer by lazy { NotificationInitializer() }

    private var registered = false

    fun getDbHelper(): ImDatabaseHolder = dbHelper

    fun getConnectionManager(): ImConnectionManager = connectionManager

    /**
     * The socket link of the current login, or null before the first server address is known.
     */
    fun getConnection(): Conversation? = connectionManager.getConnection()

    fun getHeartbeat(): Conversation.Heartbeat? = getConnection()?.getHeartbeat()

    /**
     * Opens the current account's database, logs in to the IM server, makes the notification
     * channels and asks for a push token, and uploads a token issued before this login.
     */
    @Synchronized
    fun connect() {
        dbHelper.onUserChanged()
        // The connection manager listens on the event bus, which takes each subscriber once.
        if (!registered) {
            connectionManager.register()
            registered = true
        }
        connectionManager.cloudLogin()
        notificationInitializer.registerPush()
        notificationInitializer.uploadPushToken()
    }

    /**
     * Logs out of the IM server, as on logout or a domain switch; the next connect() logs in again.
     */
    @Synchronized
    fun release() {
        connectionManager.cloudLogout()
    }
}
