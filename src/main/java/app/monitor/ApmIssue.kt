/*
 * Holds one monitoring issue and turns it into a JSON string that includes only the fields that
 * have been set.
 */
package app.monitor

import org.json.JSONException
import org.json.JSONObject

open class ApmIssue {

    /**
     * module name
     */
    var module: String? = null

    /**
     * action Tag
     */
    var tag: String? = null

    /**
     * -1 unknown
     */
    var type = -1

    /**
     * 优先级 P0 -> P3
     */
    var priority = -1

    /**
     * Key值
     */
    var key: String? = null

    /**
     * 详细内容
     */
    var content: JSONObject? = null

    /**
     * Unset fields are left out, so module "im" with priority 1 and nothing else set gives
     * {"module":"im","priority":1}.
     */
    fun toJson(): String {
        try {
            //@formatter:off
            val json = JSONObject()
            // common
            module?.also    { json.put("module",    it) }
            tag?.also       { json.put("tag",       it) }
            // issue
            if (type >= 0)      { json.put("type",      type) }
            if (priority >= 0)  { json.put("priority",  priority) }
            key?.also       { json.put("key", it) }
            // content
            content?.also   { json.put("content",   it) }
            //@formatter:on
            return json.toString()
        } catch (e: JSONException) {
            // If building the JSON fails, the caller gets an empty string.
            e.printStackTrace()
            return ""
        }
    }

    companion object
}
