/*
 * Shows a payment reminder dialog filled from a PayRemindData object: a title, a background image,
 * a main image, an optional subtitle tag, button text and a vertical list of text lines. The data
 * has to be handed in through setPayRemindData before setupViews runs, because the views are
 * filled only once, there. If no data was set, the views keep their layout defaults. A click on
 * the view with id btn_tv routes to the data's action, when there is one, and then closes the
 * dialog.
 */
package com.live.honey.module.wallet.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PayRemindDialogBinding
import com.live.honey.bean.im.alert.PayRemindData
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.SCLinearLayoutManager
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import decoration.SpaceItemDecoration
import router.ActionRouter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class PayRemindDialogFragment : ViewBindingFragment<PayRemindDialogBinding>(PayRemindDialogBinding::inflate), View.OnClickListener {

    /**
     * Stays null if setPayRemindData is never called, and setupViews then skips filling every
     * view.
     */
    private var payRemindData: PayRemindData? = null

    /**
     * Call this before the views are set up; later calls change the field but nothing rebinds the
     * views.
     */
    fun setPayRemindData(payRemindData: PayRemindData?) {
        this.payRemindData = payRemindData
    }

    override fun getDim(): Float {
        return 0.5f
    }

    /**
     * The width is fixed at 315dp and the height wraps the content.
     */
    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(AndroidUtils.dpToPx(315), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun layoutId(): Int {
        return R.layout.dialog_pay_remind_layout
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_tv -> {
                // Routing needs a living host activity and dismiss needs the fragment to be
                // attached, so the click does nothing otherwise.
                if (ActivityUtils.isActivityAlive(activity) && isAdded) {

                    if (!TextUtils.isEmpty(payRemindData?.action)) {
                        ActionRouter.route(activity, payRemindData?.action)
                    }

                    // This runs whether or not an action was routed, so a click with no action
                    // just closes the dialog.
                    dismiss()
                }
            }
        }
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)

        mViewBinding.btnText.setOnClickListener(this)

        mViewBinding.recyclerView.layoutManager = SCLinearLayoutManager(
            context,
            RecyclerView.VERTICAL
        )
        mViewBinding.recyclerView.addItemDecoration(SpaceItemDecoration(AndroidUtils.dpToPx(40), false))

        payRemindData?.apply {
            mViewBinding.titleText.text = title
            ImgLoadUtil.loadIntoViewNone(this@PayRemindDialogFragment, mViewBinding.bgImage, bgUrl)
            ImgLoadUtil.loadIntoViewNone(this@PayRemindDialogFragment, mViewBinding.image, photo)

            // TextUtils.isEmpty is true for both null and "", so either case hides the tag instead
            // of showing a blank one.
            if (!TextUtils.isEmpty(subTitle)) {
                mViewBinding.imageTagText.visibility = View.VISIBLE
                mViewBinding.imageTagText.text = subTitle
            } else {
                mViewBinding.imageTagText.visibility = View.GONE
            }

            mViewBinding.btnText.text = buttonText

            // The list is shown only when content has at least one entry; with null or no entries
            // the RecyclerView is hidden and gets no adapter.
            if (!CollectionUtils.isListEmpty(content)) {
                mViewBinding.recyclerView.visibility = View.VISIBLE
                mViewBinding.recyclerView.adapter = object :
                    BaseQuickAdapter<String, BaseViewHolder>(
                        R.layout.holder_pay_remind_dialog_text, content) {

                    // Each string in content becomes one row, with its text set on the row's
                    // text_view.
                    override fun convert(holder: BaseViewHolder, item: String?) {
                        holder.setText(R.id.text_view, item)
                    }
                }

            } else {
                mViewBinding.recyclerView.visibility = View.GONE
            }
        }
    }
}
