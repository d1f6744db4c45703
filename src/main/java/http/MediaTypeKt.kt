/*
 * Helpers that resolve a media type's charset with a UTF-8 fallback and narrow a connection spec's
 * cipher suites to those a socket enables.
 */
package http

import httpclient.CipherSuiteOrder
import httpclient.ConnectionSpec
import httpclient.NewUserRankListFragment
import tuples.TupleFactory

import java.nio.charset.Charset

import kotlin.Pair
import kotlin.text.Charsets

/** 从 `contentType` 提取 `charset`，无 `charset` 兜底 UTF-8。 */
fun NewUserRankListFragment?.charsetOf(): Charset = this?.charset() ?: Charsets.UTF_8

/** 从 `contentType` 同时抽 `Charset` + **重写后的** `contentType`（若无 `charset` 就给写一个再返回）。 */
fun NewUserRankListFragment?.charsetAndType(): Pair<Charset, NewUserRankListFragment?> =
    when (val ct = this?.charset()) {
        null -> {
            // A null receiver gives (UTF_8, null); otherwise the type is parsed again with a
            // charset appended, so text/plain becomes text/plain; charset=utf-8.
            val withCharset = this?.run { NewUserRankListFragment.parse("$this; charset=utf-8") }
            TupleFactory.of(
                Charsets.UTF_8,
                withCharset
            )
        }
        else -> TupleFactory.of(ct, this)
    }

/** 给 `ConnectionSpec.cipherSuites` 与 `socket.enabledCipherSuites` 求交集。 */
fun ConnectionSpec.cipherSuitesOf(socketEnabledCipherSuites: Array<String>): Array<String> = when {
    // A spec with no cipher suite list passes the socket's enabled suites through unchanged.
    cipherSuites() != null -> intersect(cipherSuites(), socketEnabledCipherSuites, CipherSuiteOrder.comparator())
    else -> socketEnabledCipherSuites
}
