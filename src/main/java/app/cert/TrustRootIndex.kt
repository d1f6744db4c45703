package app.cert

import java.security.cert.X509Certificate

/** Finds certificate authorities to trust. */
interface TrustRootIndex {
    /**
     * Returns the trusted CA certificate that signed `cert`. This is typically the cert
     * itself if it is self-signed.
     */
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
