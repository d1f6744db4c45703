/*
 * Callback interface that BaseLazyFragment notifies whenever its visibility flips.
 */
package com.live.honey.base.ktx

/**
 * 宿主页面显示状态监听接口
 */
interface FragmentVisibleListener {
    fun onFragmentVisibleChanged(fragment: BaseLazyFragment<*>, isVisible: Boolean)
}
