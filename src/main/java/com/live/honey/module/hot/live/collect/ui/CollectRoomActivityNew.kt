/*
 * Shows two tabs, one for favourite rooms and one for recent rooms, on a transparent toolbar, then
 * fills in the count in each tab title from one status request. initOnCreate first builds the tabs
 * with a count of 0 in each title and hands the shared tabs list to the base class through setTabs
 * and getTabInfos. Only then does it start the request, because setTabTitle ignores any index
 * outside tabs. When the response arrives while the activity is still alive, tab 0 gets collectNum
 * and tab 1 gets recentNum.
 */
package com.live.honey.module.hot.live.collect.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.focus.TabTitleHost
import app.request2.CollectRoomStatusRequest
import app.roomstatus.FavouriteRoomStatusListFragment
import app.roomstatus.RecentRoomStatusListFragment
import app.ui.binding.CollectLiveRoomBinding
import com.live.honey.bean.CollectRoomInfo
import com.live.honey.module.hot.live.hot.BaseTabLayoutActivity
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import tabs.TabInfo
import androidx.viewbinding.ViewBinding
import java.util.Locale

/**
 * 收藏房间界面
 */
class CollectRoomActivityNew : BaseTabLayoutActivity(), TabTitleHost {

    /**
     * The same list instance is returned by getTabInfos and is refilled in place by refreshTabs,
     * so the base class and this activity always see the same entries.
     */
    private var tabs = ArrayList<TabInfo>()

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context starts nothing and fails silently.
            if (context == null) {
                return
            }
            context.startActivity(Intent(context, CollectRoomActivityNew::class.java))
        }
    }

    override fun getViewBinding(): ViewBinding {
        return CollectLiveRoomBinding.inflate(layoutInflater)
    }

    override fun isDeferredInit(): Boolean {
        return true
    }

    override fun initBeforeOnCreate() {
        super.initBeforeOnCreate()
        isDark = false
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        setToolbarBackgroundColor(AndroidUtils.getColor2(R.color.transparent))
        setToolbarTitle(AndroidUtils.getString2(R.string.activity_title_favorite_party_toom))
        // Must run before loadTabCounts, because setTabTitle only updates indices that already
        // exist in tabs.
        refreshTabs()
        loadTabCounts()
    }

    override fun getTabInfos(): MutableList<TabInfo> = tabs

    /**
     * Both titles are formatted with 0 until the counts arrive. Locale.ENGLISH keeps the digits in
     * ASCII whatever the device locale is. The list order sets the indices that loadTabCounts
     * writes to: favourite at 0, recent at 1.
     */
    private fun buildTabs(): List<TabInfo> = listOf<TabInfo>(
        TabInfo(
            String.format(
                Locale.ENGLISH,
                AndroidUtils.getString2(R.string.tab_title_favourite_with_args),
                0
            ),
            FavouriteRoomStatusListFragment::class.java
        ),

        TabInfo(
            String.format(
                Locale.ENGLISH,
                AndroidUtils.getString2(R.string.tab_title_recent_with_args),
                0
            ),
            RecentRoomStatusListFragment::class.java
        ),
    )

    // 刷新Tab
    private fun refreshTabs() {
        if (tabs == null) {
            tabs = ArrayList()
        }
        // Clearing and refilling keeps the same list object rather than assigning a new one.
        tabs!!.clear()
        tabs!!.addAll(buildTabs())
        this.setTabs(tabs!!)
    }

    override fun setTabTitle(index: Int, title: String?) {
        // Indices outside the list are ignored. With two tabs, an index of 2 or -1 changes
        // nothing.
        if (index in tabs.indices) {
            getTabView(index).text = title
        }
    }

    private fun loadTabCounts() {
        CollectRoomStatusRequest()
            .holdBy(this)
            .execute(object : ApiCallback<CollectRoomInfo>() {
                override fun onSuccess(code: Int, bean: CollectRoomInfo) {
                    super.onSuccess(code, bean)
                    // The response can arrive after the activity has finished, so its views are
                    // left alone in that case.
                    if (!isAlive) {
                        return
                    }
                    // Reuses the same format strings as buildTabs, so only the number changes. For
                    // example, a collectNum of 12 replaces the 0 in the favourite title.
                    setTabTitle(
                        0,
                        String.format(
                            Locale.ENGLISH,
                            AndroidUtils.getString2(R.string.tab_title_favourite_with_args),
                            bean.collectNum
                        )
                    )
                    setTabTitle(
                        1,
                        String.format(
                            Locale.ENGLISH,
                            AndroidUtils.getString2(R.string.tab_title_recent_with_args),
                            bean.recentNum
                        )
                    )
                }
            })
    }



}
