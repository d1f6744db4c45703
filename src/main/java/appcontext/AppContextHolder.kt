package appcontext

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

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
        @get:JvmName("contextOrNull")
        val context: Context?
            get() = appContext

        /** The same context as [get], for callers that call it as a function. */
        @JvmStatic
        fun context(): Context = get()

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

        /**
         * The device's country as an upper-case ISO code: the SIM's, else the locale's; "" when
         * neither is known.
         */
        @JvmStatic
        fun getCountryCode(): String {
            val telephony = appContext?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val simCountry = telephony?.simCountryIso.orEmpty()
            return (if (simCountry.isNotEmpty()) simCountry else Locale.getDefault().country).uppercase(Locale.ROOT)
        }

        /** The application's label as the launcher shows it; "" while no context is held. */
        @JvmStatic
        fun getAppName(): String {
            val context = appContext ?: return ""
            return context.applicationInfo.loadLabel(context.packageManager).toString()
        }

        /** The name of getCountryCode's country in the current language. */
        @JvmStatic
        fun getCountryName(): String = Locale("", getCountryCode()).displayCountry
    }
}
