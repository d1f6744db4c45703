/*
 * Quality-evaluation debug settings stored as JSON through Gson under the SerializedName keys.
 * Every field starts with a default, so an empty object yields animation and effect on, rate 1.0,
 * sample 1 and the other flags off.
 */
package app.debug

import com.google.gson.annotations.SerializedName

/**
 * 质量评估配置。
 */
class DebugQualityConfiguration {
    @SerializedName("isDebuggable")
    var debuggable: Boolean = false

    @SerializedName("isDebugQualityConfiguration")
    var qualityConfiguration: Boolean = false

    /**
     * integrated 评估器开关。
     */
    @SerializedName("isDebugIntegrated")
    var integrated: Boolean = false

    /**
     * 降级开关。
     */
    @SerializedName("DebugQualityFallback")
    var fallback: Boolean = false

    /**
     * Kept apart from fallback under its own key, so the two flags are set independently.
     */
    @SerializedName("DebugQualityFallbackSilencer")
    var fallbackSilencer: Boolean = false

    /**
     * 动效开关。
     */
    @SerializedName("DebugQualityAnimation")
    var animation: Boolean = true

    /**
     * 特效开关。
     */
    @SerializedName("DebugQualityEffect")
    var effect: Boolean = true

    /**
     * Float value kept under the key DebugQualityRate, defaulting to 1.0f when the key is absent.
     */
    @SerializedName("DebugQualityRate")
    var rate: Float = 1.0f

    /**
     * 采样次数。
     */
    @SerializedName("DebugQualitySample")
    var sample: Int = 1

    /**
     * WebView 拦截器。
     */
    @SerializedName("DebugQualityWebViewInterceptor")
    var webViewInterceptor: String = "interceptor_none"

    /**
     * WebView 拦截器模式。
     */
    @SerializedName("DebugQualityWebViewInterceptorMode")
    var webViewInterceptorMode: String = "fallback"

    /**
     * integrated 评估器的档次。
     */
    @SerializedName("IntegratedLevel")
    var integratedLevel: String = "HIGHER"
}
