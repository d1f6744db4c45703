package com.live.honey.live.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.binding.ActivityRoomSettingBinding
import com.live.honey.base.ktx.KtxToolbarActivity
import com.live.honey.bean.im.ImBaseTypeData
import com.live.honey.live.bean.LiveRoomSettingInfo
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.live.viewmodel.RoomSettingsViewModel
import com.live.honey.live.viewmodel.RoomViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.RoomImageLoader
import com.live.honeylite.R
import eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Room settings page: title, announcement and cover (edited in RoomTitleSettingActivity), the room
 * mode (RoomModeChangeDialog) and the seat number (RoomSeatNumSetDialog). It reloads the settings
 * when the title page reports a save (ImBaseTypeData type 9).
 *
 * The member mic/chat rows and the two switches of the layout have no setting in
 * LiveRoomSettingInfo yet; they are shown as laid out and do nothing.
 */
class RoomSettingActivity : KtxToolbarActivity<ActivityRoomSettingBinding>() {

    companion object {
        /** Type of the ImBaseTypeData RoomTitleSettingActivity posts after a save. */
        private const val TYPE_ROOM_SETTING_SAVED = 9

        @JvmStatic
        fun start(context: Context?) {
            context?.startActivity(Intent(context, RoomSettingActivity::class.java))
        }
    }

    private val mRoomSettingViewModel by viewModels<RoomSettingsViewModel>(
        factoryProducer = { RoomViewModelFactory() }
    )

    override fun getViewBinding(): ActivityRoomSettingBinding =
        ActivityRoomSettingBinding.inflate(layoutInflater)

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        EventBusHelper.register(this)
        setToolbarTitle(AndroidUtils.getString2(R.string.text_room_settings_title_and_desc_title))

        mBinding.titleBox.setOnClickListener { RoomTitleSettingActivity.start(this) }
        mBinding.roomModeChangeView.setOnClickListener {
            RoomModeChangeDialog.newInstance().show(this)
        }
        mBinding.roomMicNumChangeView.setOnClickListener {
            RoomSeatNumSetDialog.newInstance(RoomModeRepository.getCurrentRoomMode()).show(this)
        }

        mRoomSettingViewModel.roomSettingInfo.observe(this) { bindSettingInfo(it) }
        mRoomSettingViewModel.getRoomSettingsInfo(this)
    }

    override fun onResume() {
        super.onResume()
        // The mode can change in the dialogs or elsewhere in the room; the repository holds it.
        bindRoomMode()
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    private fun bindSettingInfo(info: LiveRoomSettingInfo?) {
        val roomInfo = info?.roomInfo
        mBinding.roomTitleTv.text = roomInfo?.title.orEmpty()
        mBinding.roomDescTv.text = roomInfo?.announce.orEmpty()
        RoomImageLoader.cover(this, mBinding.roomCoverIv, roomInfo?.cover, AndroidUtils.dpToPx(8))
    }

    private fun bindRoomMode() {
        val mode = RoomModeRepository.roomMode
        mBinding.modeDescTv.text = mode?.detail?.title.orEmpty()
        // Seat numbers are set per mode; the entry only shows while a mode is known.
        mBinding.roomMicNumChangeView.visibility = if (mode != null) View.VISIBLE else View.GONE
    }

    /**
     * ImBaseTypeData reaches every subscriber of the type; only the save notice of the title page
     * is handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRechargeVipRedDot(data: ImBaseTypeData?) {
        if (data?.type == TYPE_ROOM_SETTING_SAVED) {
            mRoomSettingViewModel.getRoomSettingsInfo(this)
        }
    }
}
