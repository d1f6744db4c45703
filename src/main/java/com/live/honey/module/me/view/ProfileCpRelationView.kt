/*
 * Draws a relation card whose height is always 150/375 of its width and whose type label is
 * rescaled to that width during measuring. setItem hides the card for a null item; otherwise it
 * loads the background, sets the type label and picks the bound, invite or empty layout from the
 * item's status. The three click targets send clicks to the most recently set item through the
 * stored listener. The stroke gradients on the text views are set once, when the view is built.
 */
package com.live.honey.module.me.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.elmelin.hiui.textview.TypeStrokeTextView
import com.live.honey.bean.relation.ProfileRelationItem
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.UserImageLoader
import com.live.honeylite.R
import app.ui.binding.ProfileCpRelationBinding
import ui.setDebouncedClickListener

class ProfileCpRelationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding root is attached as the only child, which is why onMeasure can size it through
     * getChildAt(0).
     */
    private val binding = ProfileCpRelationBinding.inflate(LayoutInflater.from(context), this, true)

    private var item: ProfileRelationItem? = null
    private var onSlotClick: ((ProfileRelationItem) -> Unit)? = null
    private var selfPage = false
    /**
     * This is the width scaleForWidth last used, so rescaling only happens when the width changes;
     * 0 means no scaling has been done yet.
     */
    private var lastWidth = 0

    init {
        applyStrokeColors(binding.cpTypeTv)
        applyStrokeColors(binding.boundTitleTv)
        applyStrokeColors(binding.boundDaysTv)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        // Under UNSPECIFIED there is no parent limit, so the design width converted to pixels is
        // used instead.
        val width = when (mode) {
            MeasureSpec.EXACTLY, MeasureSpec.AT_MOST -> MeasureSpec.getSize(widthMeasureSpec)
            else -> AndroidUtils.dpToPx(FIGMA_WIDTH)
        }.coerceAtLeast(0)
        // The height keeps the 375:150 design ratio, so a width of 750 px gives 750 * 150 / 375 =
        // 300 px.
        val height = (width * 150 / FIGMA_WIDTH.toFloat()).toInt()
        scaleForWidth(width)
        // The child gets exactly the computed box, so the layout inside is laid out at the card's
        // fixed ratio.
        getChildAt(0)?.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        setMeasuredDimension(width, height)
    }

    fun setItem(itemData: ProfileRelationItem?) {
        // The item is stored before the null check, so a null item also stops later clicks from
        // reaching the listener.
        item = itemData
        val current = itemData
        if (current == null) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        loadBackground(current.bgUrl)
        bindRelationType(current)
        // Status 1 shows both users as bound and status 2 shows the invite controls; any other
        // value, 0 included, falls back to the empty state.
        when (current.status) {
            1 -> showBoundState(current)
            2 -> showInviteState(current)
            else -> showEmptyState(current)
        }
    }

    fun setSelfPage(selfPage: Boolean) {
        this.selfPage = selfPage
    }

    fun setOnSlotClickListener(listener: ((item: ProfileRelationItem) -> Unit)?) {
        onSlotClick = listener
        // The lambda reads the item field when a click happens, so items set after the listener
        // are still the ones dispatched, and a null listener leaves the targets clickable but with
        // no effect.
        val onClick = { dispatchSlotClick(item) }
        binding.cpBoundLayout.setDebouncedClickListener { onClick() }
        binding.emptyInviteBtn.setDebouncedClickListener { onClick() }
        binding.emptyPlusIv.setDebouncedClickListener { onClick() }
    }

    private fun loadBackground(bgUrl: String?) {
        // When there is no URL, any old image is cleared and a flat colour is shown, so a recycled
        // card does not keep the previous background.
        if (bgUrl.isNullOrEmpty()) {
            binding.cpBgIv.setImageDrawable(null)
            binding.cpBgIv.setBackgroundColor(AndroidUtils.getColor2(R.color.color_ffebf0))
        } else {
            ImgLoadUtil.loadIntoView(context, binding.cpBgIv, bgUrl)
        }
    }

    private fun showBoundState(relationItem: ProfileRelationItem) {
        binding.cpBoundLayout.visibility = VISIBLE
        binding.cpEmptyLayout.visibility = GONE
        UserImageLoader.avatar(context, binding.boundSelfAvatarIv, relationItem.user?.avatar)
        UserImageLoader.avatar(context, binding.boundOtherAvatarIv, relationItem.otherUser?.avatar)
        // Blank nicknames are dropped before joining, so "A" and "" give "A", and two blanks give
        // an empty title.
        binding.boundTitleTv.text = listOf(
            relationItem.user?.nickname.orEmpty(),
            relationItem.otherUser?.nickname.orEmpty()
        ).filter { it.isNotEmpty() }.joinToString(" & ")
        binding.boundDaysTv.text = RelationViewHelper.formatString(R.string.text_relation_days, relationItem.relationDay)
    }

    /**
     * This holds the setup shared by the invite and empty states; each caller then sets which of
     * the plus, avatar and invite views are visible.
     */
    private fun showWaitingState(relationItem: ProfileRelationItem) {
        binding.cpBoundLayout.visibility = GONE
        binding.cpEmptyLayout.visibility = VISIBLE
        UserImageLoader.avatar(context, binding.emptySelfAvatarIv, relationItem.user?.avatar)
        binding.emptyTitleTv.text = AndroidUtils.getString2(R.string.text_relation_waiting_for_the_special_one)
    }

    private fun showInviteState(relationItem: ProfileRelationItem) {
        showWaitingState(relationItem)
        binding.emptyPlusIv.visibility = VISIBLE
        binding.emptyAvatarIv.visibility = GONE
        binding.emptyInviteBtn.visibility = VISIBLE
    }

    private fun showEmptyState(relationItem: ProfileRelationItem) {
        showWaitingState(relationItem)
        binding.emptyPlusIv.visibility = GONE
        binding.emptyAvatarIv.visibility = VISIBLE
        binding.emptyInviteBtn.visibility = GONE
    }

    private fun bindRelationType(relationItem: ProfileRelationItem) {
        val relationName = RelationViewHelper.getRelationTypeName(relationItem.relationType)
        // An empty relation name falls back to the generic type string.
        val title = relationName.ifEmpty { AndroidUtils.getString2(R.string.text_relation_type_cp) }
        // A level is only shown when it is positive; otherwise the title is used on its own.
        binding.cpTypeTv.text = if (relationItem.level > 0) {
            RelationViewHelper.formatString(R.string.text_relation_type_level, title, relationItem.level)
        } else {
            title
        }
    }

    private fun scaleForWidth(width: Int) {
        if (width <= 0 || width == lastWidth) return
        lastWidth = width
        // For example, at density 3 the design width is 1125 px, so a 1080 px card gives a ratio
        // of 0.96, a top margin of 60 * 0.96 = 57 px and a text size of 45 * 0.96 = 43.2 px.
        val ratio = width / AndroidUtils.dpToPx(FIGMA_WIDTH).toFloat()
        val topMargin = (AndroidUtils.dpToPx(FIGMA_TYPE_TOP_MARGIN) * ratio).toInt()
        val params = binding.cpTypeTv.layoutParams as? ViewGroup.MarginLayoutParams
        // The layout params are only reassigned when the margin really changes, which avoids
        // asking for another layout from inside onMeasure.
        if (params != null && params.topMargin != topMargin) {
            params.topMargin = topMargin
            binding.cpTypeTv.layoutParams = params
        }
        binding.cpTypeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AndroidUtils.dpToPx(FIGMA_TYPE_TEXT_SIZE) * ratio)
    }

    private fun applyStrokeColors(textView: TypeStrokeTextView) {
        // Each stroked text view gets the same four-colour list from the companion object.
        textView.setGradientColorList(slotColors).updateHasStroke()
    }

    private fun dispatchSlotClick(relationItem: ProfileRelationItem?) {
        relationItem?.let { onSlotClick?.invoke(it) }
    }

    companion object {
        /**
         * These are design values in dp; scaleForWidth turns them into pixels and scales them to
         * the measured width.
         */
        private const val FIGMA_WIDTH = 375
        private const val FIGMA_TYPE_TOP_MARGIN = 20
        private const val FIGMA_TYPE_TEXT_SIZE = 15

        private val slotColors = listOf(
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffe600"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffe600"),
        )
    }

}
