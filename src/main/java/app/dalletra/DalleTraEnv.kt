package app.dalletra

import android.content.Context

/**
 * 进程级运行环境注入点。
 *
 * 库所需的 [Context]、日志入口与调试开关统一由业务方通过 [install] 注入。
 * 未注入时各读取入口返回稳定的 fallback 值。
 *
 * 约束：
 * - install 必须发生在首次访问 [getContext] 之前。
 */
object DalleTraEnv {

    /**
     * Null until install(); getContext() then logs a warning and returns null. Volatile so a
     * provider set on one thread is seen by readers on others.
     */
    @Volatile
    private var contextProvider: (() -> Context)? = null

    @Volatile
    private var logger: PerfLogger = PerfLogger.defaultLogger()

    /**
     * 设备信息读取实现（默认 [SystemDeviceInfo]）。
     *
     * @return DeviceInfo
     */
    @Volatile
    var deviceInfo: DeviceInfo = SystemDeviceInfo
        private set

    /**
     * 时钟实现（默认 [SystemElapsedClock]）。
     *
     * @return Clock
     */
    @Volatile
    var fallback: Clock = SystemElapsedClock
        private set

    @Volatile
    private var debugBuildProvider: () -> Boolean = { defaultDebugBuild() }

    private fun contextUnavailableMessage(): String {
        return "context unavailable: DalleTraEnv.install() not called yet"
    }

    private fun contextProviderFailureMessage(e: Exception): String {
        return "context provider throws: ${e.message}"
    }

    /**
     * 默认调试开关（未 install 时返回 false）。
     *
     * @return Boolean
     */
    fun defaultDebugBuild(): Boolean {
        return false
    }

    private fun installedMessage(): String {
        return "installed"
    }

    /**
     * 返回已注入的应用上下文。
     *
     * @return Context?（null 表示尚未 install 或提供者抛出异常）
     */
    fun getContext(): Context? {
        // The warning is logged on every call made before install(), so callers must handle a null
        // context.
        val provider = contextProvider ?: run {
            Logger.warn("DalleTraEnv") { contextUnavailableMessage() }
            return null
        }
        // A throwing provider reads the same as a missing one (null plus a warning). Only
        // Exception is caught, so Errors still propagate.
        return try {
            provider()
        } catch (e: Exception) {
            Logger.warn("DalleTraEnv") { contextProviderFailureMessage(e) }
            null
        }
    }

    /**
     * 注入进程级环境。重复调用会覆盖。
     *
     * @param contextProvider   应用上下文提供者
     * @param logger            日志入口
     * @param debugBuild        是否调试构建
     */
    fun install(
        contextProvider: () -> Context,
        logger: PerfLogger,
        debugBuild: () -> Boolean
    ) {
        // The three fields are written one after another, not atomically, so a concurrent reader
        // may see the new context with the old logger.
        this.contextProvider = contextProvider
        this.logger = logger
        this.debugBuildProvider = debugBuild
        Logger.info("DalleTraEnv") { installedMessage() }
    }

    /**
     * 当前是否调试构建；未 install 或开关抛出异常时返回 false。
     *
     * @return Boolean
     */
    val isDebugBuild: Boolean
        get() = try {
            // A switch that throws counts as a release build.
            debugBuildProvider()
        } catch (_: Exception) {
            false
        }

    /**
     * 当前日志入口。
     *
     * @return PerfLogger
     */
    fun getLogger(): PerfLogger {
        return logger
    }

}
