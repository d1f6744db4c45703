/*
 * A FrameLayout that shows a grid of emotions in a RecyclerView, with an empty-state view bound to
 * it. setupScene must run first: it stores the scene and layoutType, installs a vertical
 * GridLayoutManager, swaps the spacing decoration, gives the data and listener to one of two
 * adapters, then calls setEmotionList. setEmotionList either refreshes the adapter that matches
 * layoutType or, for an empty list, shows the empty view styled by whether the scene is "imchat_".
 * Each adapter comes from a LazyFactory holder read through a delegated property.
 */
package com.live.honey.module.message.emoji

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EmotionViewBinding
import com.live.honey.bean.EmoticonClassify
import com.live.honey.live.bean.NewEmotionListBean
import com.live.honey.live.component.emoticon.LineFourPageEmojiItemsAdapter
import com.live.honey.live.component.emoticon.PageEmojiItemsAdapter
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honeylite.R
import common.LazyFactory

/**
 * The general emoji list subitems, shown in a grid.
 */
class EmojiChildView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: EmotionViewBinding = EmotionViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holders for the two adapters, backing the lineFourAdapter and normalAdapter delegated
     * properties declared below.
     */
    private val lineFourAdapterLazy = LazyFactory.create { createLineFourAdapter() }
    private val normalAdapterLazy = LazyFactory.create { createNormalAdapter() }

    init {
        binding.scRecyclerView.run {
            setHasFixedSize(true)
            setBackgroundColor(Color.TRANSPARENT)
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
        }
        binding.emptyView.bindTargetListView(binding.scRecyclerView)
    }

    private val lineFourAdapter by lineFourAdapterLazy

    private val normalAdapter by normalAdapterLazy

    /**
     * Compared against "imchat_" in setEmotionList: that scene gets the light empty icon and grey
     * text, and any other scene gets the dark variants.
     */
    private var scene = "imchat_"

    // 1 selects the four-row layout
    private var layoutType = 0

    /**
     * Span count for the grid. layoutType 1 gives 4, and 0 or any other value gives 5.
     */
    private val pageRows: Int get() = if (layoutType == 1) 4 else 5

    val recyclerView: RecyclerView get() = binding.scRecyclerView

    /**
     * Uses the layoutType saved by the last setupScene call. Before any call it is 0, so the
     * normal adapter is used.
     */
    fun setEmotionList(emotionList: List<NewEmotionListBean.Emotion>) {
        if (CollectionUtils.isListEmpty(emotionList)) {
            // Here layoutId holds a drawable: ic_empty for the chat scene, ic_empty_dark
            // otherwise.
            val isChatScene = TextUtils.equals(scene, "imchat_")
            val layoutId = if (isChatScene) R.drawable.ic_empty else R.drawable.ic_empty_dark
            binding.emptyView.showEmptyWithPadding(R.string.text_chat_recent_image_empty, layoutId, true)
            val color = if (isChatScene) R.color.color_a2a3a7 else R.color.color_ffffff40
            binding.emptyView.setEmptyDescColor(AndroidUtils.getColor2(color))
        } else {
            if (layoutType == 1) {
                lineFourAdapter.refreshData(emotionList)
            } else {
                normalAdapter.refreshData(emotionList)
            }
            binding.emptyView.hide()
        }
    }

    /**
     * Binds the emoji list of a classify for the given scene.
     *
     * @param listener   Emoji click listener
     * @param classify   emoji classify
     */
    fun setupScene(
        scene: String,
        listener: EmojiListener?,
        classify: EmoticonClassify,
        layoutType: Int,
        emotionList: List<NewEmotionListBean.Emotion>
    ) {
        this.scene = scene
        this.layoutType = layoutType
        // A new manager is installed on every call so that a changed layoutType takes effect. For
        // example, layoutType 1 gives a span count of 4.
        binding.scRecyclerView.layoutManager = GridLayoutManager(context, pageRows, GridLayoutManager.VERTICAL, false)
        binding.scRecyclerView.tag = classify.icon
        // Walks backwards because removing at an index shifts every later decoration down; going
        // from the end keeps the indices still to visit valid. Only SpaceItemDecoration instances
        // are removed, and other decorations stay.
        for (i in binding.scRecyclerView.itemDecorationCount - 1 downTo 0) {
            if (binding.scRecyclerView.getItemDecorationAt(i) is SpaceItemDecoration) binding.scRecyclerView.removeItemDecorationAt(i)
        }
        if (this.layoutType == 1) {
            // The four-span layout gets 16dp spacing, and the other layout gets 4dp.
            val space = AndroidUtils.dpFloatToPx(16F)
            // Each setupScene call adds one decoration, replacing any earlier spacing
            // decoration on the RecyclerView.
            binding.scRecyclerView.addItemDecoration(SpaceItemDecoration(space))
            lineFourAdapter.setData(scene, emotionList, listener)
            binding.scRecyclerView.adapter = lineFourAdapter
        } else {
            val space = AndroidUtils.dpFloatToPx(4F)
            binding.scRecyclerView.addItemDecoration(SpaceItemDecoration(space))
            normalAdapter.setData(scene, emotionList, listener)
            binding.scRecyclerView.adapter = normalAdapter
        }
        // Refreshes the chosen adapter with the same list, or shows the empty state when the list
        // has no items.
        setEmotionList(emotionList)
    }

    /**
     * Factories called by the lazy holders at the top of the class.
     */
    companion object {
        private fun createLineFourAdapter() = LineFourPageEmojiItemsAdapter()

        private fun createNormalAdapter() = PageEmojiItemsAdapter()
    }
}
