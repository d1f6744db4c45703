package appcontext

import android.content.Context

/**
 * The process-wide application context, set first thing in XApplication.attachBaseContext. Its
 * companion is the [ContextHolder].
 */
class AppContextHolder {
    companion object : ContextHolder {
        @Volatile
        private var appContext: Context? = null

        @JvmStatic
        override fun setContext(context: Context?) {
            appContext = context
        }

        @JvmStatic
        override fun getContext(): Context? = appContext

        /**
         * The same context, read as a property.
         */
        @get:JvmName("context")
        val context: Context?
            get() = appContext

        @JvmStatic
        fun getAppContext(): Context? = appContext

        /**
         * The held context's application context, or the held context itself while it has none.
         */
        @JvmStatic
        fun getApplicationContext(): Context? = appContext?.let { it.applicationContext ?: it }

        /**
         * Same context as getContext, for callers that need it set; throws while it is not.
         */
        @JvmStatic
        fun get(): Context = appContext ?: throw IllegalStateException("AppContextHolder: context not set")
    }
}
