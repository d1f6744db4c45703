/*
 * A bottom sheet that lets the user pick a mic seat layout for a live room from a three-column
 * grid. The chosen layout is either handed to a caller-supplied listener or saved as a room mode
 * change through RoomModeRepository. newInstance stores the room mode in the arguments, and
 * loadData asks the activity-scoped view model for that mode's layouts. The observer in setupViews
 * fills the adapter and records the preselected item as the baseline. Item clicks set the pending
 * choice, and the save button compares it with the baseline before sending any request.
 */
package com.live.honey.live.settings

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.live.honey.bean.im.ImBaseTypeData
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.ModeDetail
import com.live.honey.live.bean.RoomModeData
import com.live.honey.live.bean.RoomSeatNumData
import com.live.honey.live.bean.RoomShowModeBean
import com.live.honey.live.component.SCREEN_HEIGHT
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.live.viewmodel.RoomSettingsViewModel
import com.live.honey.live.viewmodel.RoomViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.view.BottomDialogBase
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster

import router.ActionRouter
import eventbus.EventBusHelper as EventDispatcher
import decoration.GridSpacingItemDecoration
import ui.setDebouncedClickListener

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter

import app.ui.binding.RoomSeatNumSetDialogBinding

class RoomSeatNumSetDialog : BottomDialogBase<RoomSeatNumSetDialogBinding>(RoomSeatNumSetDialogBinding::inflate), BaseQuickAdapter.OnItemClickListener {

    /**
     * Scoped to the host activity, so the list that loadData requests is delivered through this
     * shared view model's LiveData.
     */
    private val mViewModel: RoomSettingsViewModel by activityViewModels { RoomViewModelFactory() }

    /**
     * newInstance sets it and keeps it in the arguments, so loadData passes the same mode to the
     * view model after the dialog is recreated.
     */
    private var mMode = 1

    /**
     * Baseline: the item flagged isSelect in the latest list from the view model, left unchanged
     * when no item is flagged.
     */
    private var mLastSeatNumData: RoomSeatNumData? = null

    /**
     * Pending choice, set only by taps on unlocked items; it stays null until the user taps one.
     */
    private var mNewSeatNumData: RoomSeatNumData? = null

    private val mRoomSetSeatNumAdapter by lazy {
        RoomSetMicNumAdapter()
    }

    override fun layoutId() = R.layout.dialog_room_seat_num_set_layout

    /**
     * Takes 80% of the screen, e.g. 2000 px gives 1600.
     */
    override fun getHeight() = (SCREEN_HEIGHT * 0.8).toInt()

    override fun getDim() = 0.5f

    /**
     * When set, the save button skips the server request entirely.
     */
    private var onSelectSeatLayoutListener: ((micLayoutType: Int?, micNum: Int?) -> Unit)? = null
    fun setOnSelectSeatLayoutListener(listener: (micLayoutType: Int?, micNum: Int?) -> Unit) {
        this.onSelectSeatLayoutListener = listener
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)

        mViewBinding.closeIv.setOnClickListener {
            dismiss()
        }

        mViewBinding.roomSeatNumRecyclerView.layoutManager = GridLayoutManager(context, 3)
        mViewBinding.roomSeatNumRecyclerView.addItemDecoration(GridSpacingItemDecoration(
                3, AndroidUtils.dpToPx(5), true))

        // Paired with setObject(null) in onDestroyView.
        mRoomSetSeatNumAdapter.setObject(this)
        mRoomSetSeatNumAdapter.onItemClickListener = this
        mViewBinding.roomSeatNumRecyclerView.adapter = mRoomSetSeatNumAdapter

        mViewModel.roomSeatNumData.observe(viewLifecycleOwner) { mList ->
            mRoomSetSeatNumAdapter.setNewData(mList)
            // A null list and a list with no flagged item both give -1, so the baseline and
            // highlight stay as they were.
            val selectPosition = mList?.indexOfFirst { it.isSelect } ?: -1
            if (selectPosition >= 0) {
                mLastSeatNumData = mList?.getOrNull(selectPosition)
                mRoomSetSeatNumAdapter.setCurrentSelectPosition(selectPosition)
                // Posting defers the scroll until the queued layout work for the new items has
                // run.
                mViewBinding.roomSeatNumRecyclerView.post {
                    mViewBinding.roomSeatNumRecyclerView.scrollToPosition(selectPosition)
                }
            }
        }

        mViewBinding.roomSeatLayoutSaveTv.setDebouncedClickListener {
            // With a listener set, the choice is handed back to the caller instead of being saved here
            onSelectSeatLayoutListener?.let {
                // If the user never tapped, the listener receives the current layout, or two nulls
                // when nothing was preselected.
                if (this.mNewSeatNumData == null) {
                    this.mNewSeatNumData = this.mLastSeatNumData
                }
                it.invoke(this.mNewSeatNumData?.micLayoutType,this.mNewSeatNumData?.micNum)
                dismiss()
                return@setDebouncedClickListener
            }


            val newValue = this.mNewSeatNumData
            val oldValue = this.mLastSeatNumData
            // Closes without a request when nothing was tapped, or when type and count match the
            // baseline, e.g. baseline type 1 with 8 seats and choice type 1 with 8 seats.
            if (newValue == null || (newValue.micLayoutType == oldValue?.micLayoutType
                            && newValue.micNum == oldValue?.micNum)
            ) {
                dismiss()
                return@setDebouncedClickListener
            }

            // The layout type cannot change while a PK is running in normal mode
            if (RoomModeRepository.isNormalRoomMode() && RoomModeRepository.isRoomPkRunning()) {
                // During a PK, changing only the seat count with the same layout type still goes
                // through.
                if (newValue.micLayoutType != oldValue?.micLayoutType) {
                    Toaster.show(R.string.text_room_mode_change_toast_one)
                    return@setDebouncedClickListener
                }
            }


            // Without a current room mode the tap does nothing and the dialog stays open.
            val mode = RoomModeRepository.roomMode ?: return@setDebouncedClickListener
            // Mode, type and gameId are copied from the current room mode, so only the layout
            // fields change.
            val params = RoomModeData().apply {
                modeDetail = ModeDetail().apply {
                    this.mode = mode.mode
                    this.type = mode.type
                    gameId = mode.detail?.gameId
                    micLayoutType = mNewSeatNumData?.micLayoutType
                    micNum = mNewSeatNumData?.micNum
                }
            }
            RoomModeRepository.changeRoomMode(params, object : ApiCallback<RoomShowModeBean>() {
                override fun onSuccess(resultCode: Int, result: RoomShowModeBean?) {
                    super.onSuccess(resultCode, result)
                    // Returns only when the dialog is neither showing nor added.
                    if (!isShowing && !isAdded) return
                    Toaster.show(AndroidUtils.getFormattedString(R.string.text_room_setting_mic_seat_save_success_toast, mNewSeatNumData?.title))
                    LiveReport.reportClickRoomSettingMicNumber(params.modeDetail?.micNum.toString(), params.modeDetail?.micLayoutType)
                    // Tells subscribers the layout changed, using an ImBaseTypeData event of type
                    // 9.
                    EventDispatcher.post(ImBaseTypeData(9))
                    dismiss()
                }
            })
        }

    }

    private fun setRoomMode(mode: Int) {
        this.mMode = mode
        // Replaces the whole arguments bundle; newInstance calls it before the dialog is shown.
        arguments = Bundle().apply { putInt(ROOM_MODE, mode) }
    }

    override fun loadData() {
        super.loadData()
        // mMode is the fallback when there are no arguments, and it defaults to 1.
        mViewModel.getRoomSeatLayoutSetData(arguments?.getInt(ROOM_MODE, mMode) ?: mMode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mRoomSetSeatNumAdapter.setObject(null)
        // The listener is not kept in arguments, so after this the save button falls back to the
        // repository path unless the caller sets it again.
        onSelectSeatLayoutListener = null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val mDatum = mRoomSetSeatNumAdapter.getItem(position)
        mDatum ?: return
        // A missing tip becomes an empty message, and a missing button text falls back to the
        // generic details string.
        val message = mDatum.popupTip ?: ""
        val gotoAction = mDatum.gotoAction
        val tipButton = mDatum.popupButtonTip ?: AndroidUtils.getString(R.string.text_details)
        if (!mDatum.isLock) {
            this.mNewSeatNumData = mDatum
            mRoomSetSeatNumAdapter.setSelectItem(position)
        } else {
            // Locked layouts show a prompt whose button opens the item's action
            MaterialDialogFactory.createConfirmCancelDialog(context)?.let {
                it.message(text = message)
                it.positiveButton(text = tipButton) { _ ->
                    if (!TextUtils.isEmpty(gotoAction)) {
                        ActionRouter.route(it.context, gotoAction!!)
                        dialogDismiss()
                    }
                }
                it.show()
            }
        }
    }

    private fun dialogDismiss() {
        // Routing can leave this dialog detached or hidden, so dismiss runs only while it is both
        // added and showing.
        if (isAdded && isShowing) dismiss()
    }

    companion object {
        private const val ROOM_MODE = "room_mode"

        fun newInstance(mode: Int): RoomSeatNumSetDialog {
            val dialog = RoomSeatNumSetDialog()
            dialog.setRoomMode(mode)
            return dialog
        }
    }
}
