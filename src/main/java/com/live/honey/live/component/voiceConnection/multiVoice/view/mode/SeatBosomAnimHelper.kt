/*
 * Draws an animation between neighbouring seats whose occupants share a relation, placing it over
 * the gap between the two seats. refresh copies the seat snapshots and builds the wanted pairs off
 * the main thread with buildWantedPairs. It compares them with lastPairs to get the pairs to hide
 * and to show, then applies that diff on the main thread through applyDiff, showPair and
 * attachSlot. animMap holds the views that are actually attached, while lastPairs holds the pairs
 * already accepted. compareToken and compareJob let a later refresh, release or onParentCleared
 * discard earlier work.
 */
package com.live.honey.live.component.voiceConnection.multiVoice.view.mode

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.animation.SlotConfigs
import media2.RequestFactory
import app.scroll.PlaybackController
import app.uri.ResUri
import app.uri.FileUri
import com.elmelin.hiui.task.CoroutineManager
import com.live.honey.animationslot.view.AnimationSlotView
import com.live.honey.live.component.ROOM_MODE_NORMAL
import com.live.honey.live.component.ROOM_MODE_THEME
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.module.relation.SeatBosomRelationManager
import com.live.honey.pag.PagAnimationManager
import com.live.honey.util.AndroidUtils
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * 语音房座位挚友动画管理类
 * 1. 只负责相邻座位之间的挚友动画 View 管理
 * 2. 列表变更通过全量快照 diff（hideTypes/showTypes）增量复用 View 和播放控制器
 * 3. 相邻关系按挚友类型复用 View（同类型只更新布局），不同类型则重建
 */
class SeatBosomAnimHelper(private val context: Context) {

    /**
     * Holds only attached views; a pair whose file is still loading has no entry yet, so the load
     * callback checks this map to avoid attaching twice.
     */
    private val animMap = LinkedHashMap<Int, AnimItem>() // key = 左座位号
    private var compareJob: Job? = null // 追踪正在运行的 diff 协程
    /**
     * Incremented by refresh, release and onParentCleared; a main-thread block applies its diff
     * only if the token it captured is still the current value.
     */
    private val compareToken = AtomicInteger(0) // 失效旧 diff 回调

    private val animWidth = AndroidUtils.dpToPx(75)
    private val animHeight = AndroidUtils.dpToPx(40)

    /**
     * A pair is recorded here even while its animation is still loading asynchronously, and the
     * preload callback relies on that to decide whether it is still wanted.
     */
    @Volatile
    private var lastPairs: Map<Int, PairState> = emptyMap() // 上一次已应用的座位对

    /**
     * showPair compares relationType to choose between moving the existing view and rebuilding it.
     */
    data class AnimItem(val view: AnimationSlotView, val controller: PlaybackController, var relationType: Int)

    /**
     * Data-class equality over all five fields drives the diff, so a new uid or relation type on
     * the same left seat counts as a change and is shown again.
     */
    data class PairState(
        val leftSeatNo: Int,
        val rightSeatNo: Int,
        val leftUid: String,
        val rightUid: String,
        val relationType: Int,
    )

    data class SeatAnchor(
        val x: Int,
        val y: Int,
        val width: Int,
        val height: Int,
    )

    /**
     * Only neighbours in list order with equal rowKey can form a pair, so the list order must
     * follow seat adjacency.
     */
    data class SeatSnapshot(
        val seatNo: Int,
        val uid: String?,
        val rowKey: Int,
        val visible: Boolean,
        val expanded: Boolean = false,
    )

    /**
     * 在主线程应用差异：隐藏需要移除的座位对，显示需要新增或变化的座位对，并更新 lastPairs
     */
    private fun applyDiff(
        parent: FrameLayout,
        hideTypes: List<Int>,
        showTypes: Map<Int, PairState>,
        measure: (Int) -> SeatAnchor?,
    ) {
        // Starts from a copy so lastPairs is replaced in one assignment instead of being mutated
        // while load callbacks may read it.
        val next = HashMap(lastPairs)
        for (seatNo in hideTypes) {
            hidePair(parent, seatNo)
            next.remove(seatNo)
        }
        // A pair whose anchors are missing or have zero width is not written to next. Any older
        // value stays, so the next refresh still sees a difference and retries.
        for ((seatNo, pair) in showTypes) {
            val left = measure(pair.leftSeatNo)
            val right = measure(pair.rightSeatNo)
            // 座位尚未测量完成时跳过，等待下一次刷新
            if (left != null && right != null && left.width > 0 && right.width > 0 &&
                showPair(parent, pair, left, right)
            ) {
                next[seatNo] = pair
            }
        }
        lastPairs = next
    }

    private fun clear(parent: FrameLayout) {
        recycleAll(parent)
    }

    /**
     * A seat with no animMap entry, such as a pending load, is a no-op here; that callback is then
     * stopped by its lastPairs check.
     */
    private fun hidePair(parent: FrameLayout, leftSeatNo: Int) {
        val item = animMap.remove(leftSeatNo)
        if (item != null) {
            recycleItem(item, parent)
        }
    }

    /**
     * Centres the view between the seat centres. For example, left x=0 width=100 gives 50, right
     * x=200 width=100 gives 250, so centerX=150 and marginStart=150 minus half of animWidth. The
     * top is 4dp below the left seat's top.
     */
    private fun layoutBetween(view: View, left: SeatAnchor, right: SeatAnchor) {
        val leftCenter = left.x + left.width / 2
        val rightCenter = right.x + right.width / 2
        val centerX = (leftCenter + rightCenter) / 2
        // Reuses the view's FrameLayout params when present; size and gravity are reset in both
        // cases.
        val params = (view.layoutParams as? FrameLayout.LayoutParams)
            ?: FrameLayout.LayoutParams(animWidth, animHeight)
        params.width = animWidth
        params.height = animHeight
        params.gravity = Gravity.START or Gravity.TOP
        params.marginStart = centerX - animWidth / 2
        params.topMargin = left.y + AndroidUtils.dpToPx(4)
        view.layoutParams = params
    }

    /**
     * With a null parent, each view is removed from whatever parent it currently has.
     */
    private fun recycleAll(parent: FrameLayout?) {
        animMap.values.forEach {
            recycleItem(it, parent)
        }
        animMap.clear()
    }

    /**
     * The controller is stopped and recycled and the view unbound before the view is detached.
     */
    private fun recycleItem(item: AnimItem, parent: FrameLayout?) {
        item.controller.stop()
        item.controller.recycle2()
        item.view.unbind()
        val container = parent ?: (item.view.parent as? ViewGroup)
        container?.removeView(item.view)
    }

    /**
     * 公开方法：刷新所有座位的挚友动画，配对计算在后台协程中进行，结果回到主线程应用
     *
     * @param parent 显示座位之间动画的父容器
     * @param seats 包含可见性信息的所有座位快照
     * @param measure 返回座位在父坐标系内的位置和尺寸
     */
    fun refresh(
        parent: FrameLayout,
        seats: List<SeatSnapshot>,
        measure: (Int) -> SeatAnchor? = { null },
    ) {
        // 每次调用都递增 token，使旧 diff 结果即使已调度到主线程也失效
        val token = compareToken.incrementAndGet()

        // The token was already bumped above, so a diff already posted to the main thread is
        // discarded as well.
        if (!isAnimEnabled()) {
            // 挚友动画关闭后，取消在途 diff 计算，并清理已渲染的动画
            CoroutineManager.cancelJob(compareJob)
            compareJob = null
            lastPairs = emptyMap()
            clear(parent)
            return
        }

        // Copied so later changes to the caller's list cannot affect the background computation.
        val snapshots = ArrayList(seats) // 捕获座位快照
        // The diff is computed against this captured state, while applyDiff builds on whatever
        // lastPairs holds when it runs.
        val prev = lastPairs // 捕获上一次状态

        // 后台：计算配对差异
        CoroutineManager.cancelJob(compareJob)
        // The previous job is cancelled first, so only the latest diff keeps computing.
        compareJob = CoroutineManager.runDefault(name = "seat-bosom-anim") {
            val scan = buildWantedPairs(snapshots)
            val hideTypes = ArrayList<Int>()
            // Example: prev has keys {1, 3} and scan has 3 (changed) and 5. hideTypes is then [1]
            // and showTypes is {3, 5}.
            for (types in prev.keys) { // 上次有、这次没有的座位对需要隐藏
                if (!scan.containsKey(types)) hideTypes.add(types)
            }
            val showTypes = LinkedHashMap<Int, PairState>()
            for ((types, value) in scan) {
                if (prev[types] != value) { // 跳过与上次相同的座位对
                    showTypes[types] = value
                }
            }
            // Returning here leaves both the views and lastPairs untouched.
            if (hideTypes.isEmpty() && showTypes.isEmpty()) return@runDefault // 无变化，无需更新视图

            // 主线程：应用差异
            withContext(Dispatchers.Main) {
                // A newer refresh, release or onParentCleared has changed the token, so this
                // result is stale.
                if (token != compareToken.get()) return@withContext // 已有更新的刷新请求，放弃本次结果
                applyDiff(parent, hideTypes, showTypes, measure)
            }
        }
    }

    /**
     * 释放全部：取消在途计算、使在途回调失效，并从父容器移除所有动画视图
     */
    fun release(parent: FrameLayout) {
        // Same cleanup as onParentCleared, but views are removed from the given parent.
        CoroutineManager.cancelJob(compareJob)
        compareJob = null
        compareToken.incrementAndGet()
        lastPairs = emptyMap()
        recycleAll(parent)
    }

    /**
     * 父容器已不可用：失效 token、取消正在运行的协程，回收动画并从各 View 当前的父级移除
     */
    fun onParentCleared() {
        // No parent is available, so recycleAll(null) detaches each view from its own current
        // parent.
        CoroutineManager.cancelJob(compareJob)
        compareJob = null
        compareToken.incrementAndGet()
        lastPairs = emptyMap()
        recycleAll(null)
    }

    private fun showPair(
        parent: FrameLayout,
        pair: PairState,
        left: SeatAnchor,
        right: SeatAnchor,
    ): Boolean {
        // When the relation type is the same, only the position is updated; returning true lets
        // applyDiff record the pair.
        val existing = animMap[pair.leftSeatNo]
        if (existing != null && existing.relationType == pair.relationType) {
            layoutBetween(existing.view, left, right)
            return true
        }
        // When the type differs, the old view is recycled before a new one is built.
        if (existing != null) hidePair(parent, pair.leftSeatNo)

        // 先同步获取缓存的动画文件
        val cached = PagAnimationManager.getCachedFile(pair.relationType, true)
        if (cached != null) {
            attachSlot(parent, pair, left, right, cached, null)
            return true
        }

        // 缓存未命中，退回异步加载
        PagAnimationManager.preloadFile(pair.relationType, true) { file, url ->
            if (file == null && url.isNullOrEmpty()) return@preloadFile
            // The callback can run long after refresh. It gives up if the parent is detached, if
            // lastPairs no longer holds this exact pair, or if a view already exists for the seat.
            // It uses the anchors measured when the load was requested.
            if (!parent.isAttachedToWindow) return@preloadFile
            // 关系被替换或已有动画 → 放弃
            if (lastPairs[pair.leftSeatNo] != pair) return@preloadFile
            if (animMap[pair.leftSeatNo] != null) return@preloadFile
            attachSlot(
                parent = parent,
                pair = pair,
                left = left,
                right = right,
                video = file,
                videoUrl = url
            )
        }
        // Returns true before the file arrives so applyDiff records the pair, which the callback's
        // lastPairs check requires.
        return true
    }

    /**
     * attachSlot: 创建 AnimationSlotView 并绑定动画资源，附加到父视图并设置布局参数
     * @param pair 座位对及其关系类型
     * @param left 左座位锚点
     * @param right 右座位锚点
     * @param video 动画文件
     * @param videoUrl 动画 URL
     */
    private fun attachSlot(
        parent: FrameLayout,
        pair: PairState,
        left: SeatAnchor,
        right: SeatAnchor,
        video: File?,
        videoUrl: String?
    ) {
        // The view is disabled, not clickable or focusable, and excluded from accessibility.
        val view = AnimationSlotView(context)
        view.isEnabled = false
        view.isClickable = false
        view.isFocusable = false
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        val controller = view.bind(
            SlotConfigs.createProvider(),
            SlotConfigs.createDefaultConfig(),
        )

        // 视频地址
        val videoUri: String? =
            if (video != null) null
            else videoUrl

        // 关系类型图片
        val imageResId = RelationViewHelper.getRelationSeatIconRes(pair.relationType)
        // A resource id of 0 means the relation has no icon, so no image URL is sent.
        val imageUrl = if (imageResId != 0) ResUri.toResUri(imageResId) else null

        // 动画资源请求
        val imgRequest = if (video != null) {
            // A local file takes precedence, and the URL is used only when no file was given.
            RequestFactory.newRequest(pagUrl = FileUri.toFileUri(video), eventKey = null, imageUrl = imageUrl, scene = SCENE)
        } else {
            RequestFactory.newRequest(
                pagUrl = videoUri,
                eventKey = null,
                imageUrl = imageUrl,
                scene = SCENE,
            )
        }

        // The context is passed as lifecycle owner only if it is one; otherwise null is passed.
        controller.bind(
            context,
            view,
            imgRequest,
            context as? LifecycleOwner
        )
        controller.start()
        // Registered in animMap before layout and attach, so the load callback's duplicate check
        // sees it.
        animMap[pair.leftSeatNo] = AnimItem(
            view = view,
            controller = controller,
            relationType = pair.relationType,
        )

        layoutBetween(view = view, left = left, right = right)
        ViewVisibilityUtils.attachView(parent, view)
    }

    companion object {
        /** 动画场景标识 */
        private const val SCENE = "seat_bosom_anim"

        /**
         * 根据快照列表预计算需要展示的挚友动画对
         * 注意：在后台协程中调用，不触碰 UI（无 View 增删改查、无动画操作、无 lastPairs 修改）
         * 1. 遍历相邻快照 > 2. 判断展开 > 3. 判断关系 > 4. 判断动画资源
         */
        internal fun buildWantedPairs(snapshots: List<SeatSnapshot>): Map<Int, PairState> {
            val wanted = LinkedHashMap<Int, PairState>()
            // Empty or single-element lists produce no pairs. Pairs are keyed by the left seat, so
            // three related seats 1, 2 and 3 in a row yield two pairs, keyed 1 and 2.
            for (i in 0 until snapshots.size - 1) {
                val left = snapshots[i]
                val right = snapshots[i + 1]
                if (!left.visible || !right.visible) continue
                if (left.rowKey != right.rowKey) continue
                if (left.expanded || right.expanded) continue // 展开的座位不参与相邻动画对计算
                // Null or empty uids skip the pair.
                val leftUid = left.uid?.takeIf { it.isNotEmpty() } ?: continue
                val rightUid = right.uid?.takeIf { it.isNotEmpty() } ?: continue
                val relationType = SeatBosomRelationManager.getRelationType(leftUid, rightUid)
                // A relation type of zero or below means no relation.
                if (relationType <= 0) continue
                // 没有可用动画资源的关系不展示
                PagAnimationManager.getSlotSource(relationType, true) ?: continue
                // Only relations with a slot source reach this point.
                wanted[left.seatNo] = PairState(
                    leftSeatNo = left.seatNo,
                    rightSeatNo = right.seatNo,
                    leftUid = leftUid,
                    rightUid = rightUid,
                    relationType = relationType,
                )
            }
            return wanted
        }

        /**
         * 是否开启挚友动画（模式 1 始终开启；模式 4 由主题的 bosomFriendAnim 开关决定）
         */
        fun isAnimEnabled(): Boolean {
            // With no room mode the animation is disabled.
            val roomMode = RoomModeRepository.getRoomMode() ?: return false
            return when (roomMode.mode) {
                ROOM_MODE_NORMAL -> true
                ROOM_MODE_THEME -> roomMode.themeDetail?.bosomFriendAnim == true
                else -> false
            }
        }
    }
}
