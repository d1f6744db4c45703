/*
 * Bottom sheet of actions on a user card. setupViews registers this dialog as the click listener
 * of its buttons, and onClick passes the clicked id to mListener and then closes the sheet. The
 * room-ban row depends on mUserCardOperation, which setData stores and setupViews reads only once,
 * so setData must run before the view is set up for that row to appear.
 */
package com.live.honey.live.component.usercard

import android.os.Bundle
import android.view.View
import app.ui.binding.UserCardOperateBinding
import com.live.honey.live.bean.UserCardOperation
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R

class UserCardOperateDialog: BottomDialogBase<UserCardOperateBinding>(UserCardOperateBinding::inflate), View.OnClickListener {
    /**
     * When this is null the ban row is hidden; when it is set, its kickOut title and icon fill
     * that row.
     */
    private var mUserCardOperation: UserCardOperation? = null
    var mListener: OnUserCardOperateClickListener? = null
    override fun layoutId(): Int {
        return R.layout.dialog_operate_user_card_layout
    }

    /**
     * Dims the screen behind the sheet to half strength.
     */
    override fun getDim(): Float {
        return 0.5F
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_report -> {
               mListener?.onReportClick()
            }
            R.id.btn_add_black -> {
                mListener?.onAddBlackClick()
            }
            R.id.btn_ban_join_room_view -> {
                mListener?.onBanJoinRoomClick()
            }
        }
        // Runs after every click, including cancel and ids that match no branch, so one tap always
        // closes the dialog; a null mListener only skips the callback.
        dismiss()
    }

    fun setData(userCardOperation: UserCardOperation?) {
        mUserCardOperation = userCardOperation

    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.reportButton.setOnClickListener(this)
        mViewBinding.addBlackButton.setOnClickListener(this)
        if (mUserCardOperation != null) {
            mViewBinding.banJoinRoomView.visibility = View.VISIBLE
            mViewBinding.banJoinRoomText.text = mUserCardOperation?.kickOut?.title
            // kickOut may be null, in which case the title and icon are passed on as null.
            ImgLoadUtil.loadIntoViewNone(this@UserCardOperateDialog,
                mViewBinding.banJoinRoomIcon, mUserCardOperation?.kickOut?.icon)
            mViewBinding.banJoinRoomView.setOnClickListener(this)
        } else {
            mViewBinding.banJoinRoomView.visibility = View.GONE
        }
        mViewBinding.cancelButton.setOnClickListener(this)
    }

    companion object {
        fun newInstance(): UserCardOperateDialog {
            return UserCardOperateDialog()
        }
    }

}
