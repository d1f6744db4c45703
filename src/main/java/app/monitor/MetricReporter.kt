/*
 * Sends monitoring events through the tracker's send, after checking each event name against the
 * EventSink from EventLoggerProvider. sendEvent is the shared path: metric keys need the sink
 * enabled, issue keys need debug mode, and both need shouldLogEvent to accept the event; any other
 * name is dropped. reportEvent skips this check, and reportImConnection reports through
 * EventReporter instead.
 */
package app.monitor

import android.os.Bundle
import android.util.ArrayMap
import app.debug.DebugSwitchState
import app.log.LoganLogger
import app.logging2.ConnectionEvent
import app.logging2.EventReporter
import app.logging2.TrackerRegistry
import app.sdk2.EventLoggerProvider
import app.sdk2.EventSink
import provider.ProviderConfig
import tracker.BaseTracker

object MetricReporter : BaseTracker() {
    @JvmField
    val instance = this


    /**
     * Identical to the other two fill helpers; each copies the bundle's entries into the params
     * map that send supplies.
     */
    private fun fillFromBundleSend(args: Bundle?, params: ArrayMap<String, Any?>) {
        copyBundleInto(params, args)
    }

    private fun fillFromBundleReport(args: Bundle?, params: ArrayMap<String, Any?>) {
        copyBundleInto(params, args)
    }

    private fun fillFromBundleEvent(args: Bundle?, params: ArrayMap<String, Any?>) {
        copyBundleInto(params, args)
    }

    /**
     * Copies every bundle entry into map, replacing any entry with the same key; a null bundle
     * leaves map unchanged, and the same map is returned.
     */
    private fun copyBundleInto(map: ArrayMap<String, Any?>, bundle: Bundle?): ArrayMap<String, Any?> {
        if (bundle != null) {
            for (key in bundle.keySet()) {
                map[key] = bundle.get(key)
            }
        }
        return map
    }

    /**
     * The getter returns true on every read, so sendEvent always sends an event once it is
     * reportable.
     */
    private val isReportEnabled: Boolean
        get() = true

    private fun shouldReportRealtime(event: String, args: Bundle?): Boolean {
        // Realtime reporting also requires debug mode.
        val dispatchList: EventSink = EventLoggerProvider.getInstance()
        return dispatchList.isDebugMode && dispatchList.shouldLogEvent(event, args)
    }

    /**
     * Batched reporting needs the sink to be enabled, not in debug mode.
     */
    private fun shouldReportBatched(event: String, args: Bundle?): Boolean {
        val dispatchList: EventSink = EventLoggerProvider.getInstance()
        return dispatchList.isEnabled && dispatchList.shouldLogEvent(event, args)
    }

    /**
     * 上报客户端错误阶段
     */
    @JvmStatic
    fun reportNativeError(scene: String, errorCode: Int?, errorMsg: String?) {
        reportNativeErrorWithExtras(scene, errorCode, errorMsg, null)
    }

    @JvmStatic
    fun reportNativeErrorWithExtras(scene: String, errorCode: Int?, errorMsg: String?, extraData: Bundle?) {
        // Extras are merged after the base bundle, so an extra with the same key replaces the
        // value built from scene, code and message.
        val data = TrackerRegistry.buildEventBundle(scene, errorCode, errorMsg)
        extraData?.let { data.putAll(it) }
        sendEvent("issue_native_error", data)
    }

    @JvmStatic
    fun reportRawSliceUpload(action: ConnectionEvent, mediaType: String?, actionScene: String?) {
        val eventName = TrackerRegistry.metricKey("raw_slice_upload")
        val data = Bundle().apply {
            putInt("event_type", action.type)
            putString("media_type", mediaType)
            putString("action_scene", actionScene)
        }
        sendEvent(eventName, data)
    }

    private fun sendEvent(eventName: String, args: Bundle?) {
        // Only names that TrackerRegistry recognises as metric or issue keys can pass; the metric
        // check runs first, so a name that matches both follows the batched rule.
        val reportable = when {
            TrackerRegistry.isMetricKey(eventName) -> shouldReportBatched(eventName, args)
            TrackerRegistry.isIssueKey(eventName) -> shouldReportRealtime(eventName, args)
            else -> false
        }

        // The log records the decision even when the event is then dropped.
        LoganLogger.debug("MetricReport", "[reportable=%s] event=%s, args=%s", reportable, eventName, args)

        if (!isReportEnabled && DebugSwitchState.isReportableFlag()) {
            send(eventName) { params -> fillFromBundleSend(args, params) }
            return
        }
        if (!reportable) return

        if (isReportEnabled) {
            send(eventName) { params -> fillFromBundleReport(args, params) }
        }
    }

    @JvmStatic
    fun reportEvent(event: String, args: Bundle?) {
        // Skips every reportable check and sends each event it is given.
        send(event) { params -> fillFromBundleEvent(args, params) }
    }

    /**
     * 上报客户端-IM连接阶段
     *
     * @param action    加入相关事件类型，必传
     * @param stage     连接阶段
     * @param isRetry   是否重试
     */
    @JvmStatic
    fun reportImConnStage(action: ConnectionEvent, stage: String, isRetry: Boolean) {
        val eventName = TrackerRegistry.metricKey("star_im_conn")
        val data = Bundle().apply {
            putInt("event_type", action.type)
            putString("stage", stage)
            // Retry is sent as the string "true" or "false", not as a boolean.
            putString("is_retry", isRetry.toString())
        }
        sendEvent(eventName, data)
    }

    /**
     * 上报客户端-IM 错误原因
     *
     * @param errorCode
     * @param errorMsg
     */
    @JvmStatic
    fun reportImConnReason(errorCode: Int, errorMsg: String?) {
        // Uses issueKey where the stage event uses metricKey, so sendEvent applies the realtime,
        // debug-mode rule if isIssueKey accepts this name.
        val eventName = TrackerRegistry.issueKey("star_im_conn")
        val data = Bundle().apply {
            putString("reason", TrackerRegistry.describeReason(errorCode, errorMsg))
        }
        sendEvent(eventName, data)
    }


    /*
     *
     * @param event 事件名称
     * @param data 事件参数
     */
    fun reportRawEvent(event: String, data: Bundle?) {
        sendEvent(event, data)
    }


    /*
     * 上报连接阶段事件，附带当前服务提供方信息
     *
     * @param action   加入相关事件类型，必传
     * @param stage    连接阶段
     * @param isRetry  是否重试
     */
    @JvmStatic
    fun reportImConnection(action: ConnectionEvent, stage: String, isRetry: Boolean) {
        // The provider id is set here, just before it is read back below as the scene (902, room)
        // that follows the vendor in the description.
        ProviderConfig.getInstance().setProviderId(902)
        // This path skips sendEvent's checks and reports through EventReporter, with a provider
        // description built from the shared ProviderConfig.
        EventReporter.reportVoiceRoomEvent(
            action, EventReporter.describeProvider(
                ProviderConfig.getInstance().getProviderName(),
                ProviderConfig.getInstance().getProviderId()
            ), stage, isRetry
        )
    }

}
