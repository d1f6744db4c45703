/*
 * Shows a dialog where the room owner enters a four-character password to lock a live room, with
 * the room cover shown above the input. The companion's start method puts the room id and cover
 * into the fragment arguments, and onCreate reads them back into the two fields before the views
 * are set up. Tapping done sends a LockRoomRequest. On success the dialog posts a room-lock
 * message for that room on the event bus and reports the event. Either result closes the dialog,
 * while a password of the wrong length keeps it open with a hint toast.
 */
package com.live.honey.live.component.lock

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding.MasterLockDialogBinding as DialogMasterLockBinding
import com.live.honey.live.LiveReport
import com.live.honey.live.proto.Live
import com.live.honey.live.proto.PbRoomLock
import com.live.honey.live.proto.PbRoomMessage
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.RoomImageLoader
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import app.coroutines.CoroutineErrorHandler
import eventbus.EventBusHelper as EventBus
import keyboard.KeyboardHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MasterLockDialog : ViewBindingFragment<DialogMasterLockBinding>(DialogMasterLockBinding::inflate), View.OnClickListener {
    /**
     * Both fields are filled only from the arguments in onCreate and stay null if start was given
     * null values.
     */
    private var mRoomId: String? = null
    private var mCover: String? = null

    private fun dismissDialog() {
        // Network callbacks can arrive after the host activity has finished or the fragment was
        // removed, so this guard makes dismissal a no-op in those cases.
        if (ActivityUtils.isActivityAlive(activity) && isAdded) {
            dismiss()
        }
    }

    override fun getCancelable(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.dialog_master_lock
    }

    override fun loadData() {
        super.loadData()
        // With no cover URL, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(mCover)) {
            RoomImageLoader.cover(this, mViewBinding.roomCover, mCover, AndroidUtils.dpToPx(12))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> dismissDialog()
            R.id.tv_done -> {
                // The trim removes leading and trailing spaces and control characters, so " 1234 "
                // becomes "1234" and passes, while "12 34" stays five characters and is rejected.
                val text: String = mViewBinding.editText.getText().toString().trim { it <= ' ' }
                // The lock password must be exactly four characters
                if (!TextUtils.isEmpty(text) && text.length == 4) {
                    LockRoomRequest(text).execute(object : ApiCallback<BaseApiBean?>() {
                        override fun onError(code: Int, msg: String) {
                            super.onError(code, msg)
                            // A failed request still closes the dialog, so the user has to reopen
                            // it to try again.
                            dismissDialog()
                        }

                        override fun onSuccess(code: Int, baseApiBean: BaseApiBean?) {
                            Toaster.show(R.string.lock_success)
                            val pbRoomMessage: PbRoomMessage<Live.roomLockMessage> = PbRoomLock(Live.roomLockMessage.newBuilder()
                                    .setIsLock(true)
                                    .build())
                            // Tags the message with this room so listeners can match it to their
                            // room; it is null if no room id was passed.
                            pbRoomMessage.setRoomId(mRoomId)
                            EventBus.post(pbRoomMessage)
                            LiveReport.send("lockroom_success")
                            dismissDialog()
                        }
                    })
                } else {
                    Toaster.show(R.string.lock_inform)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getArguments()?.let {
            mRoomId = it.getString(KEY_ROOM_ID)
            mCover = it.getString(KEY_ROOM_COVER)
        }
    }

    override fun setupViews(view: View, bundle: Bundle?) {
        super.setupViews(view, bundle)
        mViewBinding.tvCancel.setOnClickListener(this)
        mViewBinding.tvDone.setOnClickListener(this)
        // Show the soft keyboard on the input once the dialog has had time to appear
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            delay(500L)
            // Checked after the delay because the dialog may have been dismissed within those 500
            // ms.
            if (isAdded && isShowing) {
                KeyboardHelper.showSoftInput(mViewBinding.editText)
            }
        }
    }

    companion object {
        const val KEY_ROOM_ID = "key_room_id"
        const val KEY_ROOM_COVER = "key_room_cover"

        @JvmStatic
        fun start(activity: FragmentActivity?, roomId: String?, cover: String?) {
            if (activity != null) {
                val dialog: MasterLockDialog = MasterLockDialog()
                val bundle: Bundle = Bundle()
                bundle.putString(KEY_ROOM_ID, roomId)
                bundle.putString(KEY_ROOM_COVER, cover)
                dialog.setArguments(bundle)
                dialog.show(activity.supportFragmentManager, MasterLockDialog::class.java.getName())
            }
        }
    }
}
