/*
 * Keeps one shared DebugConfiguration for the debug screens and exposes five listener objects, one
 * per debug area. Each listener forwards a change to its setter target (DebugMainUiConfig,
 * DebugSwitchState, DebugFlags, LiveImDebugState or QualityConfig), then copies the same value
 * into the matching section of configuration. loadConfiguration replaces configuration from
 * storage and saveConfiguration writes it back; both then pass it to applyConfiguration through
 * reportSource. The listeners read configuration at each call, so changes made after a load land
 * in the loaded instance.
 */
package app.debug

import app.debug.liveim.LiveImDebugSetter
import app.debug.liveim.LiveImDebugState
import app.im3.DebugFlagSetter
import app.im3.DebugFlags
import app.dalletra.QualityConfig
import app.dalletra.QualityReporter
import com.live.honey.module.main.DebugMainUiConfig
import com.live.honey.module.main.MainTabCallback

/**
 * 调试配置管理器
 * 
 * 功能：
 * - 集中管理所有调试模块的配置
 * - 提供统一的配置读取接口
 * - 封装配置的加载和保存
 * 
 * 使用：
 * - 修改：DebugConfigManager.configuration.levelConfiguration.debuggable = true
 */
object DebugConfigManager {
    
    /**
     * 调试配置实例
     */
    @JvmStatic
    var configuration: DebugConfiguration = DebugConfiguration()
    
    /**
     * 主UI配置监听器
     */
    val mainUiListener = object : MainTabCallback {
        // Each override forwards to DebugMainUiConfig first and then stores the same value in
        // mainUiConfiguration, so a later saveConfiguration persists what was applied.
        override fun setEnabled(enabled: Boolean) {
            DebugMainUiConfig.setEnabled(enabled)
            configuration.mainUiConfiguration.debuggable = enabled
        }
        override fun setUseDebugTab(enabled: Boolean) {
            DebugMainUiConfig.setUseDebugTab(enabled)
            configuration.mainUiConfiguration.debuggableMainUiTab = enabled
        }
        override fun setDebugTabMode(mode: Int) {
            DebugMainUiConfig.setDebugTabMode(mode)
            configuration.mainUiConfiguration.mainUiTabMode = mode
        }
    }
    
    /**
     * 全局配置监听器
     */
    val qualityListener = object : DebugSwitchSetter {
        // Forwards to DebugSwitchState, then mirrors into switchConfiguration. setTrackingEnabled
        // maps to outRoomDrama and setDebugHeld maps to useFallbackAlbum, so those fields hold
        // those flags.
        override fun setEnabled(enabled: Boolean) {
            DebugSwitchState.setEnabled(enabled)
            configuration.switchConfiguration.debuggable = enabled
        }
        override fun setTrackingEnabled(enabled: Boolean) {
            DebugSwitchState.setTrackingEnabled(enabled)
            configuration.switchConfiguration.outRoomDrama = enabled
        }
        override fun setFastVelocity(enabled: Boolean) {
            DebugSwitchState.setFastVelocity(enabled)
            configuration.switchConfiguration.fastVelocity = enabled
        }
        override fun setDebugHeld(enabled: Boolean) {
            DebugSwitchState.setDebugHeld(enabled)
            configuration.switchConfiguration.useFallbackAlbum = enabled
        }
        override fun setReportable(enabled: Boolean) {
            DebugSwitchState.setReportable(enabled)
            configuration.switchConfiguration.report = enabled
        }
        override fun setSvgaInfoShow(enabled: Boolean) {
            DebugSwitchState.setSvgaInfoShow(enabled)
            configuration.switchConfiguration.svgaInfoShow = enabled
        }
        override fun setAllowDestroyActivities(enabled: Boolean) {
            DebugSwitchState.setAllowDestroyActivities(enabled)
            configuration.switchConfiguration.allowDestroyActivities = enabled
        }
    }
    
    /**
     * IM3配置监听器
     */
    val switchListener = object : DebugFlagSetter {
        // These overrides mirror DebugFlags into starImConfiguration.
        override fun setEnabled(enabled: Boolean) {
            DebugFlags.setEnabled(enabled)
            configuration.starImConfiguration.debugIm = enabled
        }
        override fun setPulseLost(enabled: Boolean) {
            DebugFlags.setPulseLost(enabled)
            configuration.starImConfiguration.debugPulse = enabled
        }
        override fun setSocketInvalid(enabled: Boolean) {
            DebugFlags.setSocketInvalid(enabled)
            configuration.starImConfiguration.debugSocket = enabled
        }
        override fun setTokenInvalid(enabled: Boolean) {
            DebugFlags.setTokenInvalid(enabled)
            configuration.starImConfiguration.debugToken = enabled
        }
    }
    
    /**
     * LiveIM配置监听器
     */
    val featureListener = object : LiveImDebugSetter {
        // Same pattern as switchListener, but it targets LiveImDebugState and liveImConfiguration;
        // the four setters write debugIm, debugPulse, debugSocket and debugToken in turn.
        override fun setEnabled(enabled: Boolean) {
            LiveImDebugState.setEnabled(enabled)
            configuration.liveImConfiguration.debugIm = enabled
        }
        override fun setPulseLost(enabled: Boolean) {
            LiveImDebugState.setPulseLost(enabled)
            configuration.liveImConfiguration.debugPulse = enabled
        }
        override fun setSocketInvalid(enabled: Boolean) {
            LiveImDebugState.setSocketInvalid(enabled)
            configuration.liveImConfiguration.debugSocket = enabled
        }
        override fun setTokenInvalid(enabled: Boolean) {
            LiveImDebugState.setTokenInvalid(enabled)
            configuration.liveImConfiguration.debugToken = enabled
        }
    }
    
    /**
     * 性能配置监听器
     */
    val evaluatorListener = object : QualityReporter {
        // Forwards each setter to QualityConfig, then writes the value into levelConfiguration;
        // getVersion and getTag only read from QualityConfig and change nothing here.
        override fun setEnabled(enabled: Boolean) {
            QualityConfig.setEnabled(enabled)
            configuration.levelConfiguration.debuggable = enabled
        }
        override fun setSilencerEnabled(enabled: Boolean) {
            QualityConfig.setSilencerEnabled(enabled)
            configuration.levelConfiguration.fallbackSilencer = enabled
        }
        override fun putTag(evaluatorName: String, levelName: String) {
            QualityConfig.putTag(evaluatorName, levelName)
            // Only the evaluator name "integrated" is mirrored. For example, putTag("integrated",
            // "HIGHER") sets integratedLevel to HIGHER, while any other name reaches QualityConfig
            // alone and leaves configuration as it was.
            when (evaluatorName) {
                "integrated" -> configuration.levelConfiguration.integratedLevel = levelName
            }
        }
        override fun removeTag(interceptor: String) {
            QualityConfig.removeTag(interceptor)
            configuration.levelConfiguration.webViewInterceptor = interceptor
        }
        override fun getVersion(): String {
            return QualityConfig.getVersion()
        }
        override fun setDebug(enabled: Boolean) {
            QualityConfig.setDebug(enabled)
            configuration.levelConfiguration.qualityConfiguration = enabled
        }
        override fun setRetryCount(retryCount: Int) {
            QualityConfig.setRetryCount(retryCount)
            // The retry count is stored in the sample field, so a saved configuration reloads it
            // under that name.
            configuration.levelConfiguration.sample = retryCount
        }
        override fun reset() {
            // Only QualityConfig is reset; levelConfiguration keeps its current values until they
            // are set again or reloaded.
            QualityConfig.reset()
        }
        override fun getTag(): String {
            return QualityConfig.getTag()
        }
        override fun setCompressed(enabled: Boolean) {
            QualityConfig.setCompressed(enabled)
            configuration.levelConfiguration.fallback = enabled
        }
        override fun setLogging(enabled: Boolean) {
            QualityConfig.setLogging(enabled)
            configuration.levelConfiguration.effect = enabled
        }
        override fun setScale(scale: Float) {
            QualityConfig.setScale(scale)
            configuration.levelConfiguration.rate = scale
        }
        override fun setSource(mode: String) {
            QualityConfig.setSource(mode)
            configuration.levelConfiguration.webViewInterceptorMode = mode
        }
        override fun setFlag(evaluatorName: String, enabled: Boolean) {
            QualityConfig.setFlag(evaluatorName, enabled)
            // As with putTag, only "integrated" updates configuration, here the integrated flag;
            // other evaluator names are passed to QualityConfig only.
            when (evaluatorName) {
                "integrated" -> configuration.levelConfiguration.integrated = enabled
            }
        }
        override fun setAllowed(enabled: Boolean) {
            QualityConfig.setAllowed(enabled)
            configuration.levelConfiguration.animation = enabled
        }
    }
    
    /**
     * 加载配置
     */
    fun loadConfiguration() {
        // A null read keeps the current configuration, whether defaults or earlier edits. The
        // report below still runs, so applyConfiguration always receives an instance.
        DebugConfiguration.readConfiguration()?.let { configuration = it }
        reportSource("initializeConfiguration")
    }
    
    /**
     * 保存配置
     */
    fun saveConfiguration() {
        // Writes before reporting, so the tag "storeConfiguration" goes with the same object that
        // was persisted.
        DebugConfiguration.writeConfiguration(configuration)
        reportSource("storeConfiguration")
    }
    
    /**
     * 上报配置
     */
    fun reportSource(from: String) {
        // Both load and save go through here; from labels the caller, and configuration is passed
        // as it stands at call time.
        DebugConfiguration.applyConfiguration(configuration, from)
    }
}
