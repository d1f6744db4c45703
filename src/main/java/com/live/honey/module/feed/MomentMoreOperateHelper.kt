/*
 * Shows bottom-sheet option menus for feed moments, comments and media downloads, and carries out
 * the chosen delete, report, detail or download action. Each show method takes the current top
 * activity, builds a list of typed items and routes the picked item's type string to a handler.
 * Delete goes through a confirmation dialog before the repository call, and report goes through
 * ReportDispatcher, whose callback URL opens a web view. Only one bottom sheet is tracked at a
 * time, in currentDialog: a new menu dismisses the previous one, and each sheet's dismiss listener
 * clears the reference. Delete results reach other screens only as event-bus posts.
 */
package com.live.honey.module.feed

import account.isCurrentUser
import app.moment.BaseMomentAdapter
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.CommentData
import com.live.honey.bean.Moment
import com.live.honey.bean.MomentBean
import com.live.honey.module.feed.ui.MomentDetailActivity
import com.live.honey.module.report.ReportDispatcher
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.coroutines.CoroutineErrorHandler
import dialog.BottomListDialog
import eventbus.EventBusHelper as EventPoster
import life.LifeHoldable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import bottomlist.BottomListItem
import bottomlist.BottomListItem as ListItem
import moment.CommentState
import moment.MomentState

object MomentMoreOperateHelper {
    /**
     * Holds the sheet now on screen, or null. The show methods and setCurrentDialog write it, and
     * dismissDialog and each sheet's dismiss listener clear it.
     */
    private var currentDialog: BottomListDialog? = null

    /**
     * 构建评论选项列表
     */
    private fun buildCommentOptions(
        momentBean: MomentBean?,
        commentBean: CommentData?
    ): List<BottomListItem> {
        val items = mutableListOf<BottomListItem>()

        // Delete appears when the current user wrote the comment or owns the moment, and report
        // appears when someone else wrote the comment. For example, another user's comment on the
        // current user's moment yields [delete, report], while the user's own comment yields
        // [delete] only.
        if (commentBean?.user?.uid.isCurrentUser() || momentBean?.user?.uid.isCurrentUser()) {
            items.add(
                ListItem(
                    "delete",
                    AndroidUtils.getString2(R.string.dialog_item_title_delete),
                    R.color.color_ff3b2f,
                    0,
                    true
                )
            )
        }

        if (!commentBean?.user?.uid.isCurrentUser()) {
            items.add(
                ListItem(
                    "report",
                    AndroidUtils.getString2(R.string.text_report),
                    R.color.color_161822,
                    0
                )
            )
        }

        return items
    }

    /**
     * 构建动态选项列表
     */
    private fun buildMomentOptions(isOther: Boolean, fromWhere: Int?): List<BottomListItem> {
        val items = mutableListOf<BottomListItem>()

        // Detail is left out when comeFrom is 4; any other value, null included, keeps it first in
        // the list.
        if (fromWhere != 4) {
            items.add(
                ListItem(
                    "detail",
                    AndroidUtils.getString2(R.string.text_detail),
                    R.color.color_161822,
                    0
                )
            )
        }


        // Exactly one of report or delete follows, so isOther = true with comeFrom 2 gives
        // [detail, report], and isOther = false with comeFrom 4 gives [delete].
        if (isOther) {
            items.add(
                ListItem(
                    "report",
                    AndroidUtils.getString2(R.string.text_report),
                    R.color.color_161822,
                    0
                )
            )
        } else {
            items.add(
                ListItem(
                    "delete",
                    AndroidUtils.getString2(R.string.dialog_item_title_delete),
                    R.color.color_ff3b2f,
                    0,
                    true
                )
            )
        }

        return items
    }

    /**
     * 构建下载选项列表
     */
    private fun buildDownloadOptions(isPic: Boolean): List<BottomListItem> {
        val items = mutableListOf<BottomListItem>()

        items.add(
            ListItem(
                "download",
                AndroidUtils.getString2(R.string.text_download),
                R.color.color_161822,
                0
            )
        )

        // Download is always offered and report is added only for pictures, giving [download,
        // report] or [download].
        if (isPic) {
            items.add(
                ListItem(
                    "report",
                    AndroidUtils.getString2(R.string.text_report),
                    R.color.color_161822,
                    0
                )
            )
        }

        return items
    }


    fun dismissDialog() {
        // Dismiss is called only when the sheet is shown or still added to a fragment manager, but
        // the reference is dropped in both branches so the next show starts from null.
        if (currentDialog?.isShowing == true || currentDialog?.isAdded == true) {
            currentDialog?.dismiss()
            currentDialog = null
        } else {
            currentDialog = null
        }
    }

    fun deleteComment(activity: FragmentActivity, commentBean: CommentData?) {
        // Runs the request on the IO dispatcher inside the activity's lifecycle scope, so it is
        // cancelled when that activity is destroyed; thrown errors go to CoroutineErrorHandler
        // instead of either branch below.
        activity.lifecycleScope.launch(
            Dispatchers.IO + CoroutineErrorHandler(
                -1, ""
            )
        ) {
            when (val result = MomentRepository.deleteMomentComment(
                commentBean?.commentId
            )) {
                is ApiResult.Success -> {
                    // Listeners learn the outcome only through this event, which carries the
                    // comment, a success flag and the "delete_comment" tag; the failure branch
                    // posts the same event with false.
                    EventPoster.post(
                        CommentState(
                            commentBean,
                            true,
                            "delete_comment"
                        )
                    )
                    //打点
                    val isMine = commentBean?.user?.uid.isCurrentUser()
                    // The tracking value is 2 when the current user wrote the deleted comment,
                    // otherwise 1.
                    MomentTracker.reportMomentCommentDelete(if (isMine) 2 else 1)

                }

                is ApiResult.Failure -> {
                    EventPoster.post(
                        CommentState(
                            commentBean,
                            false,
                            "delete_comment"
                        )
                    )
                }
            }
        }
    }

    fun deleteMoment(activity: FragmentActivity, moomentBean: Moment?) {
        activity.lifecycleScope.launch(
            Dispatchers.IO + CoroutineErrorHandler(
                -1, ""
            )
        ) {
            // Only a Success result posts MomentState; any other result posts nothing, so no
            // screen is told to remove the moment.
            when (MomentRepository.deleteMoment(moomentBean)) {
                is ApiResult.Success -> {
                    EventPoster.post(MomentState(moomentBean))
                }
                else -> {}
            }
        }
    }

    /**
     * 处理动态操作
     */
    private fun handleMomentAction(
        momentBean: Moment?,
        fromWhere: Int?,
        broadcastId: String?,
        item: BottomListItem?,
        position: Int
    ) {
        // Dispatches on the item's type string; a null item or an unknown type does nothing.
        when (item?.type) {
            "delete" -> {
                showDeleteMomentDialog(momentBean)
            }

            "detail" -> {
                val activity = ActivityUtils.asFragmentActivity(ActivityUtils.topActivity())

                // The detail screen opens only when the top activity is alive and the moment has a
                // non-empty id, with fromWhere forwarded as its source.
                if (ActivityUtils.isAlive(activity) && !TextUtils.isEmpty(momentBean?.momentId)) {
                    MomentDetailActivity.start(
                        activity,
                        momentBean?.momentId,
                        fromWhere,
                        0
                    )
                }
            }

            "report" -> {
                // broadcastId here receives the String fromWhere passed into showMomentMoreDialog,
                // while fromWhere is the Int comeFrom.
                reportMoment(broadcastId, momentBean, fromWhere)
            }
        }
    }

    /**
     * 处理下载操作
     */
    private fun handleDownloadAction(
        fromWhere: String?,
        momentBean: Moment?,
        adapter: BaseMomentAdapter?,
        item: BottomListItem?,
        position: Int
    ) {
        when (item?.type) {
            "report" -> {
                // Reports from the download menu always use scene 5, and the String fromWhere
                // fills reportMoment's broadcastId slot.
                reportMoment(fromWhere, momentBean, 5)
            }

            "download" -> {
                // Download is handed to the adapter; with a null adapter the tap does nothing.
                adapter?.download()
            }
        }
    }
    /**
     * 举报评论
     */
    private fun reportComment(commentBean: CommentData?, fromWhere: Int?) {
        val activity = ActivityUtils.asFragmentActivity(ActivityUtils.topActivity())

        if (ActivityUtils.isAlive(activity)) {
            // Comments without an id are not reported. The activity is passed as LifeHoldable only
            // when it implements it, otherwise null, and the URL handed back is opened in a web
            // view.
            if (!TextUtils.isEmpty(commentBean?.commentId)) {
                ReportDispatcher.reportComment(
                    commentBean?.user?.uid,
                    commentBean?.commentId,
                    activity as? LifeHoldable
                ) { url ->
                    openCommentReportWebView(activity, url)
                }
            }
        }
    }

    /**
     * 处理评论操作
     */
    private fun handleCommentAction(
        commentBean: CommentData?,
        item: BottomListItem?,
        position: Int
    ) {
        when (item?.type) {
            "delete" -> {
                showDeleteCommentDialog(commentBean)
            }

            "report" -> {
                // Comment reports are sent with the fixed value 5.
                reportComment(commentBean, 5)
            }
        }
    }

    /**
     * 打开评论举报网页
     */
    private fun openCommentReportWebView(activity: FragmentActivity, url: String?) {
        // The click is tracked each time the dispatcher hands back a URL, before the web view
        // opens.
        MomentTracker.send("click_momentcomment_report")
        WebViewActivity.LAUNCHER.launch(activity, url, true)
    }


    /**
     * The dismiss listeners call this with null so that a closed sheet is no longer held.
     */
    fun setCurrentDialog(dialog: BottomListDialog?) {
        currentDialog = dialog
    }

    /**
     * 举报动态
     */
    private fun reportMoment(broadcastId: String?, momentBean: Moment?, fromWhere: Int?) {
        val activity = ActivityUtils.asFragmentActivity(ActivityUtils.topActivity())

        if (ActivityUtils.isAlive(activity)) {
            if (!TextUtils.isEmpty(momentBean?.momentId)) {
                // Same guards as reportComment: a live top activity and a non-empty moment id. The
                // callback URL opens through openReportWebView, which tracks first.
                ReportDispatcher.reportMoment(
                    broadcastId,
                    momentBean?.momentId,
                    activity as? LifeHoldable
                ) { url ->
                    openReportWebView(momentBean, fromWhere, activity, url)
                }
            }
        }
    }

    /**
     * 打开举报网页
     */
    private fun openReportWebView(
        momentBean: Moment?,
        fromWhere: Int?,
        activity: FragmentActivity,
        url: String?
    ) { //打开webview
        // Tracked with the moment's type and the Int scene passed down, for example 5 when reached
        // from the download menu.
        MomentTracker.sendAction(
            action = "click_moment_report",
            momentBean?.type,
            scene = fromWhere
        )
        WebViewActivity.LAUNCHER.launch(activity, url, true)
    }

    /**
     * 确认删除动态
     */
    private fun confirmDeleteMoment(
        activity: FragmentActivity,
        momentBean: Moment?,
        dialog: MaterialDialog
    ) {
        // Confirmation leads straight to the network delete, and the result arrives later as a
        // MomentState event.
        deleteMoment(activity, momentBean)
    }

    /**
     * 确认删除评论
     */
    private fun confirmDeleteComment(
        activity: FragmentActivity,
        commentBean: CommentData?,
        dialog: MaterialDialog
    ) {
        // The outcome is reported through CommentState events posted by deleteComment, not
        // returned here.
        deleteComment(activity, commentBean)
    }

    /**
     * 显示动态更多操作弹窗
     */
    fun showMomentMoreDialog(
        isOther: Boolean,
        fromWhere: String?,
        momentBean: Moment?,
        comeFrom: Int?
    ) {

        val activity = ActivityUtils.asFragmentActivity(ActivityUtils.topActivity())

        // Nothing is shown when the top activity is not alive.
        if (ActivityUtils.isAlive(activity)) {
            // Closing any open sheet first keeps currentDialog pointing at the one sheet on
            // screen.
            dismissDialog()

            currentDialog=BottomListDialog.create()
            currentDialog?.addItems(buildMomentOptions(isOther, comeFrom))
            // 点击选项的回调
            currentDialog?.setItemSelectListener { item, position ->
                handleMomentAction(momentBean, comeFrom, fromWhere, item, position)
            }
            // Clearing the reference on dismiss stops a later dismissDialog from acting on a sheet
            // that is already gone.
            currentDialog?.setOnDismissListener(object : DialogDismissListener {
                override fun onDismiss() {
                    setCurrentDialog(null)
                }

            })
            currentDialog?.show(activity.supportFragmentManager, "BottomListDialogFragment")
        }
    }

    /**
     * 显示评论更多操作弹窗
     */
    fun showCommentMoreDialog(momentBean: MomentBean?, commentBean: CommentData?) {
        val activity = ActivityUtils.asFragmentActivity(ActivityUtils.topActivity())

        if (ActivityUtils.isAlive(activity)) {
            dismissDialog()
            // Follows the same dismiss, create, listen and show order as the moment menu, sharing
            // the same fragment tag.
            currentDialog = BottomListDialog.create()
            currentDialog?.addItems(buildCommentOptions(momentBean, commentBean))

            currentDialog?.setItemSelectListener { item, position ->
                handleCommentAction(commentBean, item, position)
            }
            currentDialog?.setOnDismissListener(object : DialogDismissListener {
                override fun onDismiss() {
                    setCurrentDialog(null)
                }

            })
            currentDialog?.show(activity.supportFragmentManager, "BottomListDialogFragment")
        }
    }

    /**
     * 显示下载操作弹窗
     */
    fun showDownloadDialog(
        isPic: Boolean,
        fromWhere: String?,
        momentBean: Moment?,
        adapter: BaseMomentAdapter?
    ) {
        val activity = ActivityUtils.asFragmentActivity(ActivityUtils.topActivity())

        if (ActivityUtils.isAlive(activity)) {
            dismissDialog()
            // Download menus replace any open sheet in the same way as the other two menus.
            currentDialog = BottomListDialog.create()
            currentDialog?.addItems(buildDownloadOptions(isPic))

            currentDialog?.setItemSelectListener { item, position ->
                handleDownloadAction(fromWhere, momentBean, adapter, item, position)
            }
            currentDialog?.setOnDismissListener(object : DialogDismissListener {
                override fun onDismiss() {
                    setCurrentDialog(null)
                }

            })
            currentDialog?.show(activity.supportFragmentManager, "BottomListDialogFragment")
        }
    }

    /**
     * 显示删除评论确认弹窗
     */
    fun showDeleteCommentDialog(commentBean: CommentData?) {
        val activity = ActivityUtils.asFragmentActivity(ActivityUtils.topActivity())
        if (ActivityUtils.isAlive(activity)) {
            // The positive delete button runs the deletion through confirmDeleteComment.
            val materialDialog = MaterialDialogFactory.createPositiveDialogWithCallback(
                activity,
                R.string.text_delete
            ) { dialog ->
                confirmDeleteComment(
                    activity!!, commentBean, dialog
                )
            }
            // When the factory returns null, no dialog appears and nothing is deleted.
            materialDialog?.let {
                it.message(res = R.string.text_dialog_content_delete_comment)
                it.show()

            }
        }
    }

    /**
     * 显示删除动态确认弹窗
     */
    fun showDeleteMomentDialog(momentBean: Moment?) {
        val activity = ActivityUtils.asFragmentActivity(ActivityUtils.topActivity())
        if (ActivityUtils.isAlive(activity)) {
            // The positive delete button passes the moment to confirmDeleteMoment; a null dialog
            // from the factory skips showing it.
            val materialDialog = MaterialDialogFactory.createPositiveDialogWithCallback(
                activity,
                R.string.text_delete
            ) { dialog -> confirmDeleteMoment(activity!!, momentBean, dialog) }
            materialDialog?.let {
                materialDialog.message(res = R.string.dialog_content_delete_moment)

                materialDialog.show()
            }
        }
    }
}
