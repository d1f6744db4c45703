/*
 * Shows a bottom sheet of room management choices and forwards which one was tapped to an optional
 * OnManageClickListener. setupViews looks up three views and registers this sheet as their click
 * handler. onClick maps the tapped view to a listener callback and then closes the sheet.
 */
package com.live.honey.live.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.RoomCardMasterManageBinding
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R

class MasterRoomInfoBottomSheet : BottomDialogBase<RoomCardMasterManageBinding>({
    viewLayoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean ->
    RoomCardMasterManageBinding.inflate(viewLayoutInflater, viewGroup, b)
}), View.OnClickListener {
    private var mSettingView: View? = null
    private var mBackgroundView: View? = null
    private var mCancelView: View? = null

    interface OnManageClickListener {
        fun onFirstViewClick()
        fun onTwoViewClick()
    }

    var mListener: OnManageClickListener? = null
    override fun layoutId(): Int {
        return R.layout.dialog_room_card_master_manage_layout
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mSettingView = view.findViewById(R.id.ll_setting)
        mBackgroundView = view.findViewById(R.id.ll_background)
        mCancelView = view.findViewById(R.id.btn_cancel)
        // Only views found in the layout get the click handler; a missing id is skipped.
        if (null != mSettingView) mSettingView!!.setOnClickListener(this)
        if (null != mBackgroundView) mBackgroundView!!.setOnClickListener(this)
        if (null != mCancelView) mCancelView!!.setOnClickListener(this)
    }

    // ll_setting calls onFirstViewClick and ll_background calls onTwoViewClick. btn_cancel matches
    // no branch, so it only closes the sheet.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_setting -> {
                if (mListener != null) mListener!!.onFirstViewClick()
            }
            R.id.ll_background -> {
                if (mListener != null) mListener!!.onTwoViewClick()
            }
        }
        // Every handled click closes the sheet after any callback runs, including when mListener
        // is null.
        dismiss()
    }
}
