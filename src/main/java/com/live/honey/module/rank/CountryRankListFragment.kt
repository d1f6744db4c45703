/*
 * A country ranking list built on BaseRankFragment2. It uses a country header, sends the host's
 * country code as its extra parameter and forwards empty-state changes to the host.
 */
package com.live.honey.module.rank

import android.content.Context
import app.ui.binding.RankFragmentBinding
import com.live.honey.module.rank.view.BaseRankTopHeaderView
import com.live.honey.module.rank.view.RankCountryTopHeaderView

/**
 * 国家排名专用列表
 * 复用 BaseRankFragment2 的全部能力，只重写差异点
 */
class CountryRankListFragment : BaseRankFragment2<RankFragmentBinding>(RankFragmentBinding::inflate) {


    /**
     * Receives true when the list becomes empty. The host uses this to hide its top background.
     */
    private var visibilityListener: ((Boolean) -> Unit)? = null

    fun setVisibilityListener(listener: (Boolean) -> Unit) {
        this.visibilityListener = listener
    }


    override fun createTopHeaderView(context: Context): BaseRankTopHeaderView {
        return RankCountryTopHeaderView(context)
    }

    override val type: Int get() {
        return 4
    }

    private var filterCountryCode: String? = null

    fun setFilterCountryCode(countryCode: String?) {
        this.filterCountryCode = countryCode
    }

    /**
     * The country code set by the host, which is null until setFilterCountryCode is called.
     */
    override fun getExtraParam(): String? {
        return filterCountryCode
    }

    override fun shouldShowSelfFloat(): Boolean {
        return false
    }

    override fun onEmptyStateChanged(isEmpty: Boolean) {
        visibilityListener?.invoke(isEmpty)
    }

    override fun onDestroyView() {
        // Cleared so the host is not called back after this view is gone.
        visibilityListener = null
        super.onDestroyView()
    }

    fun refreshData() {
        doRefresh()
    }
}
