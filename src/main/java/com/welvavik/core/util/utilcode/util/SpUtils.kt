// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util

/** The same stores as SPUtils under the names the Kotlin code uses. */
class SpUtils private constructor(name: String) : SPUtils(name) {
    companion object {
        private val stores = HashMap<String, SpUtils>()

        @JvmStatic
        fun getInstance(): SpUtils = getInstance(DEFAULT_NAME)

        @JvmStatic
        @Synchronized
        fun getInstance(name: String?): SpUtils {
            val key = if (name.isNullOrBlank()) DEFAULT_NAME else name
            return stores.getOrPut(key) { SpUtils(key) }
        }

        @get:JvmName("instanceProperty")
        val instance: SpUtils
            get() = getInstance()

        @JvmStatic
        fun defaultStore(): SpUtils = getInstance()

        @JvmStatic
        fun storeNamed(name: String?): SpUtils = getInstance(name)
    }
}
