/*
 * Shows a full-screen top dialog for a live room with three parts: a grid of menu entries, an
 * optional grid of room modes and a row of share buttons. setData stores the room data and
 * listener, and setupViews builds both grids once from that stored data, so setData needs to run
 * first. Menu taps go to the MoreMenuListener or to ActionRouter, and then the dialog closes
 * itself. Tapping a room mode asks RoomModeRepository to switch modes and closes the dialog on
 * success. onDestroyView detaches both adapters and drops the listener.
 */
package com.live.honey.live.component.headerbar.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import account.AccountManager2
import app.base2.SystemUiConfiguration
import app.ui.binding.TopMoreDialogBinding
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.BottomMoreBean
import com.live.honey.live.bean.LiveRoomExtBean
import com.live.honey.live.bean.RoomModeData
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.bean.RoomShowModeBean
import com.live.honey.live.component.headerbar.MoreMenuListener
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.live.manager.AdminManager
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.TopDialogBase
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.util.utilcode.util.AppUtils
import router.ActionRouter
import java.lang.ref.WeakReference
import decoration.GridSpacingItemDecoration

class TopMoreDialog : TopDialogBase<TopMoreDialogBinding>(TopMoreDialogBinding::inflate), View.OnClickListener {

    /**
     * Held weakly, and every use goes through get(). If the listener has been collected, a tap
     * only dismisses the dialog.
     */
    private var mListener: WeakReference<MoreMenuListener>? = null
    private var mRoomProfileBean: RoomProfileFullBean? = null
    private var mRoomExtBean: LiveRoomExtBean? = null
    private var isMaster = false

    /**
     * Both adapters are created on first use in setupViews and live as long as the dialog
     * instance.
     */
    private val mBaseAdapter: TopMoreAdapter by lazy { TopMoreAdapter() }
    private val mRoomModeAdapter: TopMoreRoomModeAdapter by lazy { TopMoreRoomModeAdapter() }

    /**
     * A single decoration instance is shared by both grids. Its column count of 4 has to match the
     * span of the GridLayoutManagers set in setupViews, and its spacing is 5dp.
     */
    private val mGridSpacingItemDecoration by lazy {
        GridSpacingItemDecoration(
            4,
            AndroidUtils.dpToPx(5),
            true
        )
    }

    companion object {
        fun newInstance() = TopMoreDialog()

        /**
         * These values go into BottomMoreBean.type for built-in entries. Configured entries carry
         * type 0, which matches none of them, so the click handler routes their action instead.
         */
        private const val TYPE_VOICE = 1
        private const val TYPE_SETTING = 2
        private const val TYPE_LOCK = 3
        private const val TYPE_BACKGROUND = 4
        private const val TYPE_REPORT = 5
        private const val TYPE_SHARE = 6
        private const val TYPE_MINIMIZE = 7
        private const val TYPE_BLOCKED = 8
        private const val TYPE_EXIT = 9
    }

    override fun layoutId(): Int {
        return R.layout.dialog_top_more
    }


    /**
     * Builds the menu in a fixed order. Configured settingList entries come first, then the
     * owner-only setting, lock and background entries, then blocked for an owner or admin or
     * report for anyone else, and finally minimize and exit. For example, an admin who is not the
     * owner, with two configured entries, gets five cells: the two entries, blocked, minimize and
     * exit.
     */
    private fun initBaseData() {
        val list: MutableList<BottomMoreBean> = ArrayList()
        //设置配置项显示
        mRoomExtBean?.settingList?.forEach {
            list.add(
                BottomMoreBean(
                    it.title,
                    it.icon,
                    it.action,
                    0,
                    it.actionType,
                    it.showType
                )
            )
        }
        // If the profile or its master is missing, masterId is null and the result depends on how
        // AccountManager2.isCurrentUser treats null.
        val masterId = mRoomProfileBean?.master?.uid
        val isOwner = AccountManager2.isCurrentUser(masterId)
        val isAdmin = AdminManager.getInstance().isAdmin
        // 房主或者是管理员
        if (isOwner || isAdmin) {
            if (isOwner) {
                list.add(
                    BottomMoreBean(
                        R.drawable.icon_room_setting,
                        R.string.text_setting,
                        TYPE_SETTING
                    )
                )
                list.add(BottomMoreBean(R.drawable.icon_room_lock, R.string.text_lock, TYPE_LOCK))
                list.add(
                    BottomMoreBean(
                        R.drawable.icon_room_background,
                        R.string.text_room_setting_background,
                        TYPE_BACKGROUND
                    )
                )
            }
            list.add(
                BottomMoreBean(
                    R.drawable.icon_room_blocked,
                    R.string.text_room_blocked,
                    TYPE_BLOCKED
                )
            )
        } else {
            // 普通用户
            list.add(BottomMoreBean(R.drawable.icon_room_report, R.string.text_report, TYPE_REPORT))
        }
        list.add(BottomMoreBean(R.drawable.icon_minimize, R.string.text_minimize, TYPE_MINIMIZE))
        list.add(BottomMoreBean(R.drawable.icon_room_exit, R.string.text_live_dialog_exit, TYPE_EXIT))
        mBaseAdapter.setNewData(list)

        // This runs after setNewData because setLock searches the adapter's current data for the
        // lock entry. Only owners have that entry.
        setLock(mRoomProfileBean?.isLock)

        // The remote mute state is read once, when the menu is built.
        isRemoteMute = ConnectManager.getConnectManager().remoteMute
        setVoiceOn(isRemoteMute)
        mBaseAdapter.setOnItemClickListener { _, _, position ->
            if (!isShowing || !isAdded) return@setOnItemClickListener
            val bean: BottomMoreBean? = mBaseAdapter.data[position] as BottomMoreBean
            bean?.run {
                when (bean.type) {
                    TYPE_VOICE -> {
                        mListener?.get()?.clickVoice()
                    }
                    TYPE_SETTING -> {
                        mListener?.get()?.settingShow()
                    }
                    TYPE_LOCK -> {
                        mListener?.get()?.lockClick()
                    }
                    TYPE_BACKGROUND -> {
                        mListener?.get()?.changeBackGround()
                    }
                    TYPE_REPORT -> {
                        mListener?.get()?.clickReport()
                    }
                    TYPE_SHARE -> {
                        mListener?.get()?.clickShareFriend()
                    }
                    TYPE_MINIMIZE -> {
                        mListener?.get()?.clickMinimize()
                    }
                    TYPE_BLOCKED -> {
                        mListener?.get()?.clickBlocked()
                    }
                    TYPE_EXIT -> {
                        mListener?.get()?.clickExit()
                    }
                    else -> {
                        // Routing happens only for a non-empty action. The dialog closes either
                        // way.
                        if (!TextUtils.isEmpty(action)) {
                            ActionRouter.route(context, action)
                        }
                        //路由
                    }
                }
                // Every accepted tap closes the dialog after the listener call or the routing.
                this@TopMoreDialog.dismiss()
            }
        }
    }

    /**
     * Hides the mode section when isListEmpty reports no modes. Otherwise it fills the mode grid
     * and marks its default selection.
     */
    private fun initGameData() {
        var isEmpty = CollectionUtils.isListEmpty(mRoomExtBean?.modeList)
        if (isEmpty) {
            mViewBinding.roomModeView.visibility = View.GONE
            return
        }
        mViewBinding.roomModeView.visibility = View.VISIBLE
        mRoomModeAdapter.setNewData(mRoomExtBean?.modeList)
        mRoomModeAdapter.notifyDefaultSelectIndex()
        val size = mRoomExtBean?.modeList?.size ?: 0
        // The shadow shows only for more than eight modes, which is more than two full rows of
        // four. With 9 modes it is visible; with 8 it is gone.
        mViewBinding.roomModeShadowView.visibility = if (size > 8) View.VISIBLE else View.GONE

        mRoomModeAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mRoomModeAdapter.data[position] as RoomModeData
            // The mode change completes asynchronously. Only onSuccess is overridden, so the
            // switch is reported and the dialog closed only on success. The click report below is
            // sent at once, before any result arrives.
            RoomModeRepository.checkChangeRoomMode(item, object : ApiCallback<RoomShowModeBean>() {
                override fun onSuccess(code: Int, bean: RoomShowModeBean?) {
                    super.onSuccess(code, bean)
                    LiveReport.reportRoomModeSwitch(
                        bean?.roomShowMode?.roomModeSrc,
                        "moreinroom",
                        item.modeDetail?.micNum,
                        item.modeDetail?.micLayoutType
                    )
                    if (isShowing || isAdded) {
                        dismiss()
                    }
                }
            })
            LiveReport.clickRoomModeSwitch(
                item.modeDetail?.roomModeSrc,
                "moreinroom"
            )

        }
    }

    //编辑 锁状态
    private fun setLock(isLock: Boolean? = false) {
        // Finds the first TYPE_LOCK entry, sets its title to unlock when isLock is true and to
        // lock when it is false or null, and copies isLock into isSelected. It then redraws just
        // that cell. Without a lock entry, nothing is notified.
        var isChildChange = false
        var position = 0
        for (i in 0 until mBaseAdapter.data.size) {
            val data = mBaseAdapter.data[i] as BottomMoreBean
            if (data.type == TYPE_LOCK) {
                data.resTitle = if (isLock == true) R.string.text_unlock else R.string.text_lock
                data.isSelected = isLock
                isChildChange = true
                position = i
                break
            }
        }
        if (isChildChange) {
            mBaseAdapter.notifyItemChanged(position)
        }
    }

    // 语音状态
    private var isRemoteMute = false;
    /**
     * Uses the same search as setLock, applied to the TYPE_VOICE entry: true gives the unmute
     * title and false or null gives mute. This method is public, so it can update the cell while
     * the dialog is showing.
     */
    fun setVoiceOn(isVoiceOn: Boolean? = false) {
        var isChildChange = false
        var position = 0
        for (i in 0 until mBaseAdapter.data.size) {
            val data = mBaseAdapter.data[i] as BottomMoreBean
            if (data.type == TYPE_VOICE) {
                data.resTitle = if (isVoiceOn == true) R.string.text_unmute else R.string.text_mute
                data.isSelected = isVoiceOn
                isChildChange = true
                position = i
                break
            }
        }
        if (isChildChange) {
            mBaseAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Each share action can be reached from both its icon and its label. Any click routed here
     * closes the dialog, even an id that matches no case.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.chatIv, R.id.chatTv -> {
                mListener?.get()?.clickShareFriend()
            }
            R.id.whatsappIv, R.id.whatsappTv -> {
                mListener?.get()?.clickShareWhatsApp()
            }
            R.id.moreIv, R.id.moreTv -> {
                mListener?.get()?.clickShareMore()
            }
        }
        dismiss()
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        mViewBinding.chatIv.setOnClickListener(this)
        mViewBinding.chatTv.setOnClickListener(this)
        mViewBinding.whatsappIv.setOnClickListener(this)
        mViewBinding.whatsappTv.setOnClickListener(this)
        mViewBinding.moreIv.setOnClickListener(this)
        mViewBinding.moreTv.setOnClickListener(this)
        // A tap on the root content closes the dialog while it is showing.
        mViewBinding.rootContent.setOnClickListener {
            if (isShowing) {
                dismiss()
            }
        }

        mViewBinding.topMoreView.layoutManager = GridLayoutManager(context, 4)
        mViewBinding.topMoreView.addItemDecoration(mGridSpacingItemDecoration)
        // The adapter gets this dialog as `object` before it is attached. The type-0 branch passes
        // that value to ImgLoadUtil, and onDestroyView clears it again.
        mBaseAdapter.`object` = this
        mViewBinding.topMoreView.adapter = mBaseAdapter


        mViewBinding.roomModeRecyclerView.layoutManager = GridLayoutManager(context, 4)
        mViewBinding.roomModeRecyclerView.addItemDecoration(mGridSpacingItemDecoration)
        mRoomModeAdapter.`object` = this
        mRoomModeAdapter.setType(2)
        mViewBinding.roomModeRecyclerView.adapter = mRoomModeAdapter

        // The grids are filled only after both adapters are attached and setData has stored the
        // room data.
        initBaseData()
        initGameData()

        // When this package is not installed, its icon and label are hidden. The other share
        // buttons stay visible.
        val isWhatsappInstalled = AppUtils.isAppInstalled("com.whatsapp")
        if (!isWhatsappInstalled) {
            mViewBinding.whatsappTv.visibility = View.GONE
            mViewBinding.whatsappIv.visibility = View.GONE
        }
    }

    /**
     * Only stores the values; nothing is drawn until setupViews runs. The listener is wrapped
     * weakly, so the caller has to keep it alive.
     */
    fun setData(
        roomProfileBean: RoomProfileFullBean?,
        extBean: LiveRoomExtBean?,
        listener: MoreMenuListener
    ) {
        mRoomProfileBean = roomProfileBean
        mRoomExtBean = extBean
        mListener = WeakReference(listener)
        isMaster = mRoomProfileBean?.isMaster == true
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()
        // Adds the status bar edge view to the base configuration so it receives the status bar
        // inset padding.
        systemUiConfiguration.paddingStatusBarWindowInsetsViews.add(mViewBinding.statusBarEdge.root)
        return systemUiConfiguration
    }

    /**
     * The dialog fills the whole window, which lets taps on rootContent outside the menu close it.
     */
    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * The adapters are fields of the dialog and outlive its views. Their back-references to the
     * dialog and their attachment to the recycler views are therefore cut before the view is
     * destroyed, and the listener is released afterwards.
     */
    override fun onDestroyView() {
        mBaseAdapter.`object` = null
        mViewBinding.topMoreView.adapter = null

        mRoomModeAdapter.`object` = null
        mViewBinding.roomModeRecyclerView.adapter = null
        super.onDestroyView()
        mListener?.clear()
        mListener = null

    }
}
