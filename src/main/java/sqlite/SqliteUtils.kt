package sqlite

import android.database.SQLException

/**
 * Steps once and closes the statement even on failure. Any result rows are ignored.
 */
fun SqliteConnection.executeSql(sql: String) {
    prepare(sql).use { stmt ->
        stmt.step()
    }
}

/**
 * The message is appended only when it is non-null, so code 5 with a null message gives "Error
 * code: 5".
 */
fun throwSqlError(code: Int, message: String?): Nothing {
    throw SQLException(buildString {
        append("Error code: ").append(code)
        if (message != null) append(", message: ").append(message)
    })
}
