/*
 * Keeps the current room's display data from event-bus events and decides whether to ask the
 * viewer to save the room. OnRoomProfileInitEvent fills the cached title, cover, borders, host id
 * and country flag, and CollectEvent updates only the saved flag. ShowCollectRemindEvent passes
 * the cache to the view only if the event's room matches, the room is not yet saved and the
 * current user is not the host. A room reset or detach tells the view to hide and release its
 * border animation. Every handler runs on the main thread, so the fields are only touched from
 * that thread.
 */
package com.live.honey.live.component.collectremind;

import android.app.Activity;
import android.text.TextUtils;

import account.AccountManager2;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.event.CollectEvent;
import com.live.honey.live.event.ShowCollectRemindEvent;

import org.greenrobot.eventbus.ThreadMode;

public class CollectRemindComponent extends OrderIComponent<ICollectRemindView> {
    private String mRoomCoverBorderPag;
    private String mRoomCoverBorder;
    private String mCover;
    private String mTitle;
    private String mMasterId;
    private String mRoomId;
    /**
     * Whether the viewer has already saved this room. The profile event seeds it and each
     * CollectEvent overwrites it; while it is true the reminder is blocked.
     */
    private boolean isCollect;
    private String mCountryFlag;

    public CollectRemindComponent(Activity activity, ICollectRemindView view) {
        super(activity, view);
    }

    @Override
    public String getName() {
        return "CollectRemindComponent";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollect(CollectEvent event) {
        isCollect = event.isCollect();
    }

    @Override
    public void onDetach() {
        if (getView() != null) {
            getView().onDetach();
        }
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitRoomProfile(OnRoomProfileInitEvent event) {
        // Fields change only when their source is present. With no room info, only the room id
        // changes, and title, cover, host id and flag keep the previous room's values. Host and
        // country are read only inside the room-info branch.
        if (event != null && event.getBean() != null) {
            mRoomId = event.getBean().getRoomId();
            if (event.getBean().getRoomInfo() != null) {
                mCover = event.getBean().getRoomInfo().getCover();
                mRoomCoverBorderPag = event.getBean().getRoomInfo().getRoomCoverBorderPag();
                mRoomCoverBorder = event.getBean().getRoomInfo().getRoomCoverBorder();
                mTitle = event.getBean().getRoomInfo().getTitle();
                isCollect = event.getBean().getRoomInfo().isCollect();
                if (event.getBean().getMaster() != null) {
                    mMasterId = event.getBean().getMaster().getUid();
                }
                if (event.getBean().getCountry() != null) {
                    mCountryFlag = event.getBean().getCountry().getFlag();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReset(OnRoomResetEvent event) {
        // A reset hides the view but keeps the cached fields. The next profile event replaces
        // them.
        if (getView() != null) {
            getView().onDetach();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCollectRemind(ShowCollectRemindEvent event) {
        if (event == null || getView() == null) {
            return;
        }
        // TextUtils.equals is null-safe, so a null room id on either side causes no crash; two
        // nulls count as a match.
        if (!TextUtils.equals(event.getRoomId(), mRoomId)) {
            //不是当前房间不处理
            return;
        }
        if (isCollect) {
            //被收藏过就不出收藏框提示了
            return;
        }
        if (TextUtils.equals(mMasterId, AccountManager2.getUid2())) {
            //主播本人不收藏
            return;
        }
        // Arguments follow the interface order: title, cover, animated border, static border, host
        // id, flag.
        getView().showCollectRemind(mTitle, mCover, mRoomCoverBorderPag, mRoomCoverBorder, mMasterId, mCountryFlag);
    }
}
