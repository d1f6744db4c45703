/*
 * Manages a voice room's mic seats. It sends seat requests to the server: joining or inviting,
 * leaving, hugging up or down, kicking, and muting or locking plus their reverses. It reloads the
 * seat list when a newer link version is pushed, and it reports owner actions through LiveReport.
 * UI actions arrive as EventBus events on the main thread. Most handlers resolve a seat number,
 * send the matching request for the room given to init, and then log the action with
 * creatorAction. Results that need UI work go to one IMicManagerListener. Events are received only
 * between attach and detach, and most requests are skipped until init has supplied a room.
 */
package com.live.honey.live.component.voiceConnection.media;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.live.LiveReport;
import com.live.honey.live.base.BaseLiveParams;
import com.live.honey.live.bean.EmoticonBean;
import com.live.honey.live.bean.LinkDataBean;
import com.live.honey.live.bean.LinkDataListBean;
import com.live.honey.live.bean.LinkDataSingleBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.event.BanJoinRoomTimeEvent;
import com.live.honey.live.event.HugDownMicEvent;
import com.live.honey.live.event.HugMicEvent;
import com.live.honey.live.event.HugUpMicEvent;
import com.live.honey.live.event.KickOutEvent;
import com.live.honey.live.event.LockMicEvent;
import com.live.honey.live.event.MemberOperationEvent;
import com.live.honey.live.event.MuteMicEvent;
import com.live.honey.live.event.MuteSelfEvent;
import com.live.honey.live.event.RemoteMuteEvent;
import com.live.honey.live.event.ShowMicEmoticonEvent;
import com.live.honey.live.event.UnLockMicEvent;
import com.live.honey.live.event.UnMuteMicEvent;
import com.live.honey.live.event.UserOnlineEvent;
import com.live.honey.live.manager.AdminManager;
import com.live.honey.live.proto.PbLinkVersion;
import com.live.honey.live.request.DisableRoomFunctionRequest;
import com.live.honey.live.request.GetLinkDataRequest;
import com.live.honey.live.request.HugDownMicRequest;
import com.live.honey.live.request.HugUpMicRequest;
import com.live.honey.live.request.KickOutRequest;
import com.live.honey.live.request.LockMicSeatRequest;
import com.live.honey.live.request.MuteMicSeatRequest;
import com.live.honey.live.request.UnMuteMicSeatRequest;
import com.live.honey.live.request.UnlockMicSeatRequest;
import com.live.honey.live.request.UserApplyRequest;
import com.live.honey.live.request.UserFinishRequest;
import com.live.honey.live.view.dialog.InviteUserListDialog;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import life.LifeHoldable;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBusHelper;

import app.monitor.CrashReporter;

public class MicManager {


    // 禁麦
    public static final String REPORT_MUTE = "3";
    // 解麦
    public static final String REPORT_UNMUTE = "4";

    // 锁麦
    public static final String REPORT_LOCK = "1";
    // 解锁
    public static final String REPORT_UNLOCK = "2";
    // 抱下嘉宾
    public static final String REPORT_HUG_DOWN = "6";
    // 抱上嘉宾
    public static final String REPORT_HUG_UP = "5";
    // 抱嘉宾
    public static final String REPORT_HUG = "7";
    // 下嘉宾
    public static final String REPORT_KICK_OUT = "8";


    /**
     * Codes passed to creatorAction as the report type; onEventMemberOperation picks the first
     * when the event type is 24 and the second for every other type.
     */
    public static final String REPORT_SET_MEMBER = "9";
    public static final String REPORT_REMOVE_MEMBER = "10";
    public static final String REPORT_SET_ADMIN = "11";
    public static final String REPORT_REMOVE_ADMIN = "12";


    /**
     * Highest link version that has already started a reload in getLinkData. attach resets it to
     * 0, and a failed reload rolls it back to the version stored in BaseLiveParams.
     */
    private long temporarilyVersion = 0;

    /**
     * Single UI callback; every use is null-checked, so events and responses that need it are
     * dropped while it is unset or after reset.
     */
    private IMicManagerListener micManagerListener;
    /**
     * Room set by init and cleared by reset; while it is null, the handlers send no server request
     * and creatorAction reports nothing.
     */
    private RoomProfileFullBean fullBean;

    /**
     * Holder passed to holdBy on every request; detach sets it to null and attach restores it from
     * the final owner copy below.
     */
    private LifeHoldable mLifeHolder;
    private final LifeHoldable mOwnerLifeHolder;

    // 申请麦位
    public static final int APPLY = 0;
    // 邀请麦位
    public static final int INVITE = 1;

    /**
     * The same holder is stored twice so the final copy survives detach and can be put back by
     * attach.
     */
    public MicManager(LifeHoldable lifeHoldable) {
        mLifeHolder = lifeHoldable;
        mOwnerLifeHolder = lifeHoldable;
    }


    public void init(RoomProfileFullBean roomProfileFullBean) {
        fullBean = roomProfileFullBean;
    }

    public void reset() {
        fullBean = null;
        micManagerListener = null;
    }

    /**
     * 上麦或邀请上麦接口
     */
    public void applyLink(String roomId, int seatNo, int typeApply, boolean isApply, String inviteType) {
        // Seat number and apply type are sent as strings. On success the listener is told first,
        // then the report depends on isApply: a self-apply reports take_mic with the caller's
        // identity but only when a room is set, while an accepted invite reports accept_takemic
        // with "1" and inviteType. On error only the invite path reports, with "2".
        new UserApplyRequest(roomId, String.valueOf(typeApply), String.valueOf(seatNo)).holdBy(mLifeHolder)
                .executeSingleFirst(new ApiCallback<LinkDataSingleBean>() {
                    @Override
                    public void onSuccess(int code, LinkDataSingleBean linkDataSingle) {
                        super.onSuccess(code, linkDataSingle);
                        if (micManagerListener != null) {
                            micManagerListener.applySuccess(linkDataSingle);
                        }
                        if (isApply) {
                            if (fullBean == null) {
                                return;
                            }
                            String identity = AdminManager.getInstance().isIdentity(fullBean.getMasterId());
                            LiveReport.INSTANCE.reportRoomBaseIdentity("take_mic", identity);
                        } else {
                            LiveReport.INSTANCE.reportClickRoomMic("accept_takemic", "1", inviteType);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        super.onError(code, error);
                        if (!isApply) {
                            LiveReport.INSTANCE.reportClickRoomMic("accept_takemic", "2", inviteType);
                        }
                    }

                });
    }

    /**
     * Two paths. With showLoading the list is always fetched, but the global link version is
     * updated only if a listener is present. Without it, a fetch starts only when the pushed
     * version beats temporarilyVersion. Nothing happens when no room is set or when the push is
     * null.
     */
    public void getLinkData(boolean showLoading, PbLinkVersion pbLinkVersion) {
        if(fullBean != null) {
            // Room id is captured before the request, so the callback reports the room the fetch
            // was made for.
            String roomId = fullBean.getRoomId();
            if(showLoading) {
                new GetLinkDataRequest().holdBy(mLifeHolder).executeSingleLast(new ApiCallback<LinkDataListBean>() {
                    @Override
                    public void onSuccess(int code, LinkDataListBean linkDataList) {
                        super.onSuccess(code, linkDataList);
                        if(micManagerListener != null) {
                            micManagerListener.getLinkData(roomId, linkDataList);
                            BaseLiveParams.INSTANCE.updateLinkVersion(linkDataList.getLinkVersion());
                        }
                    }
                });
            }
            else {
                if(pbLinkVersion != null) {
                    if(pbLinkVersion.getMsg().getLinkVersion() > temporarilyVersion) {
                        // The version is recorded before the response so repeated pushes don't
                        // refetch. Example: with temporarilyVersion 5, a push of 7 fetches and
                        // stores 7; a later push of 7 or 6 is ignored, and only 8 or higher
                        // fetches again.
                        temporarilyVersion = pbLinkVersion.getMsg().getLinkVersion();
                        new GetLinkDataRequest().holdBy(mLifeHolder).executeSingleLast(new ApiCallback<LinkDataListBean>() {
                            @Override
                            public void onError(int code, String error) {
                                super.onError(code, error);
                                // Rolling back lets a later push of the same version retry the
                                // failed fetch.
                                temporarilyVersion = BaseLiveParams.INSTANCE.getLinkVersion();
                            }
                            @Override
                            public void onSuccess(int code, LinkDataListBean linkDataList) {
                                super.onSuccess(code, linkDataList);
                                if (micManagerListener != null) {
                                    micManagerListener.getLinkData(roomId, linkDataList);
                                }
                                // Unlike the loading path, the stored version is updated here even
                                // when no listener is set.
                                BaseLiveParams.INSTANCE.updateLinkVersion(linkDataList.getLinkVersion());
                            }
                        });
                    }
                }
            }
        }
    }
    /**
     * 结束自己的连麦
     */
    public void userFinish(String roomId, int seatNo, boolean isFloat) {
        // The listener is told right away, before the server answers, and only when isFloat is
        // set; the leave request is sent either way.
        if(micManagerListener != null && isFloat){
            micManagerListener.userFinish();
        }
        new UserFinishRequest(roomId, seatNo).holdBy(mLifeHolder).executeSingleFirst(new ApiCallback<BaseApiBean>() {
            @Override
            public void onSuccess(int code, BaseApiBean result) {
                super.onSuccess(code, result);
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
            }
        });
    }

    /**
     * 抱上麦位,无需申请结果判定
     */
    public void hugUpMicSeat(String roomId, int seatNo, String uid) {
        // Like the mute, lock and unlock methods below, this converts the seat number to a string
        // and sends the request; the callback does nothing beyond super, so seat state changes
        // come only from later link data.
        new HugUpMicRequest(roomId, String.valueOf(seatNo), uid).holdBy(mLifeHolder)
                .executeSingleFirst(new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onSuccess(int code, BaseApiBean result) {
                        super.onSuccess(code, result);
                    }
                });
    }

    /**
     * 抱下麦位,无需申请结果判定
     */
    public void hugDownMicSeat(String roomId, int seatNo, String uid) {
        new HugDownMicRequest(roomId, String.valueOf(seatNo), uid).holdBy(mLifeHolder)
                .executeSingleFirst(new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onSuccess(int code, BaseApiBean result) {
                        super.onSuccess(code, result);
                    }
                });
    }

    /**
     * 踢出麦位
     */
    public void kickOutSeat(String roomId, String uid, String kickoutId) {
        // Takes no seat number; uid and kickoutId go to the request unchanged.
        new KickOutRequest(roomId, uid, kickoutId).holdBy(mLifeHolder)
                .executeSingleFirst(new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onSuccess(int code, BaseApiBean result) {
                        super.onSuccess(code, result);
                    }
                });
    }

    /**
     * 禁麦,无需申请结果判定
     */
    public void muteMicSeat(String roomId, int seatNo) {
        new MuteMicSeatRequest(roomId, String.valueOf(seatNo))
                .holdBy(mLifeHolder)
                .executeSingleFirst(new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onSuccess(int code, BaseApiBean result) {
                        super.onSuccess(code, result);
                    }
                });
    }

    /**
     * 解麦 无需申请结果判定
     */
    public void unMuteMicSeat(String roomId, int seatNo) {
        new UnMuteMicSeatRequest(roomId, String.valueOf(seatNo))
                .holdBy(mLifeHolder)
                .executeSingleFirst(new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onSuccess(int code, BaseApiBean result) {
                        super.onSuccess(code, result);
                    }
                });
    }

    /**
     * 锁座 无需申请结果判定
     */
    public void lockMicSeat(String roomId, int seatNo) {
        new LockMicSeatRequest(roomId, String.valueOf(seatNo)).holdBy(mLifeHolder)
                .executeSingleFirst(new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onSuccess(int code, BaseApiBean result) {
                        super.onSuccess(code, result);
                    }
                });
    }

    /**
     * 解锁 无需申请结果判定
     */
    public void unLockMicSeat(String roomId, int seatNo) {
        new UnlockMicSeatRequest(roomId, String.valueOf(seatNo))
                .holdBy(mLifeHolder)
                .executeSingleFirst(new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onSuccess(int code, BaseApiBean result) {
                        super.onSuccess(code, result);
                    }
                });
    }

    public void setMicManagerListener(IMicManagerListener listener) {
        micManagerListener = listener;
    }

    /**
     * menu列表
     */
    public void micMenuSeat(String memberUid, int seatNo) {
        // Dropped silently when no listener is set.
        if (micManagerListener != null) {
            micManagerListener.menuList(memberUid, seatNo);
        }
    }

    public void showHugDialog(Context context, int seatNo, String roomId) {
        InviteUserListDialog dialog = new InviteUserListDialog();
        dialog.setRoomId(roomId);
        dialog.setSeatNo(seatNo);
        // The dialog is built first but shown only for a live FragmentActivity; any other context
        // discards it without notice.
        if (ActivityUtils.isActivityAlive(context) && context instanceof FragmentActivity) {
            dialog.show(((FragmentActivity) context));
        }
    }

    /**
     * Logs the action type together with the caller's identity relative to the room master.
     * Because it returns without a room, the reports made after each handler's null check are also
     * skipped then.
     */
    public void creatorAction(String type) {
        if (fullBean == null) {
            return;
        }
        String identity = AdminManager.getInstance().isIdentity(fullBean.getMasterId());
        LiveReport.INSTANCE.reportCreatorAction(type, identity);
    }

    private void disableRoomFunctionRequest(String uid, String selected) {
        // On success it reports the restriction and shows a toast; errors only reach super.
        new DisableRoomFunctionRequest(uid, selected).holdBy(mLifeHolder)
                .executeSingleFirst(new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onError(int code, String error) {
                        super.onError(code, error);
                    }

                    @Override
                    public void onSuccess(int code, BaseApiBean data) {
                        super.onSuccess(code, data);
                        LiveReport.INSTANCE.clickMiniProfileRestrictRoomSuccess(uid, selected);
                        Toaster.show(AndroidUtils.getString2(R.string.text_prohibition_success_toast));
                    }
                });
    }

    /**
     * Resetting the version to 0 means the next pushed link version above 0 will trigger a reload
     * after re-attaching.
     */
    public void attach() {
        mLifeHolder = mOwnerLifeHolder;
        EventBusHelper.register(this);
        temporarilyVersion = 0;
    }

    public void detach() {
        // Requests made between this and the next attach are built with a null holder.
        mLifeHolder = null;
        EventBusHelper.unregister(this);
    }

    // 麦位号无效时按用户uid在连麦数据中查找
    private int getUserSeatNo(int rawSeatNo, String uid) {
        // Only negative seat numbers trigger a lookup, and the first entry whose user uid matches
        // wins. Example: raw -1, uid "u2", link data [(seat 1, u1), (seat 3, u2)] gives 3. With no
        // match, no link data or no room, the raw negative value is returned.
        int pseatNo;
        pseatNo = rawSeatNo;
        try {
            if (rawSeatNo < 0 && null != fullBean && null != fullBean.getLinkData()) {
                for (LinkDataBean e : fullBean.getLinkData()) {
                    if (uid.equals(e.getUser().getUid())) {
                        pseatNo = e.getSeatNo();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.instance.recordException(e);
        }
        return pseatNo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemoteMute(RemoteMuteEvent event) {
        // Needs both a room and a listener, while the emoticon and online handlers below need only
        // a listener.
        if(fullBean != null && micManagerListener != null) {
            micManagerListener.remoteMute(event.isMute());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMuteSelf(MuteSelfEvent event) {
        if(fullBean != null) {
            if(micManagerListener != null) {
                micManagerListener.muteSelf(event.isMute());
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowMicEmoticon(ShowMicEmoticonEvent event) {
        if (micManagerListener != null) {
            micManagerListener.micEmoji(event.getEmoticonBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserOnline(UserOnlineEvent event) {
        if (micManagerListener != null) {
            micManagerListener.applyLink(event.getSeatNo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMuteRemote(MuteMicEvent event) {
        if (fullBean != null) {
            // The event may carry a negative seat, so the seat is resolved from the remote user
            // before muting.
            int seatNo = getUserSeatNo(event.getSeatNo(), event.getRemoteId());
            muteMicSeat(fullBean.getRoomId(), seatNo);
        }
        creatorAction(REPORT_MUTE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMemberOperation(MemberOperationEvent event) {
        if (micManagerListener != null) {
            micManagerListener.operateMember(event.getType(), event.getRemoteId());
        }
        // Notifying the listener and reporting are independent; the report still runs without a
        // listener.
        creatorAction(24 == event.getType() ? REPORT_SET_MEMBER : REPORT_REMOVE_MEMBER);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUnLockMic(UnLockMicEvent event) {
        if (fullBean != null) {
            // Uses the event's seat number as given, with no uid lookup, unlike lock, unmute and
            // hug down.
            unLockMicSeat(fullBean.getRoomId(), event.getSeatNo());
        }
        creatorAction(REPORT_UNLOCK);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLockMic(LockMicEvent event) {
        if (fullBean != null) {
            int seatNo = getUserSeatNo(event.getSeatNo(), event.getRemoteId());
            lockMicSeat(fullBean.getRoomId(), seatNo);
        }
        creatorAction(REPORT_LOCK);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUnMuteSelf(UnMuteMicEvent event) {
        if (fullBean != null) {
            int seatNo = getUserSeatNo(event.getSeatNo(), event.getRemoteId());
            unMuteMicSeat(fullBean.getRoomId(), seatNo);
        }
        creatorAction(REPORT_UNMUTE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBanJoinRoomTime(BanJoinRoomTimeEvent event) {
        // The only handler that also null-checks the event; it sends no creator report.
        if (null != event && null != fullBean) {
            disableRoomFunctionRequest(event.getRemoteId(), event.getSelectedId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKickOut(KickOutEvent event) {
        if (fullBean != null) {
            kickOutSeat(fullBean.getRoomId(), event.getRemoteId(), event.getKickoutId());
        }
        creatorAction(REPORT_KICK_OUT);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHugMic(HugMicEvent event) {
        if (micManagerListener != null) {
            // Only forwards the seat to the listener; no request is sent here.
            micManagerListener.hug(event.getSeatNo());
        }
        creatorAction(REPORT_HUG);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHugUpMic(HugUpMicEvent event) {
        if (fullBean != null) {
            // The seat number is used as given, while the remote user id is sent as the target.
            hugUpMicSeat(fullBean.getRoomId(), event.getSeatNo(), event.getRemoteId());
        }
        creatorAction(REPORT_HUG_UP);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHugDownMic(HugDownMicEvent event) {
        if (fullBean != null) {
            // The remote id is used both to resolve the seat and as the user to move down.
            int seatNo = getUserSeatNo(event.getSeatNo(), event.getRemoteId());
            hugDownMicSeat(fullBean.getRoomId(), seatNo, event.getRemoteId());
        }
        creatorAction(REPORT_HUG_DOWN);

    }

    /**
     * Callbacks from MicManager; those fired by the event handlers run on the main thread, while
     * applySuccess and getLinkData run from request callbacks.
     */
    public interface IMicManagerListener {
        void menuList(String uid, int seatNo);

        void hug(int seatNo);

        void micEmoji(EmoticonBean bean);

        void operateMember(int which, String uid);

        void applySuccess(LinkDataSingleBean bean);

        void getLinkData(String  roomId, LinkDataListBean linkDataBean);

        void applyLink(int seatNo);

        void userFinish();

        void muteSelf(boolean mute);

        void remoteMute(boolean mute);
    }
}
