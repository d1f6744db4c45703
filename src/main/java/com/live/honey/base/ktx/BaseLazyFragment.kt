/*
 * Tracks whether the fragment is resumed through a lifecycle observer registered in onAttach. It
 * runs the subclass's loadData once on the first resumed state and reports each visibility flip to
 * registered listeners. onDetach removes the observer and resets the load flag, so a reattached
 * fragment loads again.
 */
package com.live.honey.base.ktx

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.live.honey.view.RecycledBindingFragment
import java.util.HashSet

abstract class BaseLazyFragment<V : androidx.viewbinding.ViewBinding>(bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V) : RecycledBindingFragment<V>(bindingBlock) {

    // 是否加载过数据
    private var mIsLoadData = false

    // 当前页面是否可见
    var mIsVisible: Boolean = false

    private var mFragmentVisibleListenerSet: MutableSet<FragmentVisibleListener>? = null

    abstract fun loadData()

    /**
     * 生命周期感知者，监听fragment生命周期改变
     */
    private val lifecycleEventObserver = LifecycleEventObserver { source, event ->
        val isVisible = event.targetState == Lifecycle.State.RESUMED
        if (isVisible != mIsVisible) {
            mIsVisible = isVisible
            notifyOnFragmentVisible(mIsVisible)
        }
        if (mIsVisible) {
            preLoadData()
        }

    }

    private fun notifyOnFragmentVisible(isVisible: Boolean) {
        if (mFragmentVisibleListenerSet != null && !mFragmentVisibleListenerSet!!.isEmpty()) {
            for (fragmentVisibleListener in mFragmentVisibleListenerSet!!) {
                fragmentVisibleListener.onFragmentVisibleChanged(this, isVisible)
            }
        }
    }


    private fun preLoadData() {
        // The flag is set only after loadData returns, so a loadData that throws is retried on the
        // next resume.
        if (!mIsLoadData) {
            loadData()
            mIsLoadData = true
        }
    }

    // 添加页面显示/隐藏监听者
    fun addOnFragmentVisibleListener(listener: FragmentVisibleListener?) {
        if (mFragmentVisibleListenerSet == null) {
            mFragmentVisibleListenerSet = HashSet()
        }
        if (listener != null) {
            mFragmentVisibleListenerSet?.add(listener)
        }
    }

    // 清除页面显示/隐藏监听者
    fun clearOnFragmentVisibleListener() {
        if (mFragmentVisibleListenerSet != null) {
            mFragmentVisibleListenerSet?.clear()
            mFragmentVisibleListenerSet = null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycle.addObserver(lifecycleEventObserver)
    }

    override fun onDetach() {
        super.onDetach()
        mIsLoadData = false
        lifecycle.removeObserver(lifecycleEventObserver)
    }

    override fun onPause() {
        super.onPause()
        // Whichever runs first, this or the observer's ON_PAUSE handling, clears the flag; the
        // other then sees false, so listeners get a single hidden notification.
        if (mIsVisible) {
            mIsVisible = false
            notifyOnFragmentVisible(false)
        }
    }


}
