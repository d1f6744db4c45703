/*
 * Deserializes a JSON string into the given class through JsonHelper; on any exception it logs the
 * error message along with the input and returns null.
 */
package app.im

import app.json.JsonHelper
import app.log.LoganLogger

class JsonParser {
    companion object {
        @JvmStatic
        fun <T : Any?> parseJson(json: String, clazz: Class<T>): Any? {
            try {
                return JsonHelper.getInstance().fromJson(json, clazz)
            } catch (e: Exception) {
                LoganLogger.warn("IM_CLOUD", "ParseJsonUtil:e ${e.message}--${json}")
            }
            return null
        }
    }
}
