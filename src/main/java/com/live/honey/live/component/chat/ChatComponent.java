/*
 * Relays room events from EventBus to the chat view. Each @Subscribe handler runs on the main
 * thread, returns early when getView() is null, and otherwise calls the matching IRoomChatView
 * method. Activity pause and resume go instead to the chat presenter held by the ConnectManager
 * singleton. Room extension data is both handed to the view and re-published as an
 * OfficialMsgEvent carrying its official message list.
 */
package com.live.honey.live.component.chat;

import android.app.Activity;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnActivityPauseEvent;
import com.live.honey.live.base.event.OnActivityResumeEvent;
import com.live.honey.live.base.event.OnRoomExtEvent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;
import com.live.honey.live.event.BottomGameChangeEvent;
import com.live.honey.live.event.HandlePKEvent;
import com.live.honey.live.event.OfficialMsgEvent;
import com.live.honey.live.event.TableChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBusHelper;

public class ChatComponent extends OrderIComponent<IRoomChatView> {

    public ChatComponent(Activity activity, RoomChatView view) {
        super(activity, view);
    }

    @Override
    public String getName() {
        return "ChatComponent";
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        // The view's own detach runs before super.onDetach(), and is skipped when no view is
        // present.
        if(getView() != null){
            getView().onDetach();
        }
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseEvent(OnActivityPauseEvent event){
        // Not guarded by getView(), so pause reaches the chat presenter even when the view is
        // gone; resume below behaves the same way.
        ConnectManager.getConnectManager().getChatPresent().pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnResumeEvent(OnActivityResumeEvent event){

        ConnectManager.getConnectManager().getChatPresent().resume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfile(OnRoomProfileInitEvent event){
        if(getView() == null){
            return;
        }
        // Both the event and its bean must be non-null; otherwise the view is left unchanged.
        if (null != event && null != event.getBean()){
            getView().init(event.getBean());
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initRoomExt(OnRoomExtEvent event){
        if(getView() == null){
            return;
        }
        if (null != event && null != event.getmExtBean()){
            getView().initRoomExt(event.getmExtBean());
            // No check is made on the list, so OfficialMsgEvent carries whatever getOfficialMsg()
            // returns, including null or empty. It is posted only after the view has received the
            // ext bean.
            List<LiveRoomExtBean.OfficialMsg> officialMsg=event.getmExtBean().getOfficialMsg();
            EventBusHelper.post(new OfficialMsgEvent(officialMsg));
        }
    }
    /**
     * 收到房间重置事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomReset(OnRoomResetEvent event){
        if(getView() == null){
            return;
        }
        getView().onReset();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePkEvent(HandlePKEvent handlePKEvent){
        // Unlike most handlers here, the event itself is null-checked along with the view.
        if(null!=handlePKEvent&&getView()!=null) {
            getView().handlePkEvent(handlePKEvent.isOpen());
        }
    }
    /**
     * 收到底部游戏类型切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bottomRoomGameChangeEvent(BottomGameChangeEvent event){
        if(getView() == null){
            return;
        }
        getView().bottomRoomGameChangeEvent(event);
    }
    /**
     * 收到麦位高度变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void micNumHeightChangeEvent(TableChangeEvent event){
        if(getView() == null){
            return;
        }
        // The margins are read straight from the event's fields, and the event itself is not
        // null-checked.
        getView().initLayoutParams(event.topMargin, event.bottomMargin);
    }

}
