/*
 * Sends animation-slot log lines to Logger2 under tags of the form "AnimationSlot/<subTag>". Each
 * function checks the level first, so message lambdas, identity hashes and string joins are never
 * built when that level is off. Debug calls take a lazy message and mark the owner by identity
 * hash. Warn and error calls take a format string, its args and a nullable host. The trailing
 * *WithOwner functions only forward to the log* functions.
 */
package app.animation4

import app.animation2.AnimationSlotConfig
import app.logging2.LogLevel
import logging.Logger2

object AnimationSlotLogger {
    val instance = this

    private const val TAG_PREFIX = "AnimationSlot"

    fun buildTag(subTag: String): String {
        return "$TAG_PREFIX/$subTag"
    }

    fun ownerPrefix(host: Any?): String {
        return host?.let { "@${System.identityHashCode(it)} " } ?: ""
    }

    fun logDebug(subTag: String, message: () -> String) {
        if (!Logger2.isLoggable(LogLevel.DEBUG)) return
        Logger2.debug(buildTag(subTag), message())
    }

    fun logDebugIfConfigured(
        config: AnimationSlotConfig,
        subTag: String,
        owner: Any,
        message: () -> String
    ) {
        // The config flag is tested before the level, and both must pass before the message lambda
        // is invoked.
        if (!config.isDebug || !Logger2.isLoggable(LogLevel.DEBUG)) return
        Logger2.debug(buildTag(subTag), "@%d %s", System.identityHashCode(owner), message())
    }

    fun logDebugWithOwner(
        subTag: String,
        owner: Any,
        message: () -> String
    ) {
        if (!Logger2.isLoggable(LogLevel.DEBUG)) return
        // The owner hash goes in as a format argument rather than through ownerPrefix, because
        // owner is non-null here.
        Logger2.debug(buildTag(subTag), "@%d %s", System.identityHashCode(owner), message())
    }

    fun logWarn(subTag: String, host: Any?, message: String, vararg args: Any) {
        if (!Logger2.isLoggable(LogLevel.WARN)) return
        Logger2.warn(buildTag(subTag), ownerPrefix(host) + message, *args)
    }

    fun logError(
        subTag: String,
        host: Any?,
        message: String,
        throwable: Throwable?,
        vararg args: Any
    ) {
        if (!Logger2.isLoggable(LogLevel.ERROR)) return
        val formatted = ownerPrefix(host) + message
        // The Throwable overload is used only when one is given, so a null throwable never reaches
        // Logger2.
        if (throwable != null) {
            Logger2.error(buildTag(subTag), throwable, formatted, *args)
        } else {
            Logger2.error(buildTag(subTag), formatted, *args)
        }
    }

    fun debugWithOwner(subTag: String, owner: Any, message: () -> String) = logDebugWithOwner(subTag, owner, message)

    fun warnWithOwner(subTag: String, host: Any?, message: String, vararg args: Any) =
        logWarn(subTag, host, message, *args)

    fun errorWithOwner(subTag: String, host: Any?, message: String, throwable: Throwable?, vararg args: Any) =
        logError(subTag, host, message, throwable, *args)
}
