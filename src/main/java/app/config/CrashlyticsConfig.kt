/*
 * Holds four Gson-mapped flags, each starting as true and replaced only when the JSON supplies
 * that key. AnalyticsConfigurator reads them through the is* getters and logs the object through
 * toString.
 */
package app.config

import com.google.gson.annotations.SerializedName

class CrashlyticsConfig {

    /**
     * The flags are private and exposed through the read-only is* getters. SerializedName supplies the
     * external names.
     */
    @SerializedName("exception")
    private var exception: Boolean = true
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("log")
    private var log: Boolean = true
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("attachUid")
    private var attachUid: Boolean = true
        get() = field
        set(value) {
            field = value
        }

    @SerializedName("attachKeys")
    private var attachKeys: Boolean = true
        get() = field
        set(value) {
            field = value
        }

    val isAttachKeys: Boolean
        get() = attachKeys

    val isAttachUid: Boolean
        get() = attachUid

    val isException: Boolean
        get() = exception

    val isLog: Boolean
        get() = log

    /**
     * With all defaults this yields "config.crashlytics: exception = true, log = true, attachUid =
     * true, attachKeys = true", the text AnalyticsConfigurator logs at INFO.
     */
    override fun toString(): String = StringBuilder()
        .append("config.crashlytics: ")
        .append("exception = ").append(exception)
        .append(", ")
        .append("log = ").append(log)
        .append(", ")
        .append("attachUid = ").append(attachUid)
        .append(", ")
        .append("attachKeys = ").append(attachKeys)
        .toString()
}
