/*
 * Shows two users' avatars and names, a relation type label, an optional level badge and a looping
 * animation picked by relation type. bind fills the text and images. updateRelation then hides the
 * current animation and asks PagAnimationManager for a file or a static path, which loadPag plays
 * through a player bound lazily to relationSlot. requestId and relationType together tag each
 * asynchronous step, so callbacks from superseded requests are dropped. reset bumps that counter,
 * clears the users, listener and lifecycle owner, and recycles the player so the view can be bound
 * again from scratch.
 */
package com.live.honey.module.relation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import app.animation.SlotConfigs
import app.animation2.AnimationEventListener
import app.animation2.LoadMode
import app.animation2.LoopMode
import com.live.honey.bean.User
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.pag.PagAnimationManager
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import app.ui.binding.RelationPairHeaderBinding
import media2.RequestFactory
import app.scroll.PlaybackController
import java.io.File
import ui.setDebouncedClickListener

/**
 * RelationPair 的双方头像 + 关系级别 header。
 *
 * # 可销毁设计
 * - 所有状态集中管理
 * - reset() 彻底清理
 * - 请求 ID 机制防止错乱
 */
class RelationPairHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object;

    private val binding: RelationPairHeaderBinding =
        RelationPairHeaderBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Created on the first load and reused by later loads. reset recycles it and sets it to null,
     * so the next load binds a new one.
     */
    private var pagPlayer: PlaybackController? = null
    /**
     * Passed to the player on each load, so it should be set before the load that is meant to use
     * it. reset clears it.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    private var relationType: Int = 0
    /**
     * Incremented by reset and by each updateRelation call that is not skipped. Zero means no
     * animation was ever requested.
     */
    private var requestId: Int = 0

    /**
     * The avatar listeners read these at click time, so a click reports the users from the latest
     * bind.
     */
    private var leftUser: User? = null
    private var rightUser: User? = null

    private var avatarClickListener: ((User) -> Unit)? = null

    init {
        binding.leftAvatarIv.setDebouncedClickListener {
            notifyAvatarClick(leftUser)
        }
        binding.rightAvatarIv.setDebouncedClickListener {
            notifyAvatarClick(rightUser)
        }
        // Adds 4 dp of bottom padding. With clipChildren off, children may draw past this view's
        // bounds.
        setPadding(0, 0, 0, AndroidUtils.dpToPx(4))
        clipChildren = false
    }

    fun setLifecycleOwner(owner: LifecycleOwner?) {
        lifecycleOwner = owner
    }

    fun setOnAvatarClickListener(listener: ((User) -> Unit)?) {
        avatarClickListener = listener
    }

    // ==================== 绑定 ====================
    fun bind(leftUser: User?, rightUser: User?, relationType: Int,
             relationLevel: Int? = null, rpi: Int = 0) {
        // Null users leave the names blank. relationType sets both the label text and its
        // gradient, and the level badge is set before the animation is requested again.
        this.leftUser = leftUser
        this.rightUser = rightUser
        UserImageLoader.avatar(context, binding.leftAvatarIv, leftUser?.avatar)
        UserImageLoader.avatar(context, binding.rightAvatarIv, rightUser?.avatar)

        binding.leftNameTv.text = leftUser?.name ?: ""
        binding.rightNameTv.text = rightUser?.name ?: ""
        binding.relationTypeTv.text = RelationViewHelper.getRelationTypeName(relationType)
        RelationViewHelper.setTextGradient(binding.relationTypeTv, relationType)
        showRelationLevel(relationLevel, rpi)
        updateRelation(relationType)
    }

    // ==================== 关系类型更新 ====================
    fun updateRelation(newRelationType: Int) {
        // A repeat of the current type is skipped once any request has been made, so binding the
        // same relation again does not restart the animation. The very first call always proceeds
        // because requestId is still 0.
        if (relationType == newRelationType && requestId > 0) return
        // The local copy identifies this request. For example, calls for types 1 and then 2 get
        // ids 1 and 2; if the preload for type 1 answers late, id 1 no longer matches and its
        // result is discarded.
        val requestId = ++this@RelationPairHeaderView.requestId

        relationType = newRelationType

        // The previous animation stops and its slot becomes invisible, keeping its layout space,
        // until the new load is ready.
        hidePag()

        PagAnimationManager.preloadPag(newRelationType, false) { file, staticPath ->
            if (!isCurrentRequest(requestId, newRelationType)) return@preloadPag
            // A file is preferred over the static path. If neither is available, the slot stays
            // hidden.
            when {
                file != null -> loadPag(requestId, newRelationType, file, null)
                !staticPath.isNullOrEmpty() -> loadPag(requestId, newRelationType, null, staticPath)
            }
        }
    }

    // ==================== 关系级别 ====================
    fun showRelationLevel(relationLevel: Int?, rpi: Int) {
        // A null, zero or negative level hides the badge. A level of 3, for example, shows the
        // formatted level text.
        if (relationLevel != null && relationLevel > 0) {
            binding.levelTv.visibility = View.VISIBLE
            binding.levelTv.text = RelationViewHelper.formatString(R.string.text_relation_level,
                relationLevel)
        } else {
            binding.levelTv.visibility = View.GONE
        }
    }

    // ==================== 销毁/重置 ====================
    fun reset() {
        // Bumping the counter makes every pending preload and load callback fail isCurrentRequest
        // before the state it would touch is cleared.
        requestId++
        relationType = 0
        avatarClickListener = null
        leftUser = null
        rightUser = null
        // The listener is detached before recycling so that a late error cannot start a fallback
        // on a recycled player.
        pagPlayer?.setListener(null)
        pagPlayer?.recycle2()
        pagPlayer = null
        lifecycleOwner = null
        binding.relationSlot.unbind()
    }

    // ==================== 内部方法 ====================
    private fun isCurrentRequest(requestId: Int, relationType: Int): Boolean {
        // Both the counter and the type must still match. A change in either means the caller's
        // work is outdated.
        return requestId == this.requestId && this.relationType == relationType
    }

    private fun notifyAvatarClick(user: User?) {
        // Users that are null or have no uid are not reported.
        if (user == null || user.uid.isNullOrEmpty()) return
        avatarClickListener?.invoke(user)
    }

    private fun loadPag(requestId: Int, relationType: Int, file: File?, staticPath: String?) {
        // Checked again here because loadPag is also reached from the error fallback.
        if (!isCurrentRequest(requestId, relationType)) return
        binding.relationSlot.visibility = View.VISIBLE
        val request = if (file != null) {
            RequestFactory.newFileRequest(file, loop = LoopMode.INFINITE, scene = "relation_pair_header")
        } else {
            RequestFactory.newRequest(pagUrl = staticPath, eventKey = null, imageUrl = null, loopMode = LoopMode.INFINITE, scene = "relation_pair_header")
        }
        // The slot is bound only when no player exists. Later loads reuse the same player with a
        // new request.
        val player = pagPlayer
            ?: binding.relationSlot.bind(SlotConfigs.createProvider(), SlotConfigs.createDefaultConfig()).also {
                pagPlayer = it
            }
        player.setListener(object : AnimationEventListener {
            // The retry passes a null file, so a failure of the static path cannot start another
            // fallback and the chain stops there.
            override fun onLoadError(error: String, format: LoadMode) {
                if (!isCurrentRequest(requestId, relationType)) return
                // 文件加载失败时回退到静态路径，仅回退一次
                val fallbackStaticPath = PagAnimationManager.resolveStaticPath(relationType, false)
                if (file != null && !fallbackStaticPath.isNullOrEmpty()) {
                    loadPag(requestId, relationType, null, fallbackStaticPath)
                }
            }
        })
        player.bind(context, binding.relationSlot, request, lifecycleOwner)
        player.start()
    }

    private fun hidePag() {
        // Detaching the listener first keeps errors from the stopped animation out of the fallback
        // logic.
        pagPlayer?.setListener(null)
        pagPlayer?.stop()
        binding.relationSlot.visibility = View.INVISIBLE
    }
}
