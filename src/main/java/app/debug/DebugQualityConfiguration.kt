package app.debug

import com.google.gson.annotations.SerializedName as DebugKey

/**
 * 质量评估配置。
 */
class DebugQualityConfiguration {
    /**
     * Written by evaluatorListener.setEnabled. The separate qualityConfiguration flag below is
     * written by setDebug.
     */
    @DebugKey("isDebuggable")
    var debuggable: Boolean = false

    /**
     * Written by evaluatorListener.setDebug, not by setEnabled.
     */
    @DebugKey("isDebugQualityConfiguration")
    var qualityConfiguration: Boolean = false

    /**
     * integrated 评估器开关。
     */
    @DebugKey("isDebugIntegrated")
    var integrated: Boolean = false

    /**
     * 降级开关。
     */
    @DebugKey("DebugQualityFallback")
    var fallback: Boolean = false

    /**
     * Written by evaluatorListener.setSilencerEnabled.
     */
    @DebugKey("DebugQualityFallbackSilencer")
    var fallbackSilencer: Boolean = false

    /**
     * 动效开关。
     */
    @DebugKey("DebugQualityAnimation")
    var animation: Boolean = true

    /**
     * 特效开关。
     */
    @DebugKey("DebugQualityEffect")
    var effect: Boolean = true

    /**
     * Written by evaluatorListener.setScale. It defaults to 1.0f until a scale is set.
     */
    @DebugKey("DebugQualityRate")
    var rate: Float = 1.0f

    /**
     * 采样次数。
     */
    @DebugKey("DebugQualitySample")
    var sample: Int = 1

    /**
     * WebView 拦截器。
     */
    @DebugKey("DebugQualityWebViewInterceptor")
    var webViewInterceptor: String = "interceptor_none"

    /**
     * WebView 拦截器模式。
     */
    @DebugKey("DebugQualityWebViewInterceptorMode")
    var webViewInterceptorMode: String = "fallback"

    /**
     * integrated 评估器的档次。
     */
    @DebugKey("IntegratedLevel")
    var integratedLevel: String = "HIGHER"
}
