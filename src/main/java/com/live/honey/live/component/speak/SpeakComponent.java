/*
 * Connects the room's event bus to the speak overlay: main-thread subscribers receive room
 * profile, room extension, chat prohibition, room admin, keyboard and speak events and pass them
 * on to the SpeakView. A prohibition-time event starts a server request that mutes a user. The
 * profile bean from OnRoomProfileInitEvent is kept in mFullBean and shared by the prohibition
 * handlers, so prohibition pushes and mute requests are dropped until that event has arrived. On
 * detach, the view releases its pages and listeners before the base class detaches.
 */
package com.live.honey.live.component.speak;

import android.app.Activity;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnRoomExtEvent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.event.OnKeyBoardChangeEvent;
import com.live.honey.live.event.ProhibitionTimeEvent;
import com.live.honey.live.event.SpeakEvent;
import com.live.honey.live.proto.PbRoomAdmin;
import com.live.honey.live.proto.PbRoomChatProhibition;
import com.live.honey.live.request.ProhibitionRequest;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.toast.Toaster;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 互动区 输入
 */
public class SpeakComponent extends OrderIComponent<SpeakView> {

    /**
     * Room profile from the latest init event. It is null until that event arrives, and
     * chat-prohibition pushes update its isProhibition flag in place.
     */
    private RoomProfileFullBean mFullBean;

    public SpeakComponent(Activity activity, SpeakView speakView) {
        super(activity, speakView);
    }

    @Override
    public String getName() {
        return SpeakComponent.class.getSimpleName();
    }

    /**
     * Sends the mute request for userId in the current room with the chosen duration id. It is
     * only reached when mFullBean is set; a success toast is the only visible result, and errors
     * go to the base callback handling.
     */
    private void prohibitionRequest(String userId, String prohibitionTime) {
        new ProhibitionRequest(mFullBean.getRoomId(), userId, prohibitionTime)
                .holdBy(this)
                .executeSingleFirst(new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(int code, BaseApiBean bean) {
                        super.onSuccess(code, bean);
                        Toaster.show(AndroidUtils.getString2(R.string.text_prohibition_success_toast));

                    }
                });
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    /**
     * Detaches the view first, which unregisters it from RoomChatTabManager and releases both chat
     * pages, and then lets the base class finish.
     */
    @Override
    public void onDetach() {
        if (getView() != null) getView().onDetach();
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfile(OnRoomProfileInitEvent event) {
        if (getView() == null || event == null || event.getBean() == null) {
            return;
        }
        // Stored before the view is initialised, so later prohibition pushes and mute requests can
        // use the room id and flag.
        mFullBean = event.getBean();
        getView().init(mFullBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initRoomExt(OnRoomExtEvent event) {
        if (getView() == null || event == null || event.getmExtBean() == null) {
            return;
        }
        getView().initRoomExt(event.getmExtBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomChatProhibition(PbRoomChatProhibition event) {
        if (event == null || event.getMsg() == null) {
            return;
        }
        if (mFullBean != null) {
            // Writes the pushed flag into the shared bean before the view refreshes its input
            // controls; handleProhibition also writes the same flag into the view's own bean.
            mFullBean.isProhibition = event.getMsg().getIsProhibition();
            getView().handleProhibition(mFullBean.isProhibition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomAdmin(PbRoomAdmin event) {
        if (event == null || event.getMsg() == null) {
            return;
        }
        // Any room admin push only re-checks whether the clear-chat button shows; the message
        // content is not read.
        if (getView() != null) {
            getView().handleClearIvStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKeyBoardChange(OnKeyBoardChangeEvent onKeyBoardChangeEvent) {
        // Opening the keyboard shows the overlay raised by the keyboard height; closing it hides
        // the overlay and deactivates both chat pages.
        if (onKeyBoardChangeEvent.isOpen()) {
            getView().showChatView(onKeyBoardChangeEvent.getHeight());
        } else {
            getView().hideChatView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProhibitionTime(ProhibitionTimeEvent event) {
        // Ignored until a room profile has arrived, because the request needs its room id; the
        // selected id is passed as the prohibition time.
        if (event != null && mFullBean != null) {
            prohibitionRequest(event.getRemoteId(), event.getSelectedId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeakEvent(SpeakEvent event) {
        if (event != null && getView() != null) {
            getView().showKeyBoard();
        }
    }
}
