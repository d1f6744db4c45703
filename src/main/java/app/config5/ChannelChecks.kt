package app.config5

import android.content.res.Configuration
import appcontext.AppContextHolder
import com.live.honey.util.DeviceUtils

/**
 * Answers from the install channel (manifest meta-data CHANNEL, e.g. "google" or "huawei") and the
 * application type (the lite app's package name ends in "lite").
 */
object ChannelChecks {

    private val channel: String
        get() = DeviceUtils.getMarketSource()

    /** Huawei channel: no Google services, so Huawei login takes Google's place. */
    val isRestricted: Boolean
        get() = channel.equals("huawei", ignoreCase = true)

    /** The lite app offers fewer login platforms. */
    val isLimited: Boolean
        get() = isLiteBuild()

    fun isGoogleChannel(): Boolean = channel.equals("google", ignoreCase = true)

    fun isLiteChannel(): Boolean = channel.contains("lite", ignoreCase = true)

    fun isLiteBuild(): Boolean = AppContextHolder.get().packageName.endsWith("lite")

    /** Screen size answers of this device (the watermark is smaller on small and large screens). */
    @JvmField
    val helper = ScreenSize

    object ScreenSize {
        private val sizeClass: Int
            get() = AppContextHolder.get().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

        fun isCompactDevice(): Boolean = sizeClass == Configuration.SCREENLAYOUT_SIZE_SMALL

        fun isTabletDevice(): Boolean = sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
