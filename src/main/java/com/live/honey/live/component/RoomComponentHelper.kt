/*
 * Brackets the showing of a live-room UI with a performance trace under a formatted name.
 * onUiAttach starts the trace. onUiShow records success or failure as an attribute and stops that
 * same named trace.
 */
package com.live.honey.live.component

import app.monitor.TraceNaming
import app.monitor.TraceReporter

object RoomComponentHelper {
    fun onUiAttach(name: String) {
        TraceReporter.startTrace(TraceNaming.UiNameFormatter.liveUiName(name))
    }

    fun onUiShow(name: String, isSuccess: Boolean) {
        TraceReporter.putTraceAttribute(TraceNaming.UiNameFormatter.liveUiName(name),
            "UiShow", TraceNaming.UiNameFormatter.resultName(isSuccess))
        TraceReporter.stopTrace(TraceNaming.UiNameFormatter.liveUiName(name))
    }
}
