/*
 * Abstract base for binding-backed rank sub-list fragments; each subclass must report its rank
 * type and an index, and also implements IndexedFragment.
 */
package com.live.honey.module.rank

import android.view.LayoutInflater
import android.view.ViewGroup
import com.live.honey.view.RecycledBindingFragment
import app.focus.IndexedFragment

/**
 * 排行子列表抽象基类
 */
abstract class BaseRankListFragment<V : androidx.viewbinding.ViewBinding>(bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V):
    RecycledBindingFragment<V>(bindingBlock), IndexedFragment {

    companion object {}

    abstract fun getRankType(): Int

    abstract fun getIndex(): Int

}
