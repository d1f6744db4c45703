/*
 * Shows the outcome of a red-versus-blue PK match as a full-screen dialog with no dim. The caller
 * passes a PKDataBean through setPkData before the view is set up; setupViews then runs initView.
 * initView picks a header text, gradient, side icons and a remote image from pkResult, and starts
 * an endless rotation on that image. It also sizes the score bar from the two thumbs totals and
 * fills one contributor list per team. onDestroyView cancels the rotation, and tapping closeView
 * dismisses the dialog.
 */
package com.live.honey.live.component.pk

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import formatter.NameFormatter
import app.ui.binding.DialogPkResultBinding
import com.live.honey.live.bean.PKDataBean
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import kotlin.math.max
import kotlin.math.min
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

/**
 * 挑战结束后显示的dialog
 * */
class PKResultDialog : ViewBindingFragment<DialogPkResultBinding>(DialogPkResultBinding::inflate) {

    /**
     * Holds the rotation started by showStarAnim so that onDestroyView can stop it; it stays null
     * when no data was set.
     */
    private var mAnimator: ObjectAnimator? = null

    /**
     * Read only in initView, so it must be set before setupViews runs; a null value leaves every
     * view in its layout default and starts no animation.
     */
    private var pkDataBean: PKDataBean? = null

    /**
     * Cancels the infinite animator before the view goes away, so it no longer drives a view that
     * has been torn down.
     */
    override fun onDestroyView() {
        mAnimator?.cancel()
        mAnimator = null
        super.onDestroyView()
    }

    /**
     * Only stores the value; calling it after the view is built changes nothing on screen.
     */
    fun setPkData(pkDataBean: PKDataBean?) {
        this.pkDataBean = pkDataBean
    }

    override fun layoutId(): Int = R.layout.dialog_pk_result

    /**
     * A dim of 0 leaves the screen behind the dialog undarkened.
     */
    override fun getDim() = 0f

    /**
     * Both dimensions are MATCH_PARENT, so the dialog window fills the screen.
     */
    override fun getWidthAndHeight(): IntArray = intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    /**
     * Views are filled before the close listener is attached.
     */
    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView()
        addEvent()
    }

    private fun addEvent() {
        mViewBinding.closeView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The whole body is skipped when no data was set.
     */
    private fun initView() {
        pkDataBean?.let {
            // Only 3 and 1 name a winner; 0, 2 or any other code falls through to the tie layout.
            when (it.pkResult) {
                3 -> handleBlueTeamWin()
                1 -> handleRedTeamWin()
                else -> handlePKTie()
            }
            showStarAnim()
            // A missing team counts as 0 thumbs.
            val redScore = it.red?.thumbs ?: 0L
            val blueScore = it.blue?.thumbs ?: 0L
            val total = redScore + blueScore
            // The red share as an integer percent, clamped to 20..80 so neither side's part of the
            // bar disappears. For example, red 900 and blue 100 gives 90, which is clamped to 80.
            // Red 1 and blue 2 gives 100/3 = 33, truncated.
            val progress = run {
                if (total != 0L) {
                    // The product is taken before the division, so the percent is truncated, not
                    // rounded.
                    max(min((redScore * 100 / total).toInt(), 80), 20)
                } else {
                    50
                }
            }
            // The bar's progress is the red share, and the rest stands for blue.
            mViewBinding.progressBar.progress = progress
            mViewBinding.redGroupDiamondView.text = redScore.toString()
            mViewBinding.blueGroupDiamondView.text = blueScore.toString()

            // red 的贡献榜
            it.red?.supportList.let { list ->
                val isEmpty = CollectionUtils.isListEmpty(list)
                // The let has no safe call, so it runs even when red or its list is null, and that
                // null reaches CollectionUtils.isListEmpty. The empty view and the list are shown
                // exclusively of each other.
                mViewBinding.redEmptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                mViewBinding.redRecyclerView.visibility = if (!isEmpty) View.VISIBLE else View.GONE
                if (!isEmpty) {
                    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    mViewBinding.redRecyclerView.layoutManager = layoutManager
                    val mAdapter = PKContributeAdapter(true)
                    mAdapter.setObject(this)
                    mViewBinding.redRecyclerView.adapter = mAdapter
                    mAdapter.setNewData(it.red?.supportList)
                }
            }

            // blue的贡献榜
            it.blue?.supportList.let { list ->
                val isEmpty = CollectionUtils.isListEmpty(list)
                // Mirrors the red branch, but passes false so that blue's score text uses the blue
                // colour.
                mViewBinding.blueEmptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                mViewBinding.blueRecyclerView.visibility = if (!isEmpty) View.VISIBLE else View.GONE
                if (!isEmpty) {
                    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    mViewBinding.blueRecyclerView.layoutManager = layoutManager
                    val mAdapter = PKContributeAdapter(false)
                    mAdapter.setObject(this)
                    mViewBinding.blueRecyclerView.adapter = mAdapter
                    mAdapter.setNewData(it.blue?.supportList)
                }
            }

        }
    }

    /**
     * Both side icons use the tie drawable, and a fixed remote image is loaded into the rotating
     * view.
     */
    private fun handlePKTie() {
        mViewBinding.winHeaderTextView.text = AndroidUtils.getString2(R.string.text_pk_tie)
        setGradientColor(
            AndroidUtils.getColor2(R.color.color_63e900),
            AndroidUtils.getColor2(R.color.color_298000)
        )
        mViewBinding.leftIv.setImageResource(R.drawable.icon_pk_tie)
        mViewBinding.rightIv.setImageResource(R.drawable.icon_pk_tie)
        OriginImageLoader.origin(
            this, mViewBinding.pkResultAnimView,
            "https://cdn.example/image/C8/C0/C8C03359-882E-12CE-A172-51749D2D0F9920210826.png"
        )
    }

    /**
     * Header, gradient and both icons switch to the red-win set.
     */
    private fun handleRedTeamWin() {
        mViewBinding.winHeaderTextView.text = AndroidUtils.getString2(R.string.text_pk_red_won)
        setGradientColor(
            AndroidUtils.getColor2(R.color.color_ff8a00),
            AndroidUtils.getColor2(R.color.color_ff0000)
        )
        mViewBinding.leftIv.setImageResource(R.drawable.icon_pk_red_won)
        mViewBinding.rightIv.setImageResource(R.drawable.icon_pk_red_won)
        OriginImageLoader.origin(
            this, mViewBinding.pkResultAnimView,
            "https://cdn.example/image/73/6D/736D71E0-01BB-029C-C4BC-76EC33F5B8FB20210826.png"
        )
    }

    /**
     * Header, gradient and both icons switch to the blue-win set.
     */
    private fun handleBlueTeamWin() {
        mViewBinding.winHeaderTextView.text = AndroidUtils.getString2(R.string.text_pk_blue_won)
        setGradientColor(
            AndroidUtils.getColor2(R.color.color_00b2ff),
            AndroidUtils.getColor2(R.color.color_0026ff)
        )
        mViewBinding.leftIv.setImageResource(R.drawable.icon_pk_blue_won)
        mViewBinding.rightIv.setImageResource(R.drawable.icon_pk_blue_won)
        OriginImageLoader.origin(
            this, mViewBinding.pkResultAnimView,
            "https://cdn.example/image/C0/40/C040D3D4-F6F3-C7C9-DDB5-77EEBD412C6720210826.png"
        )
    }

    /**
     * The setters are chained and then invalidate is called, so the text redraws with the new
     * gradient at once.
     */
    private fun setGradientColor(startColor: Int, endColor: Int) {
        mViewBinding.winHeaderTextView
            .setStartColor(startColor)
            .setEndColor(endColor)
            .setGradientEnabled(true).invalidate()
    }

    /**
     * 显示星星动画
     * */
    private fun showStarAnim() {
        // Stops at 359 rather than 360, so that with RESTART the last frame and the first frame
        // are not the same angle.
        mAnimator = ObjectAnimator.ofFloat(mViewBinding.pkResultAnimView, "rotation", 0f, 359f)
        mAnimator?.let {
            it.duration = 5000L
            // Runs until cancelled, which happens only in onDestroyView.
            it.repeatCount = ValueAnimator.INFINITE
            it.repeatMode = ValueAnimator.RESTART
            it.interpolator = LinearInterpolator()
            it.start()
        }
    }

    /**
     * 贡献榜的adapter
     * */
    inner class PKContributeAdapter(redAdapter: Boolean) :
        BaseQuickAdapter<PKDataBean.SupportUser, BaseViewHolder>(R.layout.item_pk_contribute) {

        /**
         * Chosen once per adapter from the team flag, and applied to every row's score text.
         */
        private val diamondTextColor =
            if (redAdapter) {
                AndroidUtils.getColor2(R.color.color_ff4d4d)
            } else {
                AndroidUtils.getColor2(R.color.color_304ffe)
            }

        /**
         * The avatar load uses mObject, which initView sets to this fragment through setObject
         * before any data is given.
         */
        override fun convert(holder: BaseViewHolder, item: PKDataBean.SupportUser) {
            holder.setAvatar(mObject, R.id.avatar_view, item.avatar)
            holder.setText(R.id.diamond_view, item.thumbs.toString())
            holder.setText(R.id.name_view, NameFormatter.format(item.nickname))
            holder.setTextColor(R.id.diamond_view, diamondTextColor)
            // Ranks 1 and 2 get their own frame, label and crown; every other rank, including 0 or
            // values above 3, uses the third-place set.
            when (item.rank) {
                1 -> {
                    holder.setImageResource(R.id.stroke_view, R.drawable.ic_box_top1)
                    holder.setImageResource(R.id.label_view, R.drawable.icon_rank_1)
                    holder.setImageResource(R.id.ic_top_crown, R.drawable.ic_top_crown1)
                }
                2 -> {
                    holder.setImageResource(R.id.stroke_view, R.drawable.ic_box_top2)
                    holder.setImageResource(R.id.label_view, R.drawable.icon_rank_2)
                    holder.setImageResource(R.id.ic_top_crown, R.drawable.ic_top_crown2)
                }
                else -> {
                    holder.setImageResource(R.id.stroke_view, R.drawable.ic_box_top3)
                    holder.setImageResource(R.id.label_view, R.drawable.icon_rank_3)
                    holder.setImageResource(R.id.ic_top_crown, R.drawable.ic_top_crown3)
                }
            }
        }
    }

}
