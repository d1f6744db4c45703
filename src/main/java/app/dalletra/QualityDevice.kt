/*
 * Decides whether the device may animate by matching its SoC hardware IDs and GPU name against
 * blocklist regexes. refresh compiles the blocklist's SoC and GPU pattern lists, then evaluate
 * finds the first match, records what hit and passes animatedByDevice, true only when nothing
 * matched, to QualityManager.setDeviceAnimated. The hit fields are volatile and written in
 * evaluate, so snapshot reads the latest result alongside freshly read device tokens. Before the
 * first refresh both pattern lists are empty and snapshot reports no hit.
 */
package app.dalletra

import java.util.regex.Pattern
import live.mobile.android.perf.level.DeviceBlocklist

object QualityDevice {
    val instance = this


    private class CompiledPattern(
        val raw: String,
        val regex: Pattern,
    )

    private class TokenMatch(
        val pattern: String,
        val token: String,
    )

    @Volatile
    private var socPatterns: List<CompiledPattern> = emptyList()

    @Volatile
    private var gpuPatterns: List<CompiledPattern> = emptyList()

    @Volatile
    private var hitKind: String? = null

    @Volatile
    private var hitPattern: String? = null

    @Volatile
    private var hitToken: String? = null

    fun refresh(blocklist: DeviceBlocklist?, reason: String) {
        // A null blocklist or a null list yields no patterns, so the evaluate that follows reports
        // no hit and allows animation.
        socPatterns = compilePatterns(blocklist?.socPatterns)
        gpuPatterns = compilePatterns(blocklist?.gpuPatterns)
        Logger.info("QualityDevice") { refreshMessage(reason) }
        evaluate(reason)
    }

    /**
     * Patterns are trimmed and compiled case-insensitively; blank entries are dropped, and a
     * pattern that fails to compile is logged and skipped, so one bad entry does not discard the
     * rest of the list.
     */
    private fun compilePatterns(patterns: List<String>?): List<CompiledPattern> {
        if (patterns.isNullOrEmpty()) return emptyList()
        return buildList {
            patterns.forEach { pattern ->
                val normalized = pattern.trim()
                if (normalized.isEmpty()) return@forEach
                try {
                    add(
                        CompiledPattern(
                            raw = normalized,
                            regex = Pattern.compile(normalized, Pattern.CASE_INSENSITIVE),
                        )
                    )
                } catch (e: Exception) {
                    Logger.warning("QualityDevice") {
                        invalidPatternMessage(normalized, e)
                    }
                }
            }
        }
    }

    private fun evaluate(reason: String) {
        val deviceInfo = DalleTraEnv.deviceInfo
        val socTokens = deviceInfo.getHardwareIds()
        val gpuTokens = listOf(deviceInfo.getGpuName())
        val socMatch = findMatch(socTokens, socPatterns)
        val gpuMatch = findMatch(gpuTokens, gpuPatterns)
        // SoC hits take precedence: when both lists match, only the SoC match is recorded and
        // hitKind becomes soc.
        val matched = socMatch ?: gpuMatch
        hitKind = when {
            matched == null -> null
            socMatch != null -> "soc"
            else -> "gpu"
        }
        hitPattern = matched?.pattern
        hitToken = matched?.token
        val animatedByDevice = matched == null
        Logger.info("QualityDevice") {
            evaluatedMessage(reason, socTokens, gpuTokens, matched, animatedByDevice)
        }
        QualityManager.setDeviceAnimated(reason, animatedByDevice)
    }

    /**
     * Tokens are tried in order and, for each, patterns in list order, so the first non-blank
     * token with any match wins; find means a pattern only has to match somewhere inside the
     * token, not the whole of it.
     */
    private fun findMatch(tokens: List<String>, patterns: List<CompiledPattern>): TokenMatch? {
        if (patterns.isEmpty()) return null
        tokens.forEach { token ->
            if (token.isBlank()) return@forEach
            patterns.forEach { compiled ->
                if (compiled.regex.matcher(token).find()) {
                    return TokenMatch(
                        pattern = compiled.raw,
                        token = token,
                    )
                }
            }
        }
        return null
    }

    /**
     * Device tokens are read anew on each call, while the hit fields reflect the last evaluate, so
     * the two can differ if device info changes between calls.
     */
    fun snapshot(): QualityDeviceSnapshot {
        val deviceInfo = DalleTraEnv.deviceInfo
        return QualityDeviceSnapshot(
            socTokens = deviceInfo.getHardwareIds(),
            gpu = deviceInfo.getGpuName(),
            hitKind = hitKind,
            hitPattern = hitPattern,
            hitToken = hitToken,
        )
    }

    private fun refreshMessage(reason: String): String {
        return "refresh: soc=${socPatterns.size}, gpu=${gpuPatterns.size}, reason=$reason"
    }

    private fun invalidPatternMessage(pattern: String, exception: Exception): String {
        return "invalid pattern skipped: $pattern, ${exception.message}"
    }

    private fun evaluatedMessage(
        reason: String,
        socTokens: List<String>,
        gpuTokens: List<String>,
        hit: TokenMatch?,
        animatedByDevice: Boolean,
    ): String {
        // The kind comes from the hitKind field rather than from hit; evaluate assigns hitKind
        // before logging, so the kind shown matches the pattern and token.
        return "evaluated: reason=$reason, socTokens=$socTokens, gpuTokens=$gpuTokens, hit=${hitKind ?: "none"}${if (hit == null) "" else ":${hit.pattern} → ${hit.token}"}, animatedByDevice=$animatedByDevice"
    }
}
