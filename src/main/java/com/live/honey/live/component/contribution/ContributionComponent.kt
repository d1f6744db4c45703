/*
 * Feeds the room's contribution ranking into a ContributionIView from two sources: a one-off
 * request after the room profile arrives, and pushed rank messages delivered on the main thread
 * through EventBus. updateProfile records the room id, initialises the view and only then fires
 * the request. Pushed messages are checked against that id. Reset, room mode change and mic list
 * height events go straight to the view, and onDetach lets the view drop its state before the base
 * component detaches.
 */
package com.live.honey.live.component.contribution

import android.app.Activity
import android.text.TextUtils
import com.live.honey.bean.User
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.event.OnRoomProfileInitEvent
import com.live.honey.live.base.event.OnRoomResetEvent
import com.live.honey.live.bean.ContributionRankTopList
import com.live.honey.live.event.RoomModeChangeEvent
import com.live.honey.live.event.TableChangeEvent
import com.live.honey.live.proto.PbContributionRankMessage
import com.live.honey.live.request.GetContributionRankTopRequest
import com.welvavik.core.api.base.ApiCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContributionComponent(activity: Activity, view: ContributionIView) : OrderIComponent<ContributionIView>(activity, view) {

    /**
     * Set only by updateProfile; while it is empty the initial request is skipped.
     */
    private var mRoomId: String? = null

    override fun getName(): String {
        return "ContributionComponent"
    }

    override fun onAttach() {
        super.onAttach()
    }

    override fun onDetach() {
        getView()?.onDetach()
        super.onDetach()
    }

    /**
     * A null result is ignored, so the view keeps whatever it last showed.
     */
    private fun requestInitContributionUser() {
        if (TextUtils.isEmpty(mRoomId)) {
            return
        }

        GetContributionRankTopRequest(mRoomId).holdBy(this).execute(object : ApiCallback<ContributionRankTopList?>() {
            override fun onSuccess(code: Int, result: ContributionRankTopList?) {
                super.onSuccess(code, result)
                if (result != null) {
                    getView()?.updateContributionRankData(result.users, result.action)
                }
            }
        })
    }

    /**
     * Each pushed entry becomes a User carrying only uid, avatar and the three border fields. A
     * message with no user list still reaches the view as an empty list, which the base view shows
     * as three placeholders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRoomContributionRank(event: PbContributionRankMessage) {
        if (updateCheck(event)) {
            return
        }

        val users = ArrayList<User>()
        val message = event.getMsg()
        if (message != null) {
            val userList = message.getUsersList()
            if (userList != null) {
                for (message in userList) {
                    val character = User()
                    character.uid = message.getUid()
                    character.avatar = message.getAvatar()
                    character.avatarBorder = message.getAvatarBorder()
                    character.dynamicAvatarBorder = message.getDynamicAvatarBorder()
                    character.pagAvatarBorder = message.getPagAvatarBorder()
                    users.add(character)
                }
            }
        }

        getView()?.updateContributionRankData(users, event.getMsg()?.getAction())
    }

    /**
     * True means ignore: no event or payload, a room id other than the current one, or no attached
     * view.
     */
    private fun updateCheck(event: PbContributionRankMessage?): Boolean {
        if (event == null || event.getMsg() == null) {
            return true
        }

        return !TextUtils.equals(mRoomId, event.getRoomId()) || getView() == null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReset(event: OnRoomResetEvent?) {
        getView()?.onReset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfile(e: OnRoomProfileInitEvent?) {
        // A null event or bean sets the room id to null, which makes the request below return
        // early.
        val fullBean = e?.getBean()
        mRoomId = fullBean?.getRoomId()

        getView()?.init(e?.getBean())
        requestInitContributionUser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeRoomMode(event: RoomModeChangeEvent?) {
        getView()?.changeRoomMode(event?.isChangeUi, event?.roomShowMode)
    }

    /** 更改麦上人数列表高度控制贡献榜位置事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun micNumHeightChangeEvent(event: TableChangeEvent) {
        getView()?.initLayoutParams(event.topMargin)
    }

}
