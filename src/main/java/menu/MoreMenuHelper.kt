/*
 * Shows a bottom sheet over the top activity with a single report row. Picking the row builds a
 * JSON extra holding the episode number and passes it, with the drama id, to ReportDispatcher.
 * ReportDispatcher's callback opens the returned url in WebViewActivity.
 */
package menu

import app.json.JsonHelper
import bottomlist.BottomListItem
import com.live.honey.module.report.ReportDispatcher
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import dialog.BottomListDialog
import life.LifeHoldable

/**
 * The "more" sheet of a drama player: one report row, which fetches the report page of the
 * episode (report type VIDEO) and opens it.
 */
object MoreMenuHelper {

    fun show(dramaId: String?, episode: Int?) {
        val activity = ActivityUtils.asFragmentActivity(ActivityUtils.topActivity())
        // Returns before any sheet is built when the top activity isn't alive.
        if (!ActivityUtils.isAlive(activity)) return
        val dialog = BottomListDialog.create()
        dialog.addItems(
            listOf(BottomListItem("report", AndroidUtils.getString2(R.string.text_report), R.color.color_161822, 0))
        )
        // Items other than "report" do nothing.
        dialog.setItemSelectListener { item, _ ->
            if (item?.type == "report") {
                val extra = JsonHelper.getInstance().toJson(hashMapOf("episode" to episode?.toString()))
                // The activity is handed over as a lifecycle holder only when it implements
                // LifeHoldable; otherwise null is passed.
                ReportDispatcher(ReportDispatcher.ReportType.VIDEO, dramaId, extra, activity as? LifeHoldable) { url ->
                    WebViewActivity.launch(activity, url, true)
                }
            }
        }
        dialog.show(activity.supportFragmentManager, "MoreMenuDialog")
    }
}
