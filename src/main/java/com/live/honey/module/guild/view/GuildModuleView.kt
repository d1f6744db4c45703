/*
 * Shows guild module entries in a four-column grid. setData hides the view for a null or empty
 * list; otherwise it hands the list to the adapter and refreshes the red dots. refreshAdapter can
 * also be called on its own to refresh the dots without new data. Clicking an item routes its
 * action when set, clears its red dot by id, removes that id through SearchHistoryManager, and
 * reports the click with the item's src and the current user's subIdentity.
 */
package com.live.honey.module.guild.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import account.AccountManager2
import app.ui.binding.GuildModuleBinding
import com.live.honey.bean.guild.GuildModule
import com.live.honey.module.guild.GuildReporter
import com.live.honey.module.guild.adapter.GuildModuleItemAdapter
import com.live.honey.module.main.SearchHistoryManager
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import router.ActionRouter
import decoration.GridSpacingItemDecoration

class GuildModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: GuildModuleBinding =
        GuildModuleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Although lazy, the adapter is first read in init when it is attached to the RecyclerView, so
     * it is created during construction.
     */
    private val adapterHolder: Lazy<GuildModuleItemAdapter> =
        lazy { GuildModuleItemAdapter() }
    private val mAdapter: GuildModuleItemAdapter get() = adapterHolder.value

    init {
        // The span count of 4 must match the first argument of the spacing decoration below;
        // changing one without the other misaligns the gaps.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                AndroidUtils.dpToPx(4),
                false
            )
        )
        binding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            // Items that are not GuildModule are ignored: nothing is routed, cleared or reported.
            val guideBean = if (item !is GuildModule) null else item

            if (guideBean == null) return@setOnItemClickListener

            if (!TextUtils.isEmpty(guideBean.action)) {
                ActionRouter.route(context, guideBean.action)
            }

            // The red dot is cleared even when the item has no action to route.
            mAdapter.clearRedDotById(guideBean.id)

            SearchHistoryManager.removeItem(guideBean.id)

            GuildReporter.reportAnchorHome(guideBean.src, AccountManager2.getCurrentUser()?.subIdentity)
        }
    }

    fun refreshAdapter() {
        mAdapter.refreshRedDots()
    }

    fun setData(list: List<GuildModule>?) {
        if (CollectionUtils.isListEmpty(list)) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            mAdapter.setNewData(list)
            refreshAdapter()
        }
    }
}
