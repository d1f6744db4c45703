/*
 * Shows a 315 dp wide, non-cancelable dialog with a title, a vertical list of text lines and an
 * optional confirm button for creating a group. bindData must run before setupViews, because
 * setupViews reads the title and button only once. texts is the same list the adapter holds, so
 * bindData refills it in place. Both the confirm and close buttons go through onClick, which
 * reports, dismisses and then drops the listener.
 */
package com.live.honey.module.group.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CreateGroupDialogBinding
import callback.ConfirmCallback
import com.live.honey.bean.group.CheckCreateGroupData
import com.live.honey.module.group.GroupReporter
import com.live.honey.util.AndroidUtils
import com.live.honey.view.SCLinearLayoutManager
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import decoration.SpaceItemDecoration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class CreateGroupDialog : ViewBindingFragment<CreateGroupDialogBinding>(
    CreateGroupDialogBinding::inflate
), View.OnClickListener {

    private var title: String? = null
    private var groupData: CheckCreateGroupData? = null

    var listener: ConfirmCallback? = null
    /**
     * Shared with the adapter built in setupViews, so it is only mutated, never reassigned.
     */
    val texts = mutableListOf<String>()

    override fun getCancelable(): Boolean {
        return false
    }

    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(AndroidUtils.dpToPx(315), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDim(): Float {
        return 0.5f
    }

    fun bindData(title: String, groupData: CheckCreateGroupData?) {
        this.title = title
        this.groupData = groupData
        // Clearing first stops repeated calls from piling up lines; a null groupData or null texts
        // leaves the list empty.
        texts.clear()
        this.groupData?.texts?.let { texts.addAll(it) }
    }

    override fun layoutId(): Int {
        return R.layout.dialog_create_group_layout
    }

    override fun onClick(v: View?) {
        // A click that arrives after the dialog is hidden or detached does nothing.
        if (!isShowing || !isAdded) return
        if (v?.id == R.id.confirmTv) {
            listener?.onConfirm()
        }
        // This report fires for either button, confirm or close, whenever status is 0.
        if (groupData?.status == 0) {
            GroupReporter.send("click_groupchat_Initiatecreation")
        }
        dismiss()
        // Dropping the listener after dismissing keeps the caller's callback from being reached
        // again.
        listener = null
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        val layoutManager = SCLinearLayoutManager(context, RecyclerView.VERTICAL)
        mViewBinding.recyclerView.layoutManager = layoutManager
        mViewBinding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                AndroidUtils.dpToPx(10),
                false
            )
        )
        mViewBinding.recyclerView.adapter = object :
            BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.layout_base_list_dialog_textview,
                texts
            ) {
            override fun convert(holder: BaseViewHolder, item: String?) {
                holder.setText(R.id.desc_tv, item)
            }
        }
        mViewBinding.confirmTv.setOnClickListener(this)
        mViewBinding.closeIv.setOnClickListener(this)
        mViewBinding.titleTv.text = title
        val button = groupData?.button
        // Both groupData and its button must be present for confirm to show; otherwise it is
        // removed from the layout.
        if (groupData != null && button != null) {
            mViewBinding.confirmTv.visibility = View.VISIBLE
            mViewBinding.confirmTv.text = button.text
        } else {
            mViewBinding.confirmTv.visibility = View.GONE
        }
        // A missing groupData is reported as status 0.
        GroupReporter.reportPopupShown(groupData?.status ?: 0)
    }
}
