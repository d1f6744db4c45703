/*
 * A dialog-fragment base that takes a binding factory and, after the view is destroyed, passes the
 * root view and the concrete class's simple name to ViewRecycledHelper.recycle.
 */
package com.live.honey.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.elmelin.hiui.dialog.fragment.BindingDialogFragment
import com.live.honey.util.glide.ViewRecycledHelper

abstract class ViewBindingFragment<V : ViewBinding>(
    bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> V
) : SystemUiDialogBase<V>(bindingBlock) {

    override fun onDestroyView() {
        super.onDestroyView()
        ViewRecycledHelper.recycle(mViewBinding.root, javaClass.simpleName)
    }
}
