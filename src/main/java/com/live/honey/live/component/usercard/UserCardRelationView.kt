/*
 * Horizontal strip of relation slots on the user card, with a title that counts the filled slots.
 * bind builds the items through RelationViewHelper and hides the whole view when the data is null
 * or the list is empty. Otherwise it shows the view, sets the title and submits the list to a
 * UserCardRelationAdapter. Click handlers attach to the adapter and the more button directly, so
 * they can be set before or after bind.
 */
package com.live.honey.live.component.usercard

import adapterext.setDebouncedItemClickListener
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.UserCardRelationBinding
import com.live.honey.bean.relation.ProfileRelationData
import com.live.honey.bean.relation.ProfileRelationItem
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.SpanUtils.CustomTypefaceSpan
import decoration.SpaceItemDecoration
import ui.TypefaceLoader
import ui.setDebouncedClickListener

/**
 * UserCard 的亲密关系区展示。
 */
class UserCardRelationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout straight to the ConstraintLayout.
     */
    private val binding = UserCardRelationBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = UserCardRelationAdapter()

    init {
        // Neither children nor padding areas clip drawing, so item content can extend past the
        // strip's bounds.
        clipChildren = false
        clipToPadding = false
        // The view stays hidden until bind receives data that yields at least one item.
        visibility = View.GONE

        binding.relationRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.relationRecyclerView.addItemDecoration(SpaceItemDecoration(AndroidUtils.dpToPx(0), AndroidUtils.dpToPx(24), true))
        binding.relationRecyclerView.adapter = adapter
    }

    fun bind(data: ProfileRelationData?) {
        if (data == null) {
            visibility = View.GONE
            return
        }

        val items = RelationViewHelper.getRelationItemList(data)
        if (items.isEmpty()) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        // Only status 1 slots count as filled. For example, statuses [1, 2, 0] give an accepted
        // count of 1 and a total of 3 for the title.
        val acceptedCount = items.count { it.status == 1 }
        binding.titleView.text = buildTitle(acceptedCount, items.size)
        adapter.submitList(items)
        // The more button is shown whenever the strip is shown.
        binding.moreButton.visibility = View.VISIBLE
    }

    fun setOnItemClickListener(block: ((ProfileRelationItem) -> Unit)?) {
        // Passing null still installs a listener, which then ignores clicks. A position whose
        // getItem returns null also drops the click.
        adapter.setDebouncedItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setDebouncedItemClickListener
            block?.invoke(item)
        }
    }

    fun setOnMoreClickListener(listener: (() -> Unit)?) {
        binding.moreButton.setDebouncedClickListener {
            listener?.invoke()
        }
    }

    /**
     * Puts the text_relation_all label and a space before the slot count, then styles only the
     * label: typeface 6 if TypefaceLoader returns one, and size 12 in dip because of the true
     * flag. For example, a three-character label gets spans over indices 0 to 3, and the space and
     * count keep the TextView's own style.
     */
    private fun buildTitle(accepted: Int, total: Int): CharSequence {
        val allText = AndroidUtils.getString2(R.string.text_relation_all)
        val content = "$allText " + RelationViewHelper.formatString(R.string.text_relation_slot_title, accepted, total)
        return SpannableString(content).apply {
            // An empty label leaves nothing to style, so both spans are skipped.
            if (allText.isNotEmpty()) {
                TypefaceLoader.getTypeface(context, 6)?.let {
                    setSpan(CustomTypefaceSpan(it), 0, allText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                setSpan(AbsoluteSizeSpan(12, true), 0, allText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
