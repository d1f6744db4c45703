package app.main

import android.util.SparseArray
import androidx.fragment.app.Fragment
import com.live.honey.module.main.MainTabData
import com.live.honey.view.MainTabBottomBar

/**
 * 主页 Tab 控制器接口
 * 封装 Tab 选择、显示/隐藏等通用操作
 */
interface MainTabHost {

    fun getCurrentTab(): Int
    /**
     * LinkedHashMap keeps insertion order, so iterating the tab items follows the order tabs were
     * added.
     */
    fun getTabItems(): LinkedHashMap<Int, MainTabData>
    /**
     * May be null, so callers must check it before looking up a fragment.
     */
    fun getFragmentsOrNull(): SparseArray<Fragment>?
    fun getTabBar(): MainTabBottomBar

    fun selectTab(type: Int)
    fun setTabSelected(type: Int, selected: Boolean)
    fun setBottomBarVisible(visible: Boolean)
    fun refreshTabs()
}
