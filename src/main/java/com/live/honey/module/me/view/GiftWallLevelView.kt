/*
 * Renders one gift wall level as a card: a level image, a horizontal list of collectible gifts, a
 * styled progress description, and an upgrade button. setLevelData is the entry point. It stores
 * the level and owner, chooses visibility from the level status and the owner, and starts building
 * the description in the background. A tap on a gift opens a single-product panel dialog and
 * reports the click. A tap on the upgrade button sends an upgrade request and calls setLevelData
 * again with the level the server returns. The adapter and its item listener are cleared on detach
 * and restored on attach.
 */
package com.live.honey.module.me.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.AccountManager2
import app.coroutines.CoroutineErrorHandler
import app.ui.binding.GiftWallLevelViewBinding
import app.user.request.UpgradeGiftWallRequest
import com.live.honey.live.bean.GiftInfo
import com.live.honey.live.bean.GiftWallLevel
import com.live.honey.live.bean.UpgradeGiftWallLevelBean
import com.live.honey.live.component.chat.PbChatSpanUtil
import com.live.honey.live.component.productpanel.SingleProductPanelDialog
import com.live.honey.module.me.adapter.GiftWallLevelCollectGiftAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.CenteredImageSpan
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import router.ActionRouter
import androidx.core.content.ContextCompat
import decoration.SpaceItemDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.ContextUtils
import relation.track.RelationEventReporter

class GiftWallLevelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val binding: GiftWallLevelViewBinding
    private val mAdapter: GiftWallLevelCollectGiftAdapter by lazy {
        GiftWallLevelCollectGiftAdapter()
    }

    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    // 礼物墙等级
    @JvmField
    var level: GiftWallLevel? = null

    // 用户ID
    private var ownerId: String? = null
    // 场景值
    var scene: Int = 0

    /**
     * This resolves the current top activity, not this view's own context. When that activity is
     * not a FragmentActivity the result is null, and the gift panel is then not shown.
     */
    private val fragmentActivity: FragmentActivity?
        get() {
            var ctx: Context? = ActivityUtils.getTopActivity()
            if (ctx is FragmentActivity) {
                return ctx as FragmentActivity?
            }
            return null
        }

    // 上报礼物点击事件
    fun reportGiftClick(item: GiftInfo) {
        // The first argument is 2 when scene is 1 and 1 otherwise. The second is 1 when the gift
        // is fully collected and 2 otherwise: schedule 3 with total 5 gives 2, and schedule 5 with
        // total 5 gives 1. The third is 1 on the current user's own wall and 2 on anyone else's.
        RelationEventReporter.reportGiftWallGift(
            if (scene == 1)
                2
            else
                1,
            if (item.schedule >= item.total)
                1
            else
                2,
            if (AccountManager2.isCurrentUser(ownerId))
                1
            else
                2
        )
    }

    init {
        val inflater = LayoutInflater.from(context)
        binding = GiftWallLevelViewBinding.inflate(inflater, this)
        // 0.71 is 1 - 0.29, so the guideline sits at the mirrored position in right-to-left
        // layouts.
        if (AndroidUtils.isRtl(context)) {
            binding.guideLine.setGuidelinePercent(0.71f)
        } else {
            binding.guideLine.setGuidelinePercent(0.29f)
        }
        binding.levelRv.addItemDecoration(
            SpaceItemDecoration(

                AndroidUtils.dpToPx(8), AndroidUtils.dpToPx(10), true
            )
        )
        binding.levelRv.layoutManager = layoutManager
        binding.levelRv.adapter = mAdapter

        binding.levelUpgradeTv.setOnClickListener(this)
        binding.levelFaqIv.setOnClickListener(this)
        // The item listener is bound here and bound again in onAttachedToWindow, because
        // onDetachedFromWindow clears it.
        bindItemClick()
    }

    private fun bindItemClick() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? GiftInfo ?: return@setOnItemClickListener
            val panelDialog = SingleProductPanelDialog()
            panelDialog.setData(scene, item.giftId, ownerId)
            // The dialog is shown only when a FragmentActivity is on top, but the click is
            // reported either way.
            fragmentActivity?.supportFragmentManager?.let { panelDialog.show(it, "SingleProductPanelDialog") }
            // 上报礼物点击事件
            reportGiftClick(item)
        }
    }


    /**
     * 在后台构建礼物墙等级描述，并在主线程显示
     */
    private fun setGiftWallLevelDesc(item: GiftWallLevel) {
        // The description is built as: the formatted collect text, a space, an icon, then
        // levelRewardHeat in a highlight colour. The text is built off the main thread and
        // assigned on Main.
        val block: suspend CoroutineScope.() -> Unit = {
            val spannableStringBuilder = SpannableStringBuilder()
            val text = AndroidUtils.getString(R.string.text_gift_wall_level_gift_collect_desc)
            String.format(text, item.nextLevel).let {
                spannableStringBuilder.append(it)
                spannableStringBuilder.append(" ")
            }
            context?.let {
                val drawable = ContextCompat.getDrawable(it, R.drawable.icon_gift_wall_level_collect_val)
                drawable?.setBounds(0, 0, AndroidUtils.dpToPx(12), AndroidUtils.dpToPx(12))
                PbChatSpanUtil.adaptDensity(drawable)
                val indexStart = spannableStringBuilder.length
                // The image span covers exactly the one right-to-left mark character appended
                // here, so the icon is drawn in place of that character. The mark keeps the icon
                // in order next to right-to-left text.
                spannableStringBuilder.append("\u200F ")
                spannableStringBuilder.setSpan(
                    CenteredImageSpan(drawable),
                    indexStart,
                    indexStart + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.append("\u200F ")
            }

            val valueStart = spannableStringBuilder.length
            val giftWallHelpText = item.levelRewardHeat.toString()
            spannableStringBuilder.append(giftWallHelpText)
            val valueColor = AndroidUtils.getColor2(R.color.color_fe3666)
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(valueColor),
                valueStart,
                spannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            withContext(Dispatchers.Main) {
                binding.levelDescTv.text = spannableStringBuilder
            }
        }
        // 优先使用页面的生命周期作用域，取不到时使用独立作用域
        ContextUtils.getLifecycleOwner(context)?.lifecycleScope
            ?.launch(Dispatchers.Default + CoroutineErrorHandler(-1, ""), block = block)
            ?: CoroutineScope(Dispatchers.Default + SupervisorJob()).launch(block = block)
    }

    /**
     * A null level hides the whole view. Otherwise the view is shown, and both level and ownerId
     * are kept for later clicks and upgrades.
     */
    fun setLevelData(level: GiftWallLevel?, ownerId: String?) {
        this.level = level
        this.ownerId = ownerId
        level?.let { levelBean ->
            visibility = VISIBLE
            if (!CollectionUtils.isListEmpty(levelBean.gift)) {
                binding.levelRv.visibility = VISIBLE
                mAdapter.setNewData(levelBean.gift)
            } else {
                binding.levelRv.visibility = GONE
            }
            // This check prevents a division by zero. Multiplying as a Long keeps the product from
            // overflowing Int. Example: 24dp is 72px at density 3, so levelImgH 40 and levelImgW
            // 60 give 72 * 60 / 40 = 108px.
            if (levelBean.levelImgH > 0) {
                val layoutParams = binding.levelIv.layoutParams
                layoutParams.width =
                    (AndroidUtils.dpToPx(24) * levelBean.levelImgW.toLong()
                            / levelBean.levelImgH).toInt()
                binding.levelIv.layoutParams = layoutParams
            }
            ImgLoadUtil.loadIntoView(context, binding.levelIv, levelBean.levelImg)
            // 状态0和1
            when (levelBean.status) {
                0,
                1 -> {
                    binding.levelUpgradeTv.isEnabled = levelBean.status == 1
                    binding.levelUpgradeTv.isSelected = levelBean.status == 1
                    
                    // 判断是否是自己或other的礼物墙
                    if (AccountManager2.isCurrentUser(this.ownerId)) {
                        binding.levelUpgradeTv.visibility = VISIBLE
                        binding.levelDescTv.visibility = VISIBLE
                    } else {
                        binding.levelUpgradeTv.visibility = GONE
                        binding.levelDescTv.visibility = GONE
                    }
                    
                    binding.levelRv.visibility = VISIBLE
                    binding.comingSoonTv.visibility = GONE
                    binding.comingSoonDescTv.visibility = GONE
                }

                else -> {
                    // 即将解锁
                    binding.levelUpgradeTv.visibility = GONE
                    binding.levelDescTv.visibility = GONE
                    binding.levelRv.visibility = GONE
                    binding.comingSoonTv.visibility = VISIBLE
                    binding.comingSoonDescTv.visibility = VISIBLE
                }
            }
            // This runs for every non-null level, including coming-soon levels whose description
            // is hidden.
            setGiftWallLevelDesc(levelBean)
        } ?: run {
            visibility = GONE
        }
    }

    fun upgradeLevel() {
        val view = this@GiftWallLevelView
        // The request asks for the next level, or for 0 when no level has been set yet.
        UpgradeGiftWallRequest(view.level?.nextLevel ?: 0)
            .execute(object : ApiCallback<UpgradeGiftWallLevelBean?>() {
                override fun onSuccess(code: Int, result: UpgradeGiftWallLevelBean?) {
                    super.onSuccess(code, result)
                    // A null result or a null giftWallLevel passes null here, which hides the
                    // whole view.
                    view.setLevelData(result?.giftWallLevel, view.ownerId)

                    if (!TextUtils.isEmpty(result?.resultMsg)) {
                        Toaster.show(result?.resultMsg)
                    }
                }

                // Errors are passed to the base callback only; the view's state stays as it was.
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.gift_wall_level_upgrade_tv -> {
                // The upgrade request is sent before the report, and the report reads
                // level?.status. That status still belongs to the current level until onSuccess
                // replaces it.
                upgradeLevel()
                // 上报升级按钮点击事件
                RelationEventReporter.reportGiftWallLevelUp(
                    level?.status,
                    if (scene == 1) 2 else 1
                )
            }

            R.id.gift_wall_level_faq_iv -> {
                // An empty or null helpAction makes the FAQ icon do nothing.
                if (!TextUtils.isEmpty(level?.helpAction)) {
                    ActionRouter.route(context, level?.helpAction)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The adapter may have been removed in onDetachedFromWindow, so it is set again here
        // before clicks are rebound.
        if (binding.levelRv.adapter == null) {
            binding.levelRv.adapter = mAdapter
        }
        bindItemClick()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mAdapter.setOnItemClickListener(null)
        binding.levelRv.setAdapter(null)
    }

    fun setShowTitle(showTitle: Boolean) {
        binding.levelTitleTv.visibility = if (showTitle) VISIBLE else GONE
    }

}
