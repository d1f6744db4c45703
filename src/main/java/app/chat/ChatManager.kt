package app.chat

import app.database.ImDatabaseHolder
import app.im3.ImConnectionManager

/**
 * Owns the IM parts of the logged-in account: its database and its server connection.
 */
object ChatManager {
    private val dbHelper = ImDatabaseHolder()

    private val connectionManager = ImConnectionManager()

    private var registered = false

    fun getDbHelper(): ImDatabaseHolder = dbHelper

    fun getConnectionManager(): ImConnectionManager = connectionManager

    /**
     * Opens the current account's database and logs in to the IM server.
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
    }
}
