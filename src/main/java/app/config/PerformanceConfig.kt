/*
 * A single Gson-mapped flag, collectable, which starts as true and is replaced only when the JSON
 * supplies it. toString then reads "config.performance: collectable = true".
 */
package app.config

import com.google.gson.annotations.SerializedName

class PerformanceConfig {

    @SerializedName("collectable")
    private var collectable: Boolean = true
        get() = field
        set(value) {
            field = value
        }

    val isCollectable: Boolean
        get() = collectable

    override fun toString(): String = StringBuilder()
        .append("config.performance: ").append("collectable = ").append(collectable)
        .toString()
}
