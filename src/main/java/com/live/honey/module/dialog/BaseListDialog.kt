/*
 * Shows a titled list of strings with one confirm button in a dialog-style fragment. Callers set
 * the listener and call setDialogData before the views are set up, because setupViews copies the
 * title and button text into the views only once and hands the items list to the adapter. Tapping
 * the button runs the callback and then dismisses. onDestroyView drops the callback and empties
 * the list.
 */
package com.live.honey.module.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.DialogBaseListBinding as DialogBaseListLayoutBinding
import com.live.honey.util.AndroidUtils
import com.live.honey.view.SCLinearLayoutManager
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import callback.ConfirmCallback
import decoration.SpaceItemDecoration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class BaseListDialog : ViewBindingFragment<DialogBaseListLayoutBinding>(DialogBaseListLayoutBinding::inflate) {

    private var title: String? = null
    private var buttonText: String? = null
    /**
     * Kept as one mutable list instance: setDialogData refills it in place, and setupViews passes
     * this same reference to the adapter.
     */
    private var items: MutableList<String> = mutableListOf()

    private var listener: ConfirmCallback? = null

    fun setListener(listener: ConfirmCallback?) {
        this.listener = listener
    }

    /**
     * Replaces the list contents rather than the reference, and a null items argument leaves the
     * list empty. The title and button text reach the views only if this runs before setupViews.
     */
    fun setDialogData(
        title: String,
        buttonText: String,
        items: List<String>?,
    ) {
        this.title = title
        this.buttonText = buttonText
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
    }

    override fun getDim(): Float {
        return 0.5f
    }

    override fun getWidthAndHeight(): IntArray {
        // The width is a fixed 315dp converted to pixels, and the height wraps the list.
        return intArrayOf(AndroidUtils.dpToPx(315), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun layoutId(): Int {
        return R.layout.dialog_base_list_layout;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the callback here means a listener set earlier does not outlive the view.
        listener = null
        items.clear()
    }

    override fun setupViews(mRootView: View, savedInstanceState: Bundle?) {
        super.setupViews(mRootView, savedInstanceState)

        mViewBinding.recyclerView.layoutManager = SCLinearLayoutManager(context, LinearLayoutManager.VERTICAL)
        mViewBinding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                AndroidUtils.dpToPx(10),
                false
            )
        )
        mViewBinding.recyclerView.adapter =
            object :
                BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_base_list_dialog_textview, items) {
                override fun convert(baseViewHolder: BaseViewHolder, item: String?) {
                    baseViewHolder.setText(R.id.desc_tv, item)
                }
            }

        // The guard skips the callback when the dialog is no longer showing or attached. The
        // callback runs before dismiss.
        mViewBinding.okTv.setOnClickListener { v ->

            if (isShowing && isAdded) {

                listener?.onConfirm()
                dismiss()
            }
        }
        mViewBinding.titleTv.text = title
        mViewBinding.okTv.text = buttonText


    }


}
