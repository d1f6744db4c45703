/*
 * Shows a rank achievement popup for a RankAchieveLabel that newInstance stores as a serialized
 * argument. setupViews reads the label and fills the animation slot, count, description and
 * optional action button, and it sends a show event. If the label is missing, setupViews dismisses
 * the popup instead. One PlaybackController is created on first use, reused by later loads, and
 * recycled in onDestroyView before the slot view is released.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import router.ActionRouter
import app.animation.SlotConfigs
import app.base2.SystemUiConfiguration
import relation.track.RelationEventReporter
import app.scroll.PlaybackController
import ui.setDebouncedClickListener
import app.ui.binding.RankAchieveLabelBinding as DialogRankAchieveLabelBinding
import com.live.honey.live.bean.RankAchieveLabel
import com.live.honey.util.AndroidUtils
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import media2.RequestFactory
import java.util.Locale

class RankAchieveDialog : ViewBindingFragment<DialogRankAchieveLabelBinding>(DialogRankAchieveLabelBinding::inflate) {

    /**
     * Created on the first loadLabelAnimation call and reused by later ones. It stays null until
     * then.
     */
    private var player: PlaybackController? = null

    /**
     * Null when the argument is missing or is not a RankAchieveLabel.
     */
    private val label by lazy { arguments?.getSerializable("key_label") as? RankAchieveLabel }


    companion object {
        fun newInstance(label: RankAchieveLabel?): RankAchieveDialog {
            val dialog = RankAchieveDialog()
            val bundle = Bundle()
            bundle.putSerializable("key_label", label)
            dialog.arguments = bundle
            return dialog
        }
    }

    fun updateCount(count: Int) {
        // A count of 1 or less hides the badge. Larger counts are capped, so 1500 shows "999".
        if (count <= 1) {
            mViewBinding.rankAchieveCountTv.visibility = View.GONE
        } else {
            mViewBinding.rankAchieveCountTv.visibility = View.VISIBLE
            mViewBinding.rankAchieveCountTv.text = String.format(Locale.ENGLISH, "%d", count.coerceAtMost(999))
        }
    }

    /**
     * 加载标签动画
     */
    fun loadLabelAnimation(label: RankAchieveLabel) {
        val ctx = context ?: return
        // Trimmed, and null becomes empty, which hides the slot area and skips playback.
        val url = label.url?.trim().orEmpty()

        if (url.isEmpty()) {
            mViewBinding.rankAchieveSlotArea.visibility = View.GONE
            return
        }

        mViewBinding.rankAchieveSlotArea.visibility = View.VISIBLE

        // 快速判断 PAG 和 SVGA 文件类型
        val pathStr = url.substringBefore('?').lowercase(Locale.ENGLISH)
        val isPag = "$pathStr".contains(".pag")
        val isSvga = "$pathStr".contains(".svga")

        // A PAG url goes in the first slot, an SVGA url in the second, and any other url in the
        // fourth.
        val req = RequestFactory.newRequest(
            if (isPag) url else null,
            if (isSvga) url else null,
            null,
            if (isPag || isSvga) null else url,
            scene = "rank_achieve_label"
        )

        // 复用或创建新的播放控制器
        val controller = player ?: mViewBinding.rankAchieveSlot.bind(
            SlotConfigs.createProvider(),
            SlotConfigs.createDefaultConfig()
        ).also { player = it }

        // Binds the request with this fragment as the second argument and starts playback.
        controller.bind(ctx, this, req)
        controller.start()
    }

    override fun getDim() = 0.5f

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply { applyWindowInsets = false }
    }

    override fun layoutId(): Int {
        return R.layout.dialog_rank_achieve_label
    }

    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(AndroidUtils.dpToPx(295), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        // The player is recycled before the slot view is released.
        player?.recycle2()
        player = null
        mViewBinding.rankAchieveSlot.release()
        super.onDestroyView()
    }

    override fun setupViews(view: View, bundle: Bundle?) {
        super.setupViews(view, bundle)

        // The dismiss is posted to the view's queue and setupViews returns at once, so nothing
        // else is bound.
        val label = label ?: run {
            view.post { dismissDialog() }
            return
        }

        // 加载动画和数字
        loadLabelAnimation(label)
        updateCount(label.count)
        mViewBinding.rankAchieveDescTv.text = label.desc
        mViewBinding.rankAchieveDescTv.visibility = if (label.desc.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Sent on every setup, with an empty id when the label has none.
        RelationEventReporter.instance.send("click_profile_awards") { params ->
            params.put("awards_id", label.id ?: "")
        }
        // 设置按钮点击事件
        val action = label.action
        if (!action.isNullOrEmpty()) {
            mViewBinding.rankAchieveActionView.visibility = View.VISIBLE
            // Debounced, and does nothing without a context. It dismisses before opening the
            // route, so the details event is sent after dismissal.
            mViewBinding.rankAchieveActionView.setDebouncedClickListener {
                context?.let {
                    dismissDialog()
                    ActionRouter.open(it, action)
                    // 添加 按钮点击事件，dialog消失后点击事件
                    RelationEventReporter.instance.send("click_profile_awards_details") { params ->
                        params.put("awards_id", label.id ?: "")
                    }
                }
            }
        } else {
            mViewBinding.rankAchieveActionView.visibility = View.GONE
        }
    }

    private fun dismissDialog() {
        // Allows state loss, so the dismiss still runs after the host's state has been saved.
        this.dismissAllowingStateLoss()
    }
}
