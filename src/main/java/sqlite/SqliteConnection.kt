/*
 * A connection contract that prepares statements and closes. inTransaction throws
 * NotImplementedError unless an implementation overrides it.
 */
package sqlite

import kotlin.NotImplementedError

interface SqliteConnection : AutoCloseable {
    fun prepare(sql: String): SqliteStatement
    override fun close()
    fun inTransaction(): Boolean = throw NotImplementedError("$this does not implement inTransaction().")
}
