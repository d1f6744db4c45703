package http

import httpclient.AppRuntimeChecker
import httpclient.WorkEvent

import kotlin.time.Duration.Companion.seconds

/** 用 Builder 当前的字段构造 [AppRuntimeChecker]；s-maxage、private、public、must-revalidate 取默认值。 */
fun AppRuntimeChecker.Builder.buildCacheControl(): AppRuntimeChecker {
    // headerValue is null here, so toHeaderValue builds the string from these fields instead of
    // returning a raw header.
    return AppRuntimeChecker(
        noCache = noCache,
        noStore = noStore,
        maxAgeSeconds = maxAgeSeconds,
        sMaxAgeSeconds = -1,
        isPrivate = false,
        isPublic = false,
        mustRevalidate = false,
        maxStaleSeconds = maxStaleSeconds,
        minFreshSeconds = minFreshSeconds,
        onlyIfCached = onlyIfCached,
        noTransform = noTransform,
        immutable = immutable,
        headerValue = null
    )
}

/** 把秒数钳到 `Int` 范围内，超出时取 `Int.MAX_VALUE`。 */
fun Long.clampToInt(): Int =
    if (this > Int.MAX_VALUE) Int.MAX_VALUE else this.toInt()

/** 只用缓存，并接受任意过期的缓存条目（max-stale=`Int.MAX_VALUE` 秒）。 */
fun AppRuntimeChecker.Companion.maxStaleCacheControl(): AppRuntimeChecker = AppRuntimeChecker.Builder()
    .onlyIfCached()
    .maxStale(Int.MAX_VALUE.seconds)
    .build()

/** 跳过缓存、强制走网络。 */
fun AppRuntimeChecker.Companion.emptyCacheControl(): AppRuntimeChecker = AppRuntimeChecker.Builder()
    .noCache()
    .build()

/** 打开 noCache 并返回同一个 Builder。 */
fun AppRuntimeChecker.Builder.withNoCache(): AppRuntimeChecker.Builder = apply { noCache = true }

/** 打开 noStore 并返回同一个 Builder。 */
fun AppRuntimeChecker.Builder.withNoStore(): AppRuntimeChecker.Builder = apply { noStore = true }

/** 从 `Cache-Control` 与 `Pragma` 头解析缓存指令；出现多个这类头时不保留原始头值。 */
fun AppRuntimeChecker.Companion.parseCacheControl(headers: WorkEvent): AppRuntimeChecker {
    var canUseHeaderValue = true
    var headerValue: String? = null

    var noCache = false
    var noStore = false
    // -1 marks a numeric directive as absent, and toHeaderValue skips any field still at -1.
    var maxAgeSeconds = -1
    var sMaxAgeSeconds = -1
    var isPrivate = false
    var isPublic = false
    var mustRevalidate = false
    var maxStaleSeconds = -1
    var minFreshSeconds = -1
    var onlyIfCached = false
    var noTransform = false
    var immutable = false

    var i = 0
    val size = headers.size
    while (i < size) {
        val name = headers.name(i)
        val value = headers.value(i)
        when {
            name.equals("Cache-Control", ignoreCase = true) -> {
                if (headerValue != null) {
                    canUseHeaderValue = false
                } else {
                    headerValue = value
                }
            }
            name.equals("Pragma", ignoreCase = true) -> {
                canUseHeaderValue = false
            }
            else -> {
                // Other headers skip parsing; i must advance here because continue bypasses the
                // increment at the bottom of the loop.
                i++
                continue
            }
        }

        var pos = 0
        while (pos < value.length) {
            val tokenStart = pos
            // Stops at '=', ',' or ';', or at the end of the string, because indexOfAny returns
            // the length instead of -1.
            val directiveEnded = value.indexOfAny("=,;", pos)
            pos = directiveEnded

            val directive = value.substring(tokenStart, directiveEnded).trim()

            val parameter: String?

            if (directiveEnded == value.length || value[directiveEnded] == ',' || value[directiveEnded] == ';') {
                pos++ // Consume ',' or ';'.
                parameter = null // No parameter.
            } else {
                pos = value.skipWhitespace(pos + 1)

                // Parse a quoted value like max-stale="60".
                if (pos < value.length && value[pos] == '\"') {
                    val parameterStart = pos + 1
                    // An unclosed quote takes the rest of the value as the parameter and puts pos
                    // past the end.
                    val parameterEnd = value.indexOf('\"', parameterStart).let { if (it == -1) value.length else it }
                    pos = parameterEnd + 1
                    parameter = value.substring(parameterStart, parameterEnd)
                } else {
                    val parameterStart = pos
                    val parameterEnd = value.indexOfAny(",;", pos)
                    // pos lands on the separator itself, so the next pass reads an empty directive
                    // there and consumes it; "max-age=60, no-cache" gives max-age with "60", then
                    // an empty directive, then no-cache.
                    pos = parameterEnd
                    parameter = value.substring(parameterStart, parameterEnd).trim()
                }
            }

            when {
                "no-cache".equals(directive, ignoreCase = true) -> noCache = true
                "no-store".equals(directive, ignoreCase = true) -> noStore = true
                "max-age".equals(directive, ignoreCase = true) -> {
                    maxAgeSeconds = parameter.toNonNegativeInt(-1)
                }
                "s-maxage".equals(directive, ignoreCase = true) -> {
                    sMaxAgeSeconds = parameter.toNonNegativeInt(-1)
                }
                "private".equals(directive, ignoreCase = true) -> isPrivate = true
                "public".equals(directive, ignoreCase = true) -> isPublic = true
                "must-revalidate".equals(directive, ignoreCase = true) -> mustRevalidate = true
                "max-stale".equals(directive, ignoreCase = true) -> {
                    // max-stale passes Int.MAX_VALUE as the fallback, where max-age, s-maxage and
                    // min-fresh pass -1.
                    maxStaleSeconds = parameter.toNonNegativeInt(Int.MAX_VALUE)
                }
                "min-fresh".equals(directive, ignoreCase = true) -> {
                    minFreshSeconds = parameter.toNonNegativeInt(-1)
                }
                "only-if-cached".equals(directive, ignoreCase = true) -> onlyIfCached = true
                "no-transform".equals(directive, ignoreCase = true) -> noTransform = true
                "immutable".equals(directive, ignoreCase = true) -> immutable = true
                else -> Unit // Unknown directive; ignore
            }
        }

        i++
    }

    if (!canUseHeaderValue) {
        headerValue = null
    }
    return AppRuntimeChecker(
        noCache = noCache, noStore = noStore, maxAgeSeconds = maxAgeSeconds, sMaxAgeSeconds = sMaxAgeSeconds,
        isPrivate = isPrivate, isPublic = isPublic, mustRevalidate = mustRevalidate,
        maxStaleSeconds = maxStaleSeconds, minFreshSeconds = minFreshSeconds,
        onlyIfCached = onlyIfCached, noTransform = noTransform, immutable = immutable,
        headerValue = headerValue,
    )
}

/** 生成 `Cache-Control` 头的值；已有原始头值时直接返回，否则拼出来并记下。 */
fun AppRuntimeChecker.toHeaderValue(): String {
    // A raw or previously built value is returned as is, without rebuilding.
    headerValue()?.let { return it }

    val result = StringBuilder()
    if (noCache()) result.append("no-cache, ")
    if (noStore()) result.append("no-store, ")
    if (maxAgeSeconds() != -1) result.append("max-age=").append(maxAgeSeconds()).append(", ")
    if (sMaxAgeSeconds() != -1) result.append("s-maxage=").append(sMaxAgeSeconds()).append(", ")
    if (isPrivate()) result.append("private, ")
    if (isPublic())  result.append("public, ")
    if (mustRevalidate()) result.append("must-revalidate, ")
    if (maxStaleSeconds() != -1) result.append("max-stale=").append(maxStaleSeconds()).append(", ")
    if (minFreshSeconds() != -1) result.append("min-fresh=").append(minFreshSeconds()).append(", ")
    if (onlyIfCached()) result.append("only-if-cached, ")
    if (noTransform()) result.append("no-transform, ")
    if (isImmutable()) result.append("immutable, ")

    // When no directive is set the result is an empty string, which is not stored, so the next
    // call builds again.
    if (result.isEmpty()) return ""

    // Each part ends with ", "; removing the last two characters turns "no-cache, max-age=60, "
    // into "no-cache, max-age=60".
    result.delete(result.length - 2, result.length)
    return result.toString().also { headerValue = it }
}

/** 返回从 [startIndex] 起第一个属于 [chars] 的字符位置；找不到时返回字符串长度。 */
fun String.indexOfAny(chars: String, startIndex: Int): Int {
    for (i in startIndex until length) {
        if (this[i] in chars) return i
    }
    return length
}
