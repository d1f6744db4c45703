/*
 * Adds view recycling to ToolbarFragment. When the view is destroyed, the binding root is handed
 * to ViewRecycledHelper before super.onDestroyView runs, which is the reverse of the order the
 * dialog base classes use.
 */
package com.live.honey.view

import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks.ThreeArgCallback
import com.live.honey.base.ktx.ToolbarFragment
import com.live.honey.util.glide.ViewRecycledHelper

abstract class RecycledBindingFragment<V : androidx.viewbinding.ViewBinding>(
  bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V
) : ToolbarFragment<V>(bindingBlock) {
  override fun onDestroyView() {
    ViewRecycledHelper.recycle(this.mBinding.getRoot(), javaClass.getSimpleName())
    super.onDestroyView()
  }
}
