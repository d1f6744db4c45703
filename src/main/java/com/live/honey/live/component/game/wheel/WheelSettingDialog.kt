/*
 * A dialog fragment that lets the host pick a gem price for the lucky wheel, then either start a
 * new wheel game or change the price of the running one. setData has to run before the view is set
 * up, because setupViews calls initView, which reads mType, wheelConfig and wheelData to fill the
 * price grid and choose the texts. PriceAdapter reports the chosen price through ISelectListener
 * into selectPrice. onClick then sends selectPrice with CreateWheelRequest or WheelSettingRequest.
 * Both requests handle errors the same way: code 20405 opens a recharge prompt, and other errors
 * go to the default ApiCallback handling.
 */
package com.live.honey.live.component.game.wheel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmelin.hiui.textview.TypeStrokeTextView
import com.live.honey.live.bean.LiveRoomExtBean
import com.live.honey.live.bean.WheelBean
import com.live.honey.live.bean.WheelDataBean
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.live.request.CreateWheelRequest
import com.live.honey.live.request.WheelSettingRequest
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.view.MaterialDialogFactory
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.ui.binding.RouletteSettingBinding as DialogRouletteSettingBinding
import decoration.GridSpacingItemDecoration
import payment.PaymentApi
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter
import thirdpart.com.chad.library.adapter.base.BaseViewHolder

class WheelSettingDialog : ViewBindingFragment<DialogRouletteSettingBinding>(DialogRouletteSettingBinding::inflate), View.OnClickListener {
    /**
     * Either TYPE_START or TYPE_SETTING. With any other value initView leaves the layout's own
     * texts, and the start button does nothing.
     */
    private var mType: Int = 0
    private var wheelData: WheelDataBean? = null
    private var wheelConfig: LiveRoomExtBean.WheelConfig? = null
    private var roomId: String? = null

    private var wheelSettingTitleTv: TypeStrokeTextView? = null
    private var wheelSettingDescTv: TextView? = null
    private var priceRecyclerview: RecyclerView? = null
    private var closeView: View? = null
    private var startGameView: TextView? = null
    private var questionView: View? = null
    /**
     * Written only by the adapter's listener. It stays 0 when gemConfig is null or empty, because
     * then no price grid is bound.
     */
    private var selectPrice: Int = 0
    private var wheelQuestionView: WheelQuestionView? = null

    /**
     * Built once for each fragment instance, so it lives longer than the view. That is why
     * onDestroyView resets it.
     */
    private val mPriceAdapter: PriceAdapter by lazy { PriceAdapter() }

    override fun getCancelable(): Boolean = false

    override fun getDim(): Float = 0.5F

    override fun getWidthAndHeight(): IntArray = intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun layoutId() = R.layout.dialog_roulette_setting

    private fun initView() {
        mViewBinding.apply {
            this@WheelSettingDialog.startGameView = startGameView
            wheelSettingTitleTv = wheelSettingTitleView
            priceRecyclerview = priceRecyclerView
            this@WheelSettingDialog.closeView = closeView
            this@WheelSettingDialog.questionView = questionView
            this@WheelSettingDialog.wheelQuestionView = wheelQuestionView
            wheelSettingDescTv = wheelSettingDescView
        }
        startGameView?.setOnClickListener(this)
        closeView?.setOnClickListener(this)
        questionView?.setOnClickListener(this)
        if (!wheelConfig?.gemConfig.isNullOrEmpty()) {
            priceRecyclerview?.layoutManager = GridLayoutManager(context, 3)
            priceRecyclerview?.addItemDecoration(GridSpacingItemDecoration(3, AndroidUtils.dpToPx(10), false))
            // Finds where the current price sits in gemConfig. A missing price gives -1, which
            // takeIf turns into null and the next line turns into 0. Example: gemConfig [10, 50,
            // 100] with price 50 gives 1, while price 30 selects the first item.
            val index = if (wheelData == null || wheelConfig == null || wheelConfig?.gemConfig == null) 0 else wheelConfig?.gemConfig?.indexOf(wheelData?.price)?.takeIf { it >= 0 }
            mPriceAdapter.setListener(index ?: 0, object : ISelectListener {
                override fun onSelect(price: Int) {
                    selectPrice = price
                }
            })
            priceRecyclerview?.adapter = mPriceAdapter
            // Binding the rows sets selectPrice even before any tap, because convert reports the
            // price of the row that is already selected.
            mPriceAdapter.setNewData(wheelConfig?.gemConfig)
        }
        if (mType == TYPE_START) {
            wheelSettingTitleTv?.text = AndroidUtils.getString(R.string.text_lucky_wheel)
            startGameView?.text = AndroidUtils.getString(R.string.text_start)
            wheelSettingDescTv?.text = AndroidUtils.getString(R.string.text_wheel_setting_start_desc)
        } else if (mType == TYPE_SETTING) {
            wheelSettingTitleTv?.text = AndroidUtils.getString(R.string.text_setting)
            startGameView?.text = AndroidUtils.getString(R.string.text_capitalize_save)
            wheelSettingDescTv?.text = AndroidUtils.getString(R.string.text_wheel_setting_desc)
        }
    }

    override fun onClick(v: View) {
        // Ignores clicks that arrive while the dialog is closing or the fragment is detached.
        if (!isShowing || !isAdded) return
        when (v.id) {
            R.id.question_view -> {
                wheelQuestionView?.setVisibility(View.VISIBLE)
            }

            R.id.close_view -> {
                // Only the close button sets the wheel state to -1. Successful requests dismiss
                // without touching it.
                RoomModeRepository.setWheelState(-1)
                dismiss()
            }

            R.id.start_game_view -> {
                if (mType == TYPE_START) {
                    createWheel()
                } else if (mType == TYPE_SETTING) {
                    // Setting mode needs the running wheel, both to compare prices and for its
                    // gameId in wheelSetting.
                    if (wheelData == null) return
                    // If the price has not changed, the dialog just closes without a request. A
                    // changed price first asks the user to confirm.
                    if (selectPrice == wheelData?.price) {
                        if (isShowing && isAdded) {
                            dismiss()
                        }
                    } else {
                        val dialog = MaterialDialogFactory.createPositiveDialogWithCallback(activity, R.string.text_continue) {
                            // The confirm callback can run after the fragment is detached, so the
                            // request is sent only while it is still added.
                            if (isAdded) {
                                wheelSetting()
                            }
                        }
                        dialog?.message(R.string.text_wheel_setting_confirm_tip)
                        dialog?.show()
                    }
                }
            }
        }
    }

    /**
     * Drops the old rows and the listener, which writes selectPrice, so the adapter holds neither
     * once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPriceAdapter.clear()
        mPriceAdapter.setListener(0, null)
    }

    /**
     * Only stores the values. It must be called before setupViews, since initView reads all four.
     */
    fun setData(mType: Int, roomId: String?, wheelData: WheelDataBean?, wheelConfig: LiveRoomExtBean.WheelConfig?) {
        this.wheelConfig = wheelConfig
        this.roomId = roomId
        this.mType = mType
        this.wheelData = wheelData
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        initView()
    }

    private fun createWheel() {
        val request = CreateWheelRequest(selectPrice, roomId)
        request.holdBy(this).execute(object : ApiCallback<WheelBean>() {
            override fun onError(code: Int, msg: String) {
                if (!isShowing || !isAdded) return
                // Not enough balance: offer to recharge
                if (code == 20405) {
                    showRechargeDialog(AndroidUtils.getString(R.string.text_prompt_content))
                } else {
                    super.onError(code, msg)
                }
            }

            override fun onSuccess(code: Int, bean: WheelBean) {
                super.onSuccess(code, bean)
                // Only creating a wheel calls changeRoomModeWheelRequest. A price change in
                // wheelSetting just dismisses.
                RoomModeRepository.changeRoomModeWheelRequest()
                if (isShowing && isAdded) {
                    dismiss()
                }
            }
        })
    }

    private fun wheelSetting() {
        // gameId comes from the running wheel, which onClick has already checked is not null.
        val request = WheelSettingRequest(selectPrice, roomId, wheelData?.gameId)
        request.holdBy(this).execute(object : ApiCallback<BaseApiBean>() {

            override fun onError(code: Int, msg: String) {
                if (!isShowing || !isAdded) return
                // Not enough balance: offer to recharge
                if (code == 20405) {
                    showRechargeDialog(AndroidUtils.getString(R.string.text_prompt_content))
                } else {
                    super.onError(code, msg)
                }
            }

            override fun onSuccess(code: Int, bean: BaseApiBean) {
                super.onSuccess(code, bean)
                if (isShowing && isAdded) {
                    dismiss()
                }
            }
        })
    }

    fun showRechargeDialog(msg: String?) {
        if (ActivityUtils.isActivityAlive(activity)) {
            // The first callback reports the cancel (status 1). The second opens the wallet, but
            // only while this fragment is still added.
            val dialog = MaterialDialogFactory.createDialogWithCallbacks(activity, {
                PaymentApi.sendReceipt(1)
            }, {
                if (!isAdded) return@createDialogWithCallbacks
                WalletActivity.start(activity)
            })
            dialog?.message(text = msg ?: "")
            dialog?.show()
        }
    }

    /**
     * A single-choice grid: mPosition is the adapter index of the one highlighted price.
     */
    inner class PriceAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.list_item_price) {
        private var mSelectListener: ISelectListener? = null
        private var mPosition = 0

        /**
         * Sets the starting selection and the listener. Passing 0 and null, as onDestroyView does,
         * clears the listener.
         */
        fun setListener(position: Int, selectListener: ISelectListener?) {
            mPosition = position
            mSelectListener = selectListener
        }

        override fun convert(holder: BaseViewHolder, item: Int) {
            val priceTv = holder.getView<TextView>(R.id.price_view)
            priceTv.text = item.toString()
            val priceBgView = holder.getView<View>(R.id.price_background_view)
            // Views are recycled, so every row is cleared first. Otherwise a reused view could
            // stay highlighted.
            priceBgView.isSelected = false
            priceTv.isSelected = false
            // The highlighted row reports its price every time it is bound, so selectPrice always
            // matches the highlighted row.
            if (mPosition == holder.bindingAdapterPosition) {
                priceBgView.isSelected = true
                priceTv.isSelected = true
                mSelectListener?.onSelect(item)
            }
            // A tap saves the new position and rebinds every row, so the old highlight clears.
            // Example: tapping the third price sets mPosition to 2 and reports that price.
            holder.itemView.setOnClickListener {
                mPosition = holder.bindingAdapterPosition
                notifyDataSetChanged()
                mSelectListener?.onSelect(item)
            }
        }
    }

    interface ISelectListener {
        fun onSelect(price: Int)
    }

    companion object {
        /**
         * Values for mType, passed to setData: TYPE_START makes the button create a wheel,
         * TYPE_SETTING makes it save a new price.
         */
        const val TYPE_START: Int = 1
        const val TYPE_SETTING: Int = 2
    }
}
