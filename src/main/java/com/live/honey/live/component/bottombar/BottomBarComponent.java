/*
 * Relays EventBus events to the bottom bar view on the main thread. Handled events cover room
 * profile, lock state, chat role, red dots, backpack count, the more-menu, host presence, seat
 * mute and PK state. The room profile event must arrive first: it stores the room id that
 * updateCheck uses to accept or drop room lock messages. Most handlers do nothing when the event
 * or the view is null.
 */
package com.live.honey.live.component.bottombar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.bean.MessageEvent;
import com.live.honey.bean.im.alert.MainTabTipData;
import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnActivityResumeEvent;
import com.live.honey.live.base.event.OnRoomExtEvent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.event.BottomGameChangeEvent;
import com.live.honey.live.event.BottomRedDotEvent;
import com.live.honey.live.event.HostOnlineEvent;
import com.live.honey.live.event.PKStateEvent;
import com.live.honey.live.event.ShowBottomMoreDialogEvent;
import com.live.honey.live.event.UpdateBackpackNumEvent;
import com.live.honey.live.event.UserSeatMuteEvent;
import com.live.honey.live.proto.PbChatRole;
import com.live.honey.live.proto.PbRoomLock;
import com.live.honey.live.proto.PbRoomMessage;
import com.live.honey.live.request.ClearBackpackNumRequest;
import com.live.honey.module.main.SearchHistoryManager;
import com.welvavik.core.common.component.AbsViewModel;

import org.greenrobot.eventbus.ThreadMode;

import callevent.RedDotEvent;

public class BottomBarComponent extends OrderIComponent<IBottomBarView> {
    private static final String TAG = "BottomBarComponent";
    /**
     * mRoomId stays null until updateProfile runs, so updateCheck drops every lock message that
     * carries a non-null room id before then.
     */
    private String mRoomId, mStarId;

    public BottomBarComponent(Activity activity, BottomBarIView view) {
        super(activity, view);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void setViewModel(AbsViewModel viewModel) {
        super.setViewModel(viewModel);
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The view's own cleanup runs only after the parent's detach has finished.
        getView().onDetach();
    }

    /**
     * Returns true to mean "skip". That happens when the message or its body is null, when the
     * room ids differ, or when there is no view. For example, with mRoomId "A" a lock message for
     * room "B" returns true and is ignored.
     */
    private boolean updateCheck(PbRoomMessage pbRoomMessage) {
        if (pbRoomMessage == null || pbRoomMessage.getMsg() == null) {
            return true;
        }
        if (!TextUtils.equals(mRoomId, pbRoomMessage.getRoomId())) {
            return true;
        }
        return getView() == null;
    }

    /**
     * 房间信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfile(OnRoomProfileInitEvent event) {
        // The room and host ids are recorded before the view is initialised, so any lock message
        // handled afterwards can be matched against this room.
        if (getView() != null && event != null && event.getBean() != null) {
            mRoomId = event.getBean().getRoomId();
            mStarId = event.getBean().getMaster().getUid();
            getView().init(event.getBean());
        }
    }

    /**
     * 房间锁状态
     *
     * @param pbRoomLock
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomLock(PbRoomLock pbRoomLock) {
        if (updateCheck(pbRoomLock)) {
            return;
        }
        // Only reached for the current room, with a non-null message body and an attached view.
        getView().updateLock(pbRoomLock.getMsg().getIsLock());
    }

    /**
     * 更新背包小红点
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBackpackNum(UpdateBackpackNumEvent event) {
        if (event != null && getView() != null) {
            // When the count reaches zero, a ClearBackpackNumRequest is also sent. The view still
            // receives the zero so it can clear its badge.
            if (event.getNum() == 0) {
                new ClearBackpackNumRequest().holdBy(this).execute(null);
            }
            getView().updateBackpackNum(event.getNum());
        }
    }

    /**
     * 更新底部bar小红点
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bottomRedDot(BottomRedDotEvent event) {
        if (event != null && getView() != null) {
            getView().updateDotState(event.getType(), event.isShow());
        }
    }

    /**
     * 房间底部div的聊天权限修改
     *
     * @param pbChatRole
     */
    @SuppressLint("WrongConstant")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomChatRole(PbChatRole pbChatRole) {
        if (pbChatRole == null || getView() == null) {
            return;
        }

        // Unlike lock messages, this chat role update is applied without comparing room ids.
        getView().setChatRole(pbChatRole.getMsg().getChatRole());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        if (event == null || getView() == null) {
            return;
        }
        // Only chat types 2 and 3 light the message dot; every other type is ignored.
        if (event.chatType == 3 || event.chatType == 2) {
            getView().showMsgRedDot();
        }
    }


    /**
     * 当页面onResume
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResume(OnActivityResumeEvent resumeEvent) {
        if (resumeEvent != null) {
            // Each activity resume asks the view to show the message dot again.
            getView().showMsgRedDot();
        }
    }

    /**
     * 底部房间游戏更换
     *
     * @param changeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bottomRoomGameChangeEvent(BottomGameChangeEvent changeEvent) {
        if (getView() == null) {
            return;
        }
        // The event is passed through unchanged, with no null check on the event itself.
        getView().bottomRoomGameChangeEvent(changeEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainTabMessageTip(MainTabTipData event) {
        if (event == null || getView() == null) {
            return;
        }
        // Only tips whose position type is "im" reach the view; other positions are dropped.
        if (TextUtils.equals(event.getPositionType(), "im")) {
            //显示红点
            getView().showMessageTips(event);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBottomMoreDialogEvent(ShowBottomMoreDialogEvent showBottomMoreDialogEvent) {
        if (showBottomMoreDialogEvent != null && getView() != null) {
            getView().showMoreMenu(showBottomMoreDialogEvent.getRoomId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEntranceMenuRedDots(RedDotEvent event) {
        if (event != null && getView() != null) {
            //是否显示红点
            boolean showRedDot = SearchHistoryManager.INSTANCE.contains("roomGameCenter");
            // Dot type 1 takes its state from whether SearchHistoryManager holds "roomGameCenter",
            // not from anything in the event.
            getView().updateDotState(1, showRedDot);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initRoomExt(OnRoomExtEvent event) {
        if (event != null) {
            // The ext bean reaches the view even when it is null. The chat role is only set from a
            // non-null bean, so whichever of this or a PbChatRole event arrives last decides the
            // role.
            getView().updateLiveRoomExt(event.getmExtBean());
            if (event.getmExtBean() != null) {
                getView().setChatRole(event.getmExtBean().getChatRole());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hostOnlineEvent(HostOnlineEvent hostOnlineEvent) {
        if (hostOnlineEvent != null && getView() != null) {
            // The online flag from the event directly drives the bottom bar update.
            getView().updateBottomBar(hostOnlineEvent.isOnline());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userSeatMute(UserSeatMuteEvent userSeatMuteEvent) {
        if (userSeatMuteEvent != null && getView() != null) {
            // The mute flag is forwarded as is; the view decides what it disables.
            getView().userSeatMute(userSeatMuteEvent.isMute());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pkStatusEvent(PKStateEvent pkStateEvent) {
        if (pkStateEvent != null && getView() != null) {
            // isStart becomes the view's PK state, true while a PK is running.
            getView().setPKState(pkStateEvent.isStart());
        }
    }
}
