/*
 * Shows a bottom sheet dialog that lists room display modes in a four-column grid and asks the
 * repository to switch to the tapped mode. The list comes from the activity-scoped
 * RoomSettingsViewModel: loadData requests it and setupViews observes it into the adapter. A
 * successful switch passes the returned mode and the tapped mode's type to the caller's listener,
 * reports the switch, and closes the dialog. onDestroyView clears the adapter's reference to the
 * dialog and the listener.
 */
package com.live.honey.live.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.RoomModeChangeBinding as DialogRoomModeChangeLayoutBinding
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.bean.RoomShowModeBean
import com.live.honey.live.component.SCREEN_HEIGHT
import com.live.honey.live.component.headerbar.dialog.TopMoreRoomModeAdapter
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.live.viewmodel.RoomSettingsViewModel
import com.live.honey.live.viewmodel.RoomViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import decoration.GridSpacingItemDecoration
import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

class RoomModeChangeDialog : BottomDialogBase<DialogRoomModeChangeLayoutBinding>(DialogRoomModeChangeLayoutBinding::inflate), BaseQuickAdapter.OnItemClickListener {
    companion object {
        fun newInstance() = RoomModeChangeDialog()
    }

    /**
     * Scoped to the activity, so the loaded list is shared with the activity's other fragments and
     * outlives this dialog.
     */
    private val mViewModel: RoomSettingsViewModel by activityViewModels { RoomViewModelFactory() }
    private val mRoomModeAdapter: TopMoreRoomModeAdapter by lazy { TopMoreRoomModeAdapter() }
    /**
     * Receives the mode from the response and the type captured at click time; either may be null.
     */
    private var onChangeModeSuccessListener: ((RoomShowMode?, Int?) -> Unit)? = null

    override fun layoutId(): Int {
        return R.layout.dialog_room_mode_change_layout
    }

    override fun getDim(): Float {
        return 0.5f
    }

    override fun getHeight(): Int {
        // Takes 80 percent of SCREEN_HEIGHT, for example 2000 px gives 1600 px.
        return (SCREEN_HEIGHT * 0.8).toInt()
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.closeIv.setOnClickListener {
            dismiss()
        }
        mViewBinding.roomModeRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
        // The span count given to the decoration matches the layout manager's 4 columns, with 5 dp
        // converted to pixels.
        mViewBinding.roomModeRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                4, AndroidUtils.dpToPx(5), true
            )
        )
        // The dialog reference given here is released in onDestroyView.
        mRoomModeAdapter.setObject(this)
        mRoomModeAdapter.setType(1)
        mRoomModeAdapter.setOnItemClickListener(this)
        mViewBinding.roomModeRecyclerView.setAdapter(mRoomModeAdapter)
        // Bound to the view lifecycle, so list updates stop once the view is destroyed, and each
        // emission replaces the adapter's data.
        mViewModel.roomModeList.observe(viewLifecycleOwner, mRoomModeAdapter::setNewData)
    }

    /**
     * The listener is cleared in onDestroyView, so it must be set again for a new view of the same
     * instance.
     */
    fun setOnChangeModeSuccessListener(listener: (RoomShowMode?, Int?) -> Unit) {
        onChangeModeSuccessListener = listener
    }

    override fun loadData() {
        super.loadData()
        mViewModel.loadRoomModeList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mRoomModeAdapter.setObject(null)
        onChangeModeSuccessListener = null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = mRoomModeAdapter.getItem(position)
        // Taps on positions without an item are ignored.
        if (data == null) {
            return
        }
        // Read before the request, so the listener gets the tapped mode's type even when the
        // response bean is null.
        val type = data.getModeDetail()?.getType()
        // Only onSuccess is overridden here, so the listener, the switch report and dismiss all
        // run only on success.
        RoomModeRepository.checkChangeRoomMode(data, object : ApiCallback<RoomShowModeBean>() {
            override fun onSuccess(code: Int, bean: RoomShowModeBean?) {
                super.onSuccess(code, bean)
                onChangeModeSuccessListener?.invoke(bean?.getRoomShowMode(), type)
                LiveReport.reportRoomModeSwitch(
                    bean?.getRoomShowMode()?.getRoomModeSrc(),
                    "settings",
                    data.getModeDetail()?.getMicNum(),
                    data.getModeDetail()?.getMicLayoutType()
                )
                // The response can arrive after the dialog closed; dismiss is skipped unless it is
                // both showing and added.
                if (!isShowing || !isAdded) {
                    return
                }
                dismiss()
            }

        })
        // Records the click right after checkChangeRoomMode returns, whatever the request's
        // outcome.
        LiveReport.clickRoomModeSwitch(data.getModeDetail()?.getRoomModeSrc(), "settings")
    }
}
