/*
 * Indexes CA certificates by subject name so that a certificate's issuer is found by matching its
 * issuer name and then checking its signature against each candidate's public key. The map is
 * filled once at construction and is only read afterwards.
 */
package app.cert

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/** A simple index that of trusted root certificates that have been loaded into memory. */
class BasicTrustRootIndex(vararg caCerts: X509Certificate) : TrustRootIndex {
    private val certsBySubject: MutableMap<X500Principal, MutableSet<X509Certificate>>

    init {
        this.certsBySubject = mutableMapOf()
        for (caCert in caCerts) {
            val subject = caCert.subjectX500Principal
            // Several CAs may share a subject name, so they are kept in a set under that name, and
            // a duplicate certificate collapses into one entry.
            val sameSubject = certsBySubject[subject] ?: mutableSetOf()
            sameSubject.add(caCert)
            certsBySubject[subject] = sameSubject
        }
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val subjectCaCerts = certsBySubject[issuer] ?: return null

        for (caCert in subjectCaCerts) {
            val publicKey = caCert.publicKey
            try {
                // Any exception from verify counts as a mismatch, so the next CA with the same
                // name is tried.
                cert.verify(publicKey)
                return caCert
            } catch (_: Exception) {
            }
        }

        return null
    }

    override fun equals(other: Any?): Boolean {
        return other === this || other is BasicTrustRootIndex && other.certsBySubject == certsBySubject
    }

    override fun hashCode(): Int {
        return certsBySubject.hashCode()
    }
}
