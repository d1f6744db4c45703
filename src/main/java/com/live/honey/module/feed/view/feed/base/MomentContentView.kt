/*
 * Renders the body of one moment: optional text, a child view chosen by moment type, a link row
 * and a room status row, all filled by bindData from a single MomentBean. bindData keeps the bean
 * so the text view's expand/collapse callback can write its state back into the moment, and a
 * later bindData on the same moment restores that state. recycle releases image loads on the room
 * status view and, when the first child is a MomentImagesView, on each of its images. recycle
 * reads child 0 of contentView, so bindData must have added a child first.
 */
package com.live.honey.module.feed.view.feed.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import app.ui.binding.MomentContentBinding
import com.live.honey.bean.MomentBean
import com.live.honey.bean.User
import com.live.honey.module.feed.view.feed.MomentImagesView
import com.live.honey.module.feed.view.feed.MomentUnSupportView
import com.live.honey.util.glide.ViewRecycledHelper
import app.moment.MomentUserListener
import textfilter.normalizeWhitespace
import textfilter.stripHtmlTags

class MomentContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var momentBean: MomentBean? = null
    private val binding = MomentContentBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.contentTv.setDescOpClickListener {
            toggleMoreText()
        }
    }

    /**
     * Copies the text view's current state into the moment's moreTextState only for states 1 and
     * 2; any other state leaves the field as it was. It then marks the view changed and requests
     * layout so the text re-measures.
     */
    private fun toggleMoreText() {
        // keep the moment's text state in sync with the text view
        momentBean?.getMoment()?.apply {
            when (binding.contentTv.getState()) {
                1 -> {
                    moreTextState = 1
                }

                2 -> {
                    moreTextState = 2
                }
            }
        }
        binding.contentTv.setChanged(true)
        binding.contentTv.requestLayout()
    }

    fun recycle(from: String) {
        ViewRecycledHelper.recycle(binding.roomStatusView, from)
        val view = binding.contentView[0]
        if (view is MomentImagesView) {
            view.imageViews.forEach {
                ViewRecycledHelper.recycle(it, from)
            }
        }
    }

    fun bindData(bean: MomentBean?, user: User?, fromType: Int?) {
        this.momentBean = bean
        // TextUtils.isEmpty treats both null and "" as empty, so a missing bean or missing content
        // hides the text view.
        if (TextUtils.isEmpty(bean?.getMoment()?.getContent())) {
            binding.contentTv.setVisibility(GONE)
        } else {
            val content =
                bean?.getMoment()?.content?.stripHtmlTags()?.normalizeWhitespace()
            // For fromType 4 the saved state is ignored: state 2 is forced and changed is set to
            // false. Other sources restore the moment's saved state, or 0 when the bean or moment
            // is null.
            if (fromType != 4) {
                binding.contentTv.setContent(
                    content,
                    bean?.getMoment()?.moreTextState ?: 0
                )
            } else {
                // fixed text state for this source
                binding.contentTv.setContent(content, 2)
                binding.contentTv.setChanged(false)
                binding.contentTv.requestLayout()
            }
            binding.contentTv.setVisibility(VISIBLE)
        }
        // The old child is removed before the new one is added, so contentView holds exactly one
        // child, which recycle reads as index 0.
        binding.contentView.removeAllViews()
        // Types 1 and 2 get a MomentImagesView; every other type, including a null bean, gets a
        // MomentUnSupportView. Each class is both the view and the listener, so the pair holds the
        // same object twice.
        val (view: ConstraintLayout, listener: MomentUserListener) = when (bean?.getMoment()?.getType()) {
            1, 2 -> {
                val view = MomentImagesView(context)
                view to view
            }

            else -> {
                val view = MomentUnSupportView(context)
                view to view
            }
        }
        listener.onMomentUserAction(bean, user, fromType)
        binding.contentView.addView(view)

        // fromType is passed as the second argument to both rows; MomentLinkView names that
        // parameter position.
        binding.linkView.bind(bean, fromType)

        binding.roomStatusView.bind(bean, fromType)
    }
}
