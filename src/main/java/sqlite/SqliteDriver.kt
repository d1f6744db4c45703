/*
 * Opens connections by file name. Implementations report WAL mode, which defaults to disabled.
 */
package sqlite

interface SqliteDriver {
    fun open(fileName: String): SqliteConnection
    fun isWalEnabled(): Boolean = false
}
