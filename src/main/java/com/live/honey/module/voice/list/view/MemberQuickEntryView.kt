/*
 * Shows the quick-entry items in a three-column grid and turns a tap into a server request whose
 * returned action is then routed. The view owns a MemberQuickEntryAdapter: setData hands it the
 * list, and the item-click listener set in init reads the tapped item back from it.
 */
package com.live.honey.module.voice.list.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.live.honey.bean.ActionResult
import com.live.honey.bean.EntranceData
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.util.AndroidUtils
import com.welvavik.core.api.base.ApiCallback
import app.ui.binding.MemberQuickEntryBinding
import decoration.GridSpacingItemDecoration
import router.ActionRouter

class MemberQuickEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = MemberQuickEntryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Although lazy, it is created during construction, because init reads it.
     */
    private val mAdapter by lazy {
        MemberQuickEntryAdapter()
    }

    init {
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(3, AndroidUtils.dpToPx(10), false))
        binding.recyclerView.adapter = mAdapter
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = (adapter?.getItem(position) as? EntranceData) ?: return@setOnItemClickListener
            // The item does not carry the action itself: its type is sent to the server, and only
            // a non-empty action in the reply is routed.
            VoiceCallManager.instance.requestAction(item.type, object : ApiCallback<ActionResult>() {
                override fun onSuccess(code: Int, result: ActionResult?) {
                    super.onSuccess(code, result)
                    if (!TextUtils.isEmpty(result?.action)) {
                        ActionRouter.route(context, result?.action)
                    }
                }
            })
            // Reported at tap time, before the request completes and whatever its outcome.
            VoiceCallStatReporter.clickHomeQuickRoom(item.src)
        }
    }

    fun setData(data: MutableList<EntranceData>?) {
        // A null list is ignored, leaving the current items in place.
        if (data != null) {
            mAdapter.setNewData(data)
        }
    }
}
