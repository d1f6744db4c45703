package csrf

import java.security.SecureRandom

/**
 * Makes the random state value sent with an authorization request, so the reply can be matched to
 * the request that asked for it.
 */
object CsrfStateHelper {
    private val random = SecureRandom()

    /** 32 hex characters from 16 random bytes. */
    fun generateState(): String {
        val bytes = ByteArray(16)
        random.nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
