/*
 * A bottom dialog that shows a live room's audience in swipeable tabs. The companion's show
 * functions create the fragment, put the room id, owner flag and starting tab into its arguments
 * and fields, and show it only when the given context is a FragmentActivity. On setupViews the
 * arguments are read back, and initFragments builds the page list, binds the tab strip to the
 * ViewPager2, jumps to the starting page and registers a page callback. That callback sends a
 * LiveReport event for some pages and moves the bold style to the selected tab label;
 * onDestroyView unregisters it.
 */
package com.live.honey.live.component.onlineuser.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.DialogOnlineUserListBinding
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.RoomInfoBean
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.FragmentUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils
import app.pager2.PageItem
import app.pager2.setupFragments

/**
 * description: 直播间在线用户列表弹窗
 */
class OnlineUserListDialogFragment : BottomDialogBase<DialogOnlineUserListBinding>(DialogOnlineUserListBinding::inflate) {

    companion object {
        const val SRC_TO_ONLINE = "src_online" // 在线
        const val SRC_TO_MEMBER = "src_member" // 会员
        const val SRC_TO_FANS = "src_fans" // 粉丝
        const val SRC_TO_ADMIN = "src_admin" // 管理员
        /**
         * Bundle keys written by show and read back in setupViews.
         */
        private const val ROOM_ID = "room_id"
        private const val IS_MASTER = "is_master"
        private const val SRC = "src"

        /**
         * @param roomId 当前房间ID
         * @param isMaster 是否房主
         * @param src 当前需要选中的选项卡，取值[SRC_TO_ONLINE]/ [SRC_TO_MEMBER]/ [SRC_TO_FANS]
         */
        private fun show(
            context: Context?,
            roomId: String?,
            isMaster: Boolean,
            roomInfoBean: RoomInfoBean?,
            src: String,
        ): OnlineUserListDialogFragment {
            // The room id, owner flag and tab also go into the arguments bundle, so a dialog the
            // system recreates lists the same room. If context is not a FragmentActivity, the
            // instance is still returned but never shown.
            val dialogFragment = OnlineUserListDialogFragment()
            dialogFragment.arguments = Bundle().apply {
                putString(ROOM_ID, roomId)
                putBoolean(IS_MASTER, isMaster)
                putString(SRC, src)
            }
            dialogFragment.isMaster = isMaster
            dialogFragment.roomId = roomId
            dialogFragment.mSrc = src
            dialogFragment.mRoomInfoBean = roomInfoBean
            (context as? FragmentActivity)?.run {
                dialogFragment.show(this)
            }
            return dialogFragment
        }

        fun showOnline(
            context: Context?,
            roomId: String?,
            isMaster: Boolean,
            roomInfoBean: RoomInfoBean?
        ) {
            show(context, roomId, isMaster, roomInfoBean, SRC_TO_ONLINE)
        }

        fun showMember(
            context: Context?,
            roomId: String?,
            isMaster: Boolean,
            roomInfoBean: RoomInfoBean?
        ) {
            show(context, roomId, isMaster, roomInfoBean, SRC_TO_MEMBER)
        }

        fun showFans(
            context: Context?,
            roomId: String?,
            isMaster: Boolean,
            roomInfoBean: RoomInfoBean?
        ) {
            show(context, roomId, isMaster, roomInfoBean, SRC_TO_FANS)
        }

        /**
         * Looks in the top activity's supportFragmentManager for an instance of this dialog and
         * dismisses it; if the top activity is not a FragmentActivity or no instance is found,
         * nothing happens.
         */
        fun dismissDialog() {
            val fragmentActivity = ActivityUtils.getTopActivity() as? FragmentActivity
            fragmentActivity?.apply {
                (FragmentUtils.findFragment(
                    supportFragmentManager,
                    OnlineUserListDialogFragment::class.java
                ) as OnlineUserListDialogFragment?)?.dismiss()
            }
        }
    }

    private var roomId: String? = null

    private var isMaster = false

    private var mSrc: String? = null

    private var mRoomInfoBean: RoomInfoBean? = null

    /**
     * setupViews overwrites roomId, isMaster and mSrc from the arguments when arguments exist, so
     * these setters only decide those values on an instance without arguments.
     */
    fun setMaster(isMaster: Boolean) {
        this.isMaster = isMaster
    }

    fun setRoomId(roomId: String?) {
        this.roomId = roomId
    }

    fun setRoomInfoBean(mRoomInfoBean: RoomInfoBean?) {
        this.mRoomInfoBean = mRoomInfoBean
    }

    fun setSrc(mSrc: String?) {
        this.mSrc = mSrc
    }

    override fun getHeight(): Int {
        // 65% of ScreenUtils.getScreenHeight(); for example, 2000 gives a height of 1300.
        return (ScreenUtils.getScreenHeight() * 0.65).toInt()
    }

    /**
     * Maps mSrc to a page index in mFragments: SRC_TO_MEMBER gives 1, SRC_TO_FANS gives 2, and
     * anything else, including null and SRC_TO_ADMIN, gives 0.
     */
    private fun getCurrentCheckedItem(): Int {
        return if (SRC_TO_MEMBER == this.mSrc) {
            1
        } else if (SRC_TO_FANS == this.mSrc) {
            2
        } else {
            0
        } // 对应下面fragment[]
    }

    /**
     * Page order here must match the tab order, because getCurrentCheckedItem and onPageSelected
     * both index into it by position.
     */
    private val mFragments: MutableList<PageItem> = mutableListOf()
    /**
     * The tab label that is bold right now, so setTextStatus can clear it before bolding the next
     * one.
     */
    private var mCurrentTextView: TextView? = null
    private fun initFragments() {
        mFragments.add(OnlineUserFragment.newInstance(this.roomId))
        mFragments.add(OnlineMemberFragment.newInstance(roomId))
        // The owner gets four pages (online, member, fans, admin) and anyone else gets three
        // (online, member, admin), so index 2 is the admin page for a viewer who is not the owner.
        if (this.isMaster) {
            mFragments.add(OnlineFansFragment.newInstance(roomId))
            mFragments.add(AdminFragment.newInstance())
        } else {
            mFragments.add(AdminFragment.newInstance())
        }


        // The adapter must be set before the tabs are attached to the pager. The callback is
        // registered after setCurrentItem, so the starting tab is bolded by the direct
        // setTextStatus call.
        mViewBinding.viewPager.setupFragments(childFragmentManager, lifecycle, mFragments)
        mViewBinding.tabs.setViewPager(mViewBinding.viewPager)
        mViewBinding.viewPager.setCurrentItem(getCurrentCheckedItem(), true)
        mViewBinding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        setTextStatus(getCurrentCheckedItem())
    }

    /**
     * Uses fake bold on the label's Paint rather than changing its typeface.
     */
    private fun setTextStatus(position: Int) {
        if (mCurrentTextView != null) {
            mCurrentTextView!!.paint?.isFakeBoldText = false
        }
        // If the tab view at this position is not a TextView, mCurrentTextView becomes null and no
        // label stays bold.
        mCurrentTextView = mViewBinding.tabs.getTabView(position) as? TextView
        if (mCurrentTextView != null) {
            mCurrentTextView!!.paint?.isFakeBoldText = true
        }
    }


    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The page type is checked instead of the index because the fans page exists only for
            // the owner; the online and admin pages send no report.
            if (mFragments[position] is OnlineFansFragment) {
                LiveReport.send("show_roomfanslist")
            } else if (mFragments[position] is OnlineMemberFragment) {
                LiveReport.send("show_memberslist")
            }
            setTextStatus(position)
        }
    }

    override fun layoutId(): Int {
        return R.layout.dialog_online_user_list
    }

    override fun onDestroyView() {
        // Each new view registers the same callback object on its new pager, so it is removed here
        // to pair with that registration.
        mViewBinding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroyView()

    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // Only these three values come from the arguments; mRoomInfoBean is kept only in the field
        // set by show or setRoomInfoBean.
        arguments?.let {
            roomId = it.getString(ROOM_ID)
            isMaster = it.getBoolean(IS_MASTER)
            mSrc = it.getString(SRC)
        }
        initFragments()
    }
}
