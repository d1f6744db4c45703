/*
 * Shows a user card dialog for a chosen user in the live room and keeps the room context it needs
 * from bus events. Room profile events store the host uid and room id, room resets clear the host
 * uid, and user-list events keep the latest seat list. A ShowUserCardEvent records the target id
 * and opens a new dialog with that context and the matching seat entry. Gift wall level events for
 * the same id make the visible dialog reload its data.
 */
package com.live.honey.live.component.usercard;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.bean.im.reddot.ImGiftWallLevel;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.LinkDataBean;
import com.live.honey.live.component.AbstractComponent;
import com.live.honey.live.event.CurrentUserListEvent;
import com.live.honey.live.event.ShowUserCardEvent;
import com.welvavik.core.common.component.IView;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class UserCardComponent extends AbstractComponent<IView> {

    private UserCardDialog mUserCardDialog;
    private List<LinkDataBean> linkDataBeanList;
    private String masterUid;
    private String mRemoteId;
    private String mRoomId;

    public UserCardComponent(Activity rootActivity) {
        super(rootActivity);
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses the card only while its fragment is added to a manager.
        if (mUserCardDialog != null && mUserCardDialog.isAdded()) {
            mUserCardDialog.dismiss();
            mUserCardDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomReset(OnRoomResetEvent event) {
        // Only the host uid is cleared; the room id and seat list keep their last values until
        // later events replace them.
        masterUid = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProfile(OnRoomProfileInitEvent event) {
        if (null != event && null != event.getBean()) {
            masterUid = event.getBean().getMaster().uid;
            mRoomId = event.getBean().getRoomId();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserListEvent(CurrentUserListEvent event) {
        linkDataBeanList = event.getLinkDataBeanList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUserCard(ShowUserCardEvent event) {
        mRemoteId = event.getRemoteId();
        showUserCardDialog(mRemoteId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGiftWallLevel(ImGiftWallLevel event) {
        if (event == null) {
            return;
        }

        // Refreshes only for the user whose card was last requested, and only while that dialog is
        // showing; events for other ids are dropped.
        if (!TextUtils.equals(event.getRemoteId(), mRemoteId)) {
            return;
        }

        if (mUserCardDialog != null && mUserCardDialog.isShowing()) {
            mUserCardDialog.getLiveUserCardRequest(true);
        }
    }

    /**
     * 显示用户卡片
     */
    private void showUserCardDialog(String remoteId) {
        FragmentActivity activity = ActivityUtils.getFragmentActivity(getActivity());
        // Returns without showing when the host activity is gone, because the dialog needs its
        // fragment manager.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }

        // A visible card is dismissed before the new one is built, so opening a second card
        // replaces the first.
        if (mUserCardDialog != null && mUserCardDialog.isShowing()) {
            mUserCardDialog.dismiss();
            mUserCardDialog = null;
        }

        mUserCardDialog = new UserCardDialog();
        // Clears the field on dismiss so later isShowing checks see no dialog.
        mUserCardDialog.setOnDismissListener(() -> mUserCardDialog = null);
        mUserCardDialog.setData(remoteId, masterUid, mRoomId, getSeatUser(remoteId));
        mUserCardDialog.show(activity.getSupportFragmentManager(), "UserCardDialog");
    }

    /**
     * Linear search of the cached seat list by user uid. Returns null for an empty id, for no list
     * yet, or for no match; for example, id "42" with no seated user "42" gives null.
     */
    private LinkDataBean getSeatUser(String targetRemoteId) {
        if (!TextUtils.isEmpty(targetRemoteId) && linkDataBeanList != null) {
            for (LinkDataBean bean : linkDataBeanList) {
                if (bean.getUser() != null && targetRemoteId.equals(bean.getUser().getUid())) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    public String getName() {
        return "UserCardComponent";
    }
}
