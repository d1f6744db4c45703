/*
 * A prepared statement contract: bind parameters by index, step through rows, read columns, then
 * reset or close.
 */
package sqlite

interface SqliteStatement : AutoCloseable {
    fun bindLong(index: Int, value: Long)
    fun bindText(index: Int, value: String)
    fun bindBlob(index: Int, value: ByteArray)
    fun bindNull(index: Int)
    /**
     * Any nonzero long counts as true, so 0 is false and 2 is true.
     */
    fun getBoolean(index: Int): Boolean {
        return getLong(index) != 0L
    }

    fun getText(index: Int): String
    fun getLong(index: Int): Long
    fun getBlob(index: Int): ByteArray
    val columnCount: Int
    fun getColumnName(index: Int): String
    fun isNull(index: Int): Boolean
    fun reset()
    fun clearBindings()
    fun step(): Boolean
    override fun close()
}
