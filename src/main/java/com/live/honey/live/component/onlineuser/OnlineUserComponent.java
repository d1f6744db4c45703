/*
 * Keeps the room's set of online users in step with the server and feeds it to the view. When the
 * room profile arrives, it stores the room id and fetches a snapshot of the members. Push messages
 * that arrive before the fetch finishes are buffered, then replayed against the snapshot, and only
 * those newer than the snapshot's server time are applied. Later pushes are merged directly if
 * they are not older than the last applied time. If the merged list size disagrees with the pushed
 * count and the count is within the threshold, a new fetch starts. Reset and detach clear both
 * collections.
 */
package com.live.honey.live.component.onlineuser;

import android.app.Activity;
import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.OnlineUserBean;
import com.live.honey.live.bean.RoomUpMicMemberBean;
import com.live.honey.live.event.RoomMemberEvent;
import com.live.honey.live.event.RoomModeChangeEvent;
import com.live.honey.live.event.TableChangeEvent;
import com.live.honey.live.proto.Live;
import com.live.honey.live.proto.PbOnlineNumMessage;
import com.live.honey.live.proto.PbRoomMessage;
import com.live.honey.live.request.GetRoomUpMicMemberRequest;
import com.welvavik.core.api.base.ApiCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class OnlineUserComponent extends OrderIComponent<OnlineUserIView> {

    /**
     * Adds and removes depend on OnlineUserBean equals/hashCode, so a bean built from a push must
     * equal the fetched bean for a leave to remove it. Repeated joins collapse to one entry.
     */
    private final HashSet<OnlineUserBean> mOnlineList = new HashSet<>();

    private String mRoomId;
    /**
     * Server time of the newest state applied. Pushes with an earlier msgTime are dropped.
     */
    private long mLastServerTime;
    /**
     * Counts above this skip the mismatch refetch. The value is replaced by the server threshold
     * on each successful fetch.
     */
    private int mThreshold = 100;
    /**
     * False until a fetch finishes, and reset to false whenever a refetch starts. While it is
     * false, pushes go into mTemporarilyList.
     */
    private boolean isRequested = false;
    private final List<PbOnlineNumMessage> mTemporarilyList = new ArrayList<>();

    public OnlineUserComponent(Activity activity, OnlineUserIView view) {
        super(activity, view);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateOnlineNum(PbOnlineNumMessage message) {
        // updateCheck rejects null messages, messages for another room id, and the case with no
        // view. Pushes with empty data are also ignored.
        if (updateCheck(message) || getView() == null || message.getMsg().getDataList() == null || message.getMsg().getDataList().isEmpty())
            return;

        if (!isRequested) {
            mTemporarilyList.add(message);
            return;
        }

        // Equal times are applied. With a last time of 1000, a push at 1000 is merged and a push
        // at 999 is ignored.
        if (mLastServerTime <= message.getMsgTime()) {
            mLastServerTime = message.getMsgTime();
            dataMerge(message);

            List<OnlineUserBean> onLineUserList = new ArrayList<>(mOnlineList);
            Collections.sort(onLineUserList);
            // With threshold 100: merged size 8 against a pushed count of 10 triggers a refetch,
            // and pushes buffer until it returns. A pushed count of 150 shows the count 150 next
            // to the partial list.
            if (onLineUserList.size() != message.getMsg().getUnseatNum() && message.getMsg().getUnseatNum() <= mThreshold) {
                isRequested = false;
                onInitOnlineUser();
            } else {
                getView().updateOnlineNum(message.getMsg().getUnseatNum(), onLineUserList);
            }
        }
    }

    /**
     * Replays buffered pushes over a fresh snapshot. Only pushes newer than the snapshot's server
     * time are merged. The count shown is from the newest buffered push; if no push is newer, the
     * snapshot total is used. Example: a snapshot at 500 with total 12, plus pushes at 400 and 600
     * (unseat 13), merges only the 600 push and shows 13.
     */
    private void checkTemporarily(RoomUpMicMemberBean roomUpMicMemberBean) {
        long onlineNum = roomUpMicMemberBean.getTotalNum();
        boolean isUpdate = false;
        // Starting from the snapshot time lets the loop track the maximum time even if buffered
        // pushes are out of order.
        mLastServerTime = roomUpMicMemberBean.getServerTime();
        for (PbOnlineNumMessage item : mTemporarilyList) {
            if (item == null) continue;

            if (item.getMsgTime() > roomUpMicMemberBean.getServerTime()) {
                dataMerge(item);
                isUpdate = true;
            }
            // update latest online num
            if (item.getMsgTime() > mLastServerTime) {
                mLastServerTime = item.getMsgTime();
                onlineNum = item.getMsg().getUnseatNum();
            }
        }
        mTemporarilyList.clear();
        List<OnlineUserBean> onLineUserList = new ArrayList<>(mOnlineList);
        // The list is sorted only when a buffered push changed it; otherwise it stays in the
        // snapshot's order.
        if (isUpdate) {
            Collections.sort(onLineUserList);
        }
        getView().updateOnlineNum(onlineNum, onLineUserList);
    }

    /**
     * Type 0 adds a user, type 1 removes one, and other types are ignored.
     */
    private void dataMerge(PbOnlineNumMessage item) {
        if (updateCheck(item))
            return;

        if (getView() == null || item.getMsg().getDataList() == null || item.getMsg().getDataList().isEmpty())
            return;

        for (Live.OnlineNumMessage.UserData data : item.getMsg().getDataList()) {
            OnlineUserBean bean = new OnlineUserBean();
            bean.buildOnlineUserBean(data);
            if (data.getType() == 0) {
                mOnlineList.add(bean);
            } else if (data.getType() == 1) {
                mOnlineList.remove(bean);
            }
        }
    }

    /**
     * Runs only on fetched snapshot beans. It copies gender into sex; beans built from pushes do
     * not pass through it.
     */
    private void adapterSex() {
        for (OnlineUserBean item : mOnlineList) {
            item.setSex(item.getGender());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfile(OnRoomProfileInitEvent event) {
        if (getView() == null || event == null || event.getBean() == null) {
            return;
        }
        mRoomId = event.getBean().getRoomId();
        getView().init(event.getBean());
        // mRoomId must be set before pushes are accepted, because updateCheck compares each push
        // against it.
        onInitOnlineUser();
    }

    private void onInitOnlineUser() {
        new GetRoomUpMicMemberRequest().holdBy(this).execute(new ApiCallback<RoomUpMicMemberBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The flag is set in onFinish, not onSuccess. Buffered pushes are replayed only
                // through onSuccess into checkTemporarily.
                isRequested = true;
            }

            @Override
            public void onSuccess(int code, RoomUpMicMemberBean roomUpMicMemberBean) {
                super.onSuccess(code, roomUpMicMemberBean);
                // A null result keeps the old set and leaves the buffer in place.
                if (getView() == null || roomUpMicMemberBean == null) return;
                mThreshold = roomUpMicMemberBean.getThreshold();
                mOnlineList.clear();
                mOnlineList.addAll(roomUpMicMemberBean.getList());
                adapterSex();
                checkTemporarily(roomUpMicMemberBean);
            }
        });
    }

    /**
     * Returns true when the message must be skipped.
     */
    private boolean updateCheck(PbRoomMessage msg) {
        if (msg == null || msg.getMsg() == null || !TextUtils.equals(mRoomId, msg.getRoomId())) {
            return true;
        }
        return getView() == null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReset(OnRoomResetEvent event) {
        if (getView() != null) {
            getView().onReset();
        }
        // Clears only the collections. mRoomId, mLastServerTime, mThreshold and isRequested keep
        // their values.
        release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMemberCountEvent(RoomMemberEvent event) {
        if (getView() != null && event != null) {
            getView().handleMemberCountView(event.isShowMember());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void micNumHeightChangeEvent(TableChangeEvent event) {
        if (getView() != null && event != null)
            getView().initLayoutParams(event.topMargin);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeRoomMode(RoomModeChangeEvent event) {
        if (event == null || getView() == null) {
            return;
        }
        getView().changeRoomMode(event.isChangeUi(), event.getRoomShowMode());
    }

    @Override
    public String getName() {
        return "OnlineUserComponent";
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        if (getView() != null) {
            getView().onDetach();
        }
        super.onDetach();
        // Clears state after the view has been detached and the base class has detached.
        release();
    }

    private void release() {
        mOnlineList.clear();
        mTemporarilyList.clear();
    }
}
