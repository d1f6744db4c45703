package app.cert

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.Platform

/** Cleans certificate chains presented by a host. */
abstract class CertificateChainCleaner {
    /** Returns the cleaned form of [chain] for [hostname]. */
    abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object {
        /** Returns the cleaner that the current platform builds for [trustManager]. */
        fun buildCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
            // The cleaner comes from OkHttp's Platform, so its behaviour depends on the platform
            // detected at runtime.
            return Platform.get().buildCertificateChainCleaner(trustManager)
        }
    }
}
