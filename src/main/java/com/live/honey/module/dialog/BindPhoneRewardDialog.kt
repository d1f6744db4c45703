/*
 * Shows a non-cancelable reward dialog for binding a phone. setupViews wires the buttons and calls
 * initData, which fetches the reward data on an IO coroutine and then either fills the views
 * through showReward on the main thread or closes the dialog. showReward stores actKey, which the
 * claim button later passes to receiveReward together with sourceFlag, so setSourceFlag only takes
 * effect if called before that click. Task rows come from RewardAdapter, whose state button
 * reaches onRewardItemChild, and the adapter holds this fragment as its object until onDestroyView
 * clears it.
 */
package com.live.honey.module.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.log.LoganLogger
import app.request2.ReceiveActivityRewardRequest
import com.live.honey.base.request.ApiResult
import com.live.honey.bean.RoomActivityCenter
import com.live.honey.bean.event.ActivityCenterReceiveEvent
import com.live.honey.bean.phone.PhoneBindRewardData
import com.live.honey.bean.phone.TaskData
import app.ui.binding.BindPhoneRewardBinding as DialogBindPhoneRewardLayoutBinding
import com.live.honey.live.component.chat.PbChatSpanUtil
import com.live.honey.module.phone.PhoneApi
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.CenteredImageSpan
import com.live.honey.view.SCLinearLayoutManager
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import drawable.DrawableUtils
import eventbus.EventBusHelper as EventBusUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import relation.track.RelationEventReporter
import router.ActionRouter
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class BindPhoneRewardDialog : ViewBindingFragment<DialogBindPhoneRewardLayoutBinding>(
    DialogBindPhoneRewardLayoutBinding::inflate
), View.OnClickListener {

    private val phoneModel: PhoneApi by lazy { PhoneApi() }
    private val adapter by lazy { RewardAdapter() }
    /**
     * Set only by showReward; while null, receiveReward returns without sending anything.
     */
    private var actKey: String? = null
    /**
     * Sent as the second argument of the claim request; stays "0" unless setSourceFlag gives
     * another value.
     */
    private var sourceFlag: String = DEFAULT_SOURCE_FLAG

    override fun getCancelable() = false

    override fun getDim(): Float {
        return 0.5f
    }

    override fun layoutId(): Int {
        return R.layout.dialog_bind_phone_reward_layout
    }

    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(AndroidUtils.dpToPx(315), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Clears the adapter's listener, its reference to this fragment and the RecyclerView's adapter
     * before the base teardown, so the lazily kept adapter holds neither the old view nor this
     * fragment.
     */
    override fun onDestroyView() {
        adapter.setOnItemChildClickListener(null)
        adapter.setObject(null)
        mViewBinding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun setupViews(view: View, bundle: Bundle?) {
        super.setupViews(view, bundle)
        mViewBinding.btnText.setOnClickListener(this)
        mViewBinding.closeIcon.setOnClickListener(this)
        initData()
    }

    override fun onClick(view: View?) {
        // The claim click reports its tracking event and closes the dialog at once, without
        // waiting for the request result.
        when (view?.id) {
            R.id.btn_tv -> {
                // 领取
                receiveReward(actKey)
                RelationEventReporter.send("click_popup_phone_receiveaward")
                dismissDialog()
            }
            R.id.close_iv -> {
                dismissDialog()
            }
        }
    }

    private fun initData() {
        // The call runs on Dispatchers.IO and every view update moves back to Main; a success
        // without a third part and any failure both close the dialog instead of leaving it blank.
        lifecycleScope.launch(Dispatchers.IO) {
            val rep = phoneModel.getPhoneBindReward(this@BindPhoneRewardDialog)
            when (rep) {
                is ApiResult.Success -> {
                    withContext(Dispatchers.Main) {
                        rep.data.third?.let {
                            showReward(it)
                        } ?: run {
                            dismissDialog()
                        }
                    }

                }
                is ApiResult.Failure -> {
                    withContext(Dispatchers.Main) {
                        dismissDialog()
                    }
                }
            }
        }
    }

    /**
     * 领取
     */
    private fun receiveReward(actKey: String?) {
        // An empty or null key means there is nothing to claim, so only a debug log is written.
        if (TextUtils.isEmpty(actKey)) {
            LoganLogger.debug("ReceiveRewardRequest", "actKey is null")
            return
        }
        val request = ReceiveActivityRewardRequest(actKey, sourceFlag)
        request.holdBy(this).execute(object : ApiCallback<RoomActivityCenter>() {
            override fun onSuccess(code: Int, centerInfo: RoomActivityCenter?) {
                super.onSuccess(code, centerInfo)
                // A success with no body posts no event and shows no toast; otherwise listeners
                // are notified through EventBus, a toast is shown and the dialog closed if still
                // present.
                if (centerInfo == null) return
                EventBusUtil.post(ActivityCenterReceiveEvent())
                Toaster.show(AndroidUtils.getString2(R.string.text_receive_success))
                dismissDialog()
            }

            override fun onError(status: Int, msg: String?) {
                super.onError(status, msg)
            }
        })
    }

    /**
     * 设置
     */
    fun setSourceFlag(sourceFlag: String?) {
        this.sourceFlag = sourceFlag ?: DEFAULT_SOURCE_FLAG
    }

    /**
     * 显示
     */
    private fun showReward(data: PhoneBindRewardData) {
        // Without a context the views stay untouched; the popup report sends "1" when the reward
        // can be claimed and "0" otherwise.
        if (context == null) return
        RelationEventReporter.reportPopupPhone(if (data.canClaim) "1" else "0")
        actKey = data.actKey
        mViewBinding.recyclerView.layoutManager = SCLinearLayoutManager(context, RecyclerView.VERTICAL)
        adapter.setObject(this)
        mViewBinding.recyclerView.adapter = adapter
        adapter.setNewData(data.lists)
        adapter.setOnItemChildClickListener { adapter, view, position -> onRewardItemChild(adapter, view, position) }
        mViewBinding.titleText.text = data.title
        // The subtitle is the first text, a coin icon, then the second text formatted with
        // rewardCoins. The icon span covers only the first of two appended marker characters: if
        // the first text has 10 characters, the span covers index 10 and index 11 holds the second
        // marker.
        val btnStringBuilder = SpannableStringBuilder(AndroidUtils.getString2(R.string.text_phone_bind_reward_dest_one))
        context?.let {context->
            val markStart = btnStringBuilder.length
            val drawable = DrawableUtils.getDrawable(context, R.drawable.icon_12_pt_wallet_coin)?.apply {
                setBounds(0, 0, AndroidUtils.dpToPx(16), AndroidUtils.dpToPx(16))
                PbChatSpanUtil.adaptDensity(this)
            }
            btnStringBuilder.append("\u200F")
            btnStringBuilder.setSpan(CenteredImageSpan(drawable), markStart, markStart + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            btnStringBuilder.append("\u200F")
        }
        btnStringBuilder.append(AndroidUtils.getFormattedString(R.string.text_phone_bind_reward_dest_two, data.rewardCoins))
        mViewBinding.subtitleText.text = btnStringBuilder
        ImgLoadUtil.loadIntoViewNone(this, mViewBinding.imageIcon, data.icon)
        // The claim button shows only when claiming is allowed and the label is non-empty;
        // otherwise it is removed from layout with GONE.
        if (data.canClaim && !TextUtils.isEmpty(data.buttonText)) {
            mViewBinding.btnText.visibility = View.VISIBLE
            mViewBinding.btnText.text = data.buttonText
        } else {
            mViewBinding.btnText.visibility = View.GONE
        }
    }

    /**
     * 关闭弹窗
     */
    private fun dismissDialog() {
        // Dismisses if the fragment is either showing or still added; if it is neither, the call
        // does nothing.
        if (isShowing || isAdded) {
            dismiss()
        }
    }

    /**
     * RecyclerView 子项点击
     */
    private fun onRewardItemChild(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // Only the state button is handled. An item with an empty action does nothing, matching
        // the grey style convert gives it; otherwise the item is routed, its src (empty string
        // when null) is reported and the dialog closes.
        when (view.id) {
            R.id.state_tv -> {
                val taskData = this.adapter.getItem(position)
                if (!TextUtils.isEmpty(taskData?.action)) {
                    ActionRouter.route(context, taskData?.action)
                    // 点击事件上报
                    RelationEventReporter.send(taskData?.src ?: "")
                    dismissDialog()
                }
            }
        }
    }


    private inner class RewardAdapter : BaseQuickAdapter<TaskData?, BaseViewHolder>(
        R.layout.holder_phone_bind_reward_view, null) {
        override fun convert(holder: BaseViewHolder, item: TaskData?) {
            // The last row hides its divider: with three items, position 2 equals data.size - 1
            // and gets GONE, while 0 and 1 show it. Both branches set visibility because holders
            // are recycled.
            if (holder.bindingAdapterPosition == data.size - 1) {
                holder.getView<View>(R.id.divider_view).visibility = View.GONE
            } else {
                holder.getView<View>(R.id.divider_view).visibility = View.VISIBLE
            }
            holder.addOnClickListener(R.id.state_tv)
            item?.let {
                ImgLoadUtil.loadIntoViewNone(mObject, holder.getView<ImageView>(R.id.image_iv), item.image)
                holder.setText(R.id.title_tv, item.title)
                val descView = holder.getView<TextView>(R.id.desc_tv)
                // Appends descState after desc and colors only that part; a 5-character desc with
                // a 3-character descState gets a span from 5 to 8. A null color falls back to the
                // fixed hex value.
                val stringBuilder = SpannableStringBuilder(item.desc)
                val mark = stringBuilder.length
                stringBuilder.append(item.descState)
                stringBuilder.setSpan(ForegroundColorSpan(Color.parseColor(item.descStateColor
                    ?: "#fe3666")), mark, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                descView.text = stringBuilder
                val stateView = holder.getView<TextView>(R.id.state_tv)
                stateView.text = item.buttonText
                // Rows with an action get white text on the selected background; rows without get
                // grey text on a transparent one.
                if (!TextUtils.isEmpty(item.action)) {
                    stateView.setTextColor(AndroidUtils.getColor2(R.color.white))
                    stateView.background = DrawableUtils.getDrawable(
                        mContext,
                        R.drawable.bg_next_btn_selected
                    )
                } else {
                    stateView.setTextColor(AndroidUtils.getColor2(R.color.color_d0d1d3))
                    stateView.background = DrawableUtils.getDrawable(
                        mContext,
                        R.drawable.transparent
                    )
                }
            }
        }
    }

    companion object {

        private const val DEFAULT_SOURCE_FLAG = "0"
    }
}
