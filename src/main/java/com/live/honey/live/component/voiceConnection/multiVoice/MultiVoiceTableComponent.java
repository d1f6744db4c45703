/*
 * Runs the seat grid of a multi-seat voice room: it takes the room profile, opens the audio
 * connection, keeps the list of occupied seats in step with the server and reacts to seat messages
 * and room events. When onRoomProfileFull arrives it stores fullBean and runs a one-time init of
 * the mic manager listener, the link message listener and the connection, then pushes the seat
 * list to the view. New seat lists come from MicManager replies, LinkMessageManager pushes and a
 * one-second handler countdown that, while attached, forces a reload every 60 ticks. Each seat
 * list update rewrites fullBean's link data, posts user-list and host events and switches the
 * audio role by whether the current user holds a seat. Detaching or closing the room removes
 * callbacks and, unless a float window is kept, leaves the seat and exits the room.
 */
package com.live.honey.live.component.voiceConnection.multiVoice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.Subscribe;

import com.afollestad.materialdialogs.MaterialDialog;
import com.live.honey.bean.ConnectionBean;
import com.live.honey.bean.EmptyResult;
import com.live.honey.bean.event.ForegroundChangeEvent;
import com.live.honey.live.LiveReport;
import com.live.honey.live.base.BaseLiveParams;
import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnRoomExtEvent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.EmoticonBean;
import com.live.honey.live.bean.FlyGiftPositionBean;
import com.live.honey.live.bean.LinkDataBean;
import com.live.honey.live.bean.LinkDataListBean;
import com.live.honey.live.bean.LinkDataSingleBean;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.bean.MicMenuBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.component.RoomComponentHelper;
import com.live.honey.live.component.RoomContactsKt;
import com.live.honey.live.component.voiceConnection.BigSeatTipsFragment;
import com.live.honey.live.component.voiceConnection.SeatManager;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;
import com.live.honey.live.component.voiceConnection.media.LinkMessageManager;
import com.live.honey.live.component.voiceConnection.media.MicManager;
import com.live.honey.live.component.voiceConnection.multiVoice.view.MicDialog;
import com.live.honey.live.component.voiceConnection.multiVoice.view.MultiVoiceView;
import com.live.honey.live.event.BottomGameChangeEvent;
import com.live.honey.live.event.CloseAllMusicDialogEvent;
import com.live.honey.live.event.CloseLiveEvent;
import com.live.honey.live.event.CurrentUserListEvent;
import com.live.honey.live.event.FlyMicSeatGifEvent;
import com.live.honey.live.event.HandlePKEvent;
import com.live.honey.live.event.HostOnlineEvent;
import com.live.honey.live.event.NetworkTipEvent;
import com.live.honey.live.event.ReleaseFinishEvent;
import com.live.honey.live.event.RemoveMemberEvent;
import com.live.honey.live.event.RoomModeChangeEvent;
import com.live.honey.live.event.RoomSeatBgChangeEvent;
import com.live.honey.live.event.UserSeatMuteEvent;
import com.live.honey.live.event.call.FlyGiftPositionCall;
import com.live.honey.live.event.call.OnGetVideoScreenFullStatusCall;
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager;
import com.live.honey.live.manager.AdminManager;
import com.live.honey.live.proto.Live;
import com.live.honey.live.proto.PbHugDownMicSeat;
import com.live.honey.live.proto.PbInviteMember;
import com.live.honey.live.proto.PbIsShowMicThumbs;
import com.live.honey.live.proto.PbKickOut;
import com.live.honey.live.proto.PbLinkVersion;
import com.live.honey.live.proto.PbLockMicSeat;
import com.live.honey.live.proto.PbMicRole;
import com.live.honey.live.proto.PbMicStarLight;
import com.live.honey.live.proto.PbMuteMicSeat;
import com.live.honey.live.proto.PbRoomBigSeatAlert;
import com.live.honey.live.proto.PbRoomBigSeatTips;
import com.live.honey.live.proto.PbRoomMicUserRelationList;
import com.live.honey.live.proto.PbUnMuteMicSeat;
import com.live.honey.live.repository.GameRepository;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.live.request.ConnectionParamsRequest;
import com.live.honey.live.request.LiveRoomExitRequest;
import com.live.honey.live.request.MemberInviteRequest;
import com.live.honey.live.request.MemberRemoveRequest;
import com.live.honey.live.request.MicMenuRequest;
import com.live.honey.live.soundeffect.utils.NewLiveMusicManager;
import com.live.honey.module.relation.SeatBosomRelationChangedEvent;
import com.live.honey.module.relation.SeatBosomRelationManager;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.AudioHelper;
import com.live.honey.util.OverlayPermissionUtils;
import com.live.honey.util.VolumeChangeListener;
import com.live.honey.view.MaterialDialogFactory;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.common.component.call.annotation.OnCmpCall;
import com.welvavik.core.common.component.dispatcher.CmpDispatcher;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.SPUtils;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import analytics.ActivityTracker;
import account.AccountManager2;
import appcontext.AppContextHolder;
import app.audio2.AudioVolumeWeight;
import com.permissionx.guolindev.callback.RequestCallback;
import call.link.LinkCallback;
import eventbus.EventBusHelper;
import app.log.LoganLogger;
import app.monitor.MetricReporter;
import app.monitor.TraceReporter;
import permission.PermissionHelper;
import app.logging2.ConnectionEvent;

import org.greenrobot.eventbus.ThreadMode;

public class MultiVoiceTableComponent extends OrderIComponent<MultiVoiceView> implements IMultiVoiceListener
        , VolumeChangeListener {

    /**
     * Countdown start in handler ticks; since each tick is posted 1000 ms after the last, a forced
     * link-data reload happens about 60 seconds after the last reset.
     */
    private static final int REFRESH_TIME = 60;
    /**
     * Shared connection instance; reset and showRadioFloat release it, and onReleaseFinishEvent
     * initialises it again with a new session.
     */
    private ConnectManager connectManager = ConnectManager.getConnectManager();
    /**
     * Set by onRoomProfileFull; most handlers return early while it is null, and
     * updateLinkDataDefault overwrites its link data so isCurrentUserOnline and handleMuteState
     * read the latest seat list.
     */
    private RoomProfileFullBean fullBean;
    private LinkMessageManager linkMessageManager = new LinkMessageManager();
    /**
     * Set to null at the end of onDetach, which is why listeners and callbacks that can fire later
     * check it before use.
     */
    private MicManager micManager = new MicManager(this);
    /**
     * Makes init run once per profile cycle; onRoomReset clears it so the next profile event
     * initialises again.
     */
    private boolean hasInit = false;
    /**
     * True between onAttach and onDetach; it gates the countdown ticks, link-data updates to the
     * view and the asynchronous connection-params reply.
     */
    private boolean isAttach = false;
    /**
     * Taken from CloseLiveEvent and cleared on kick-out; when false, showRadioFloat during
     * onDetach leaves the seat, exits the room and releases the connection.
     */
    private boolean exitHasFloatWindow = false;
    /**
     * Last known network state, so networkChange reloads link data only on a change from
     * disconnected to connected.
     */
    private boolean hasNetwork = true;
    /**
     * The seat menu currently shown; its dismiss listener clears it, so onDetach only dismisses a
     * menu that is still open.
     */
    private MicDialog micDialog = null;
    /**
     * Set by onRoomExt; hug requests from the mic manager are ignored until it arrives.
     */
    private LiveRoomExtBean liveRoomExtBean;
    /**
     * Set once closeLive gets past the video-mode checks; later profile events are then ignored by
     * onRoomProfileFull.
     */
    private boolean exitRoom = false;
    /**
     * Records whether a hug-up dialog button was pressed, so the dismiss listener reports a
     * refusal only when the dialog was closed without either button.
     */
    private boolean hasReportHugUp = false;
    /**
     * Entry source passed to connectManager.init; the two drama sources also suppress the big-seat
     * alert.
     */
    private final String mSrc;
    private static final String TAG = "MultiVoiceTableComponent";

    /**
     * Attaches the message manager, registers as view and volume listener and starts the
     * one-second countdown at 60 before any room data exists; seat work waits for
     * onRoomProfileFull.
     */
    public MultiVoiceTableComponent(Activity activity, MultiVoiceView view, String src) {
        super(activity, view);
        mSrc = src;
        linkMessageManager.attach();
        view.setMultiVoiceListener(this);
        resetRefreshTime();
        startMessage();
        AudioHelper.instance.addVolumeChangeListener(this);
    }

    /**
     * Applies for seat seatNo through the mic manager; without RECORD_AUDIO it asks first and
     * applies only after a grant. Does nothing before the profile arrives or after detach, when
     * micManager is null.
     */
    private void apply(int seatNo, int type, boolean isNeedReport) {
        if (micManager == null || fullBean == null) return;
        if (!PermissionHelper.isGranted(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            checkPermission((grant, grantedList, notGrantList) ->
                    micManager.applyLink(fullBean.getRoomId(), seatNo, type, isNeedReport, ""));
            return;
        }
        micManager.applyLink(fullBean.getRoomId(), seatNo, type, isNeedReport, "");
    }

    /**
     * Opens the room float window only when the app goes to the background while the screen is
     * still interactive, the stored launch flag (default true) allows it and hasOverlayPermission
     * on the current activity returns 1. A move to the foreground, or one with the screen off,
     * does nothing.
     */
    private void changeAppBackground(ForegroundChangeEvent event) {
        PowerManager powerManager = (PowerManager) AppContextHolder.getContext().getSystemService(Context.POWER_SERVICE);
        if (!event.isAppOnForeground() && powerManager.isInteractive()) {
            boolean canIn = SPUtils.getInstance().getBoolean("KEY_HOME_LAUNCH_APP1", true);
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            LoganLogger.INSTANCE.debug("LIVE_FLOAT", "canLaunch = " + canIn + ", activity = " + activity);
            if (OverlayPermissionUtils.hasOverlayPermission(activity) == 1 && canIn) {
                createFloat();
            }
        }
    }

    /**
     * Role 1 is set when the logged-in uid sits in the list, after a RECORD_AUDIO grant if one is
     * needed; otherwise role 2 is set and music dialogs, seat mute state and music playback are
     * stopped. Every seat list update calls this, so the role follows the latest list.
     */
    private void changeRole(List<LinkDataBean> linkDataBeans) {
        if (isOnline(linkDataBeans)) {
            if (!PermissionHelper.isGranted(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                checkPermission((grant, grantedList, notGrantList) ->
                        connectManager.switchRole(1));
            } else {
                connectManager.switchRole(1);
            }
        } else {
            connectManager.switchRole(2);
            EventBusHelper.post(new CloseAllMusicDialogEvent());
            EventBusHelper.post(new UserSeatMuteEvent(false));
            NewLiveMusicManager.getInstance().stopMusic();
        }
    }

    /**
     * The callback runs only when the permission is granted. A refusal shows a dialog that leads
     * to the app settings. Nothing is requested when ActivityUtils.isActivityAlive rejects the activity.
     */
    private void checkPermission(RequestCallback callback) {
        FragmentActivity activity = ActivityUtils.asFragmentActivity(getActivity());
        if (!ActivityUtils.isActivityAlive(activity)) return;
        PermissionHelper.init(activity)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .onExplainRequestReason((requestExecutor, permissions) -> com.live.honey.util.PermissionHelper.openAppDetailsSettings())
                .request((b, grantedList, noGrantList) -> {
                    if (b) {
                        callback.onResult(b, grantedList, noGrantList);
                        return;
                    }
                    // A denial shows a confirm dialog whose positive button opens the app
                    // settings; nothing is shown if the factory returns null.
                    MaterialDialog dialog = MaterialDialogFactory.INSTANCE.createPositiveDialogWithCallback(getActivity(),
                            R.string.text_open_audio, dialog1 -> {
                                com.live.honey.util.PermissionHelper.openAppDetailsSettings();
                                return null;
                            });
                    if (dialog != null) {
                        dialog.message(R.string.text_apply_audio_permission_tip, null, null);
                        dialog.show();
                    }
                });
    }

    /**
     * No-op before the room profile arrives; otherwise the float view is built from the current
     * profile.
     */
    public void createFloat() {
        if (fullBean == null) return;
        ScreenFloatManager.getInstance().createFloatView(0, fullBean);
    }

    /**
     * Sends the room exit request without a callback, so its result is not handled here.
     */
    private void doExitRoom(String roomId) {
        new LiveRoomExitRequest(roomId).executeSingleFirst(null);
    }

    /**
     * Loads the admin menu for an empty seat and shows it in MicDialog; a null reply or null menu
     * shows nothing, and errors only reach the base callback.
     */
    private void handleEmptySeat(String roomId, int seatNo) {
        new MicMenuRequest(roomId, String.valueOf(seatNo))
                .holdBy(this)
                .executeSingleFirst(new ApiCallback<MicMenuBean>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onSuccess(int code, MicMenuBean data) {
                        super.onSuccess(code, data);
                        if (data == null || data.getMicMenu() == null)
                            return;
                        showMicDialog(data.getMicMenu(), seatNo);
                    }
                });
    }

    /**
     * Applies the self-mute flag of the current user's seat entry to the microphone; with no own
     * entry the mic state is left unchanged. Called when the connection reports a join for uid 1.
     */
    private void handleMuteState() {
        if (fullBean != null && fullBean.getLinkData() != null) {
            List<LinkDataBean> linkDataBeanList = fullBean.getLinkData();
            for (int i = 0; i < linkDataBeanList.size(); i++) {
                LinkDataBean info = linkDataBeanList.get(i);
                if (info.isSelf()) {
                    muteState(info.isSelfMute());
                }
            }
        }
    }

    /**
     * Runs once until onRoomReset clears hasInit; the mic and message listeners are set before the
     * connection is started.
     */
    private void init() {
        if (!hasInit) {
            initMicManager();
            initMessageManager();
            initConnect();
            hasInit = true;
        }
    }

    /**
     * Uses the profile's link session when it carries a room id; otherwise it requests connection
     * parameters and initialises only if still attached when the reply comes, so a late reply
     * after detach starts no connection.
     */
    private void initConnect() {
        if (fullBean.getLinkSession() == null || TextUtils.isEmpty(fullBean.getLinkSession().getRoomId())) {
            ConnectionParamsRequest request = new ConnectionParamsRequest(fullBean.getChannelId()
                    , 902, fullBean.getRoomId());
            request.holdBy(this)
                    .execute(new ApiCallback<ConnectionBean>() {
                        @Override
                        public void onSuccess(int code, ConnectionBean data) {
                            super.onSuccess(code, data);
                            if (isAttach) {
                                initConnectManager(data);
                            }
                        }
                    });
        } else {
            initConnectManager(fullBean.getLinkSession());
        }
    }

    /**
     * Also reached from onReleaseFinishEvent with a fresh session; connectionCallBack is
     * registered here, and reset and onDetach remove it.
     */
    private void initConnectManager(ConnectionBean data) {
        connectManager.init(data, fullBean.getMasterId(), fullBean.getChannelId()
                , fullBean.getShowId(), 902, fullBean.getRoomId()
                , 2, fullBean.getRoomTitle(), mSrc);
        connectManager.addConnectionCallback(connectionCallBack);
        connectManager.initConnectParams(data);
    }

    /**
     * Maps server seat messages to actions; most handlers first store the message's link version
     * in BaseLiveParams so later version checks compare against it.
     */
    private void initMessageManager() {
        linkMessageManager.setMessageListener(new LinkMessageManager.IMessageListener() {
            @Override
            public void hugDown(PbHugDownMicSeat hugDullBean) {
                if (micManager == null) return;
                updateLinkVersion(hugDullBean.getMsg().getLinkVersion());
                // Being hugged down ends the own link on that seat, just as a seat lock or going
                // offline does.
                micManager.userFinish(fullBean.getRoomId(), hugDullBean.getMsg().getSeatNo(), true);
            }

            @Override
            public void hugUp(Live.HugUpMicSeat hugUpMicSeatBean) {
                if (hugUpMicSeatBean == null) return;
                updateLinkVersion(hugUpMicSeatBean.getLinkVersion());
                // The invitation to take a seat is only offered; the seat is applied for once the
                // user accepts in the dialog.
                showHugUpDialog(hugUpMicSeatBean);
            }

            @Override
            public void inviteMember(PbInviteMember inviteMember) {
                getView().showInviteMemberDialog(inviteMember.getRoomId());
            }

            @Override
            public void kickOut(PbKickOut kickOut) {
                Toaster.show(R.string.text_kick_out);
                // Clearing the flag makes onDetach's showRadioFloat leave the seat and exit the
                // room instead of keeping a float window.
                exitHasFloatWindow = false;
                getActivity().finish();
            }

            @Override
            public void linkVersionChange(PbLinkVersion pbLinkVersion) {
                if (micManager == null || fullBean == null) return;
                // Only a version change for this room reloads the seat list; messages for any
                // other room id are ignored.
                if (!TextUtils.isEmpty(fullBean.getRoomId())
                        && fullBean.getRoomId().equals(pbLinkVersion.getRoomId())) {
                    micManager.getLinkData(false, pbLinkVersion);
                }
            }

            @Override
            public void lockMic(PbLockMicSeat lockMicSeat) {
                if (micManager == null || fullBean == null) return;
                micManager.userFinish(fullBean.getRoomId(), lockMicSeat.getMsg().getSeatNo(), true);
            }

            @Override
            public void micStarLight(PbMicStarLight pbMicStarLight) {
                getView().micStarLight(pbMicStarLight);
            }

            @Override
            public void muteSeat(PbMuteMicSeat muteMicSeat) {
                if (connectManager != null) {
                    updateLinkVersion(muteMicSeat.getMsg().getLinkVersion());
                    // A server-side seat mute both mutes the microphone and marks the seat muted
                    // in the view; unMuteMicSeat reverses both.
                    connectManager.micMute(true);
                    getView().muteSelf(muteMicSeat.getMsg().getSeatNo(), true);
                }
            }

            @Override
            public void unMuteMicSeat(PbUnMuteMicSeat unMuteMicSeat) {
                if (connectManager != null) {
                    updateLinkVersion(unMuteMicSeat.getMsg().getLinkVersion());
                    connectManager.micMute(false);
                    getView().muteSelf(unMuteMicSeat.getMsg().getSeatNo(), false);
                }
            }

            @Override
            public void updateLinkData(List<LinkDataBean> linkDataBeanList, long linkVersion, boolean isFirst) {
                if (isAttach) {
                    updateLinkVersion(linkVersion);
                    // Only the first delivery updates the seat list and the view; later deliveries
                    // just record the link version.
                    if (isFirst) {
                        updateLinkDataSuccess(linkDataBeanList);
                    }
                }
            }

            @Override
            public void userOffline(String uid, int seatNo) {
                if (connectManager == null || fullBean == null) return;
                // Ends the link on that seat and reports the user leaving the seat, tagged with
                // whether the room master id is an admin identity.
                micManager.userFinish(fullBean.getRoomId(), seatNo, true);
                LiveReport.INSTANCE.reportRoomBaseIdentity("leave_mic", AdminManager.getInstance().isIdentity(fullBean.getMasterId()));
            }
        });
    }

    /**
     * Handles results from MicManager; must be attached and listened to before micManager.init
     * runs in onRoomProfileFull.
     */
    private void initMicManager() {
        micManager.attach();
        micManager.setMicManagerListener(new MicManager.IMicManagerListener() {
            @Override
            public void applyLink(int seatNo) {
                apply(seatNo, 0, true);
            }

            @Override
            public void applySuccess(LinkDataSingleBean bean) {
                // A user already holding a seat in fullBean's list gets no role switch, view
                // update or host event from a repeated success.
                if (isCurrentUserOnline()) {
                    return;
                }
                if (connectManager != null)
                    connectManager.switchRole(1);
                if (isAttach) {
                    getView().applySuccess(bean.getLinkData());
                    EventBusHelper.post(new HostOnlineEvent(true, bean.getLinkData().getSeatNo()));
                }
            }

            @Override
            public void getLinkData(String roomId, LinkDataListBean request) {
                // Replies for another room, or arriving while detached, are dropped; an accepted
                // list also refreshes the seat relations.
                if (isAttach && fullBean != null && fullBean.getRoomId().equals(roomId)) {
                    updateLinkDataSuccess(request.getLinkData());
                    SeatBosomRelationManager.INSTANCE.requestRelations(MultiVoiceTableComponent.this);
                }
            }

            @Override
            public void hug(int seatNo) {
                // Hug requests need both the room ext data and the profile; without either nothing
                // is shown.
                if (liveRoomExtBean == null) return;
                if (fullBean == null) return;
                micManager.showHugDialog(getActivity(), seatNo, fullBean.getRoomId());
            }

            @Override
            public void menuList(String roomId, int seatNo) {
                handleEmptySeat(roomId, seatNo);
            }

            @Override
            public void micEmoji(EmoticonBean bean) {
                getView().micEmoji(bean);
            }

            @Override
            public void muteSelf(boolean isSelfMute) {
                connectManager.localMute(isSelfMute);
            }

            @Override
            public void operateMember(int type, String remoteId) {
                // Type 24 invites the member at once; type 25 asks for confirmation before
                // removing; any other type is ignored.
                switch (type) {
                    case 24:
                        inviteMember(remoteId);
                        break;
                    case 25:
                        MaterialDialog dialog = MaterialDialogFactory.INSTANCE.createPositiveDialogWithCallback(getActivity(), R.string.text_remove, dialog1 -> {
                            removeMember(remoteId);
                            return null;
                        });
                        if (dialog != null) {
                            dialog.message(R.string.dialog_content_remove_memeber, null, null);
                            dialog.show();
                        }
                        break;
                }
            }

            @Override
            public void remoteMute(boolean isMuted) {
                connectManager.remoteMute(isMuted);
            }

            @Override
            public void userFinish() {
                // Leaving a seat drops to role 2 and posts a host event with seat -1, the same
                // values sendHostOnlineEvent uses when the user has no seat.
                if (connectManager != null) {
                    connectManager.switchRole(2);
                    EventBusHelper.post(new HostOnlineEvent(false, -1));
                }
            }
        });
    }

    private void inviteMember(String remoteId) {
        new MemberInviteRequest(remoteId)
                .holdBy(this)
                .execute(new ApiCallback<EmptyResult>() {
                    @Override
                    public void onSuccess(int code, EmptyResult data) {
                        super.onSuccess(code, data);
                        Toaster.show(R.string.tips_msg_member_invited);
                    }
                });
    }

    /**
     * Checks the isSelf flag of the stored entries, unlike isOnline, which compares uids; returns
     * false while no profile or list exists.
     */
    private boolean isCurrentUserOnline() {
        if (fullBean == null || fullBean.getLinkData() == null) {
            return false;
        }
        List<LinkDataBean> linkData = fullBean.getLinkData();
        for (LinkDataBean linkDataBean : linkData) {
            if (linkDataBean.isSelf()) return true;
        }
        return false;
    }

    /**
     * Compares the logged-in uid with each seated user, skipping entries without a user; callers
     * pass only non-null lists.
     */
    private boolean isOnline(List<LinkDataBean> linkDataBeans) {
        for (LinkDataBean l : linkDataBeans) {
            if (l.getUser() != null
                    && AccountManager2.getUid2().equals(l.getUser().getUid())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void muteState(boolean isSelfMute) {
        connectManager.micMute(isSelfMute);
    }

    /**
     * On success shows a toast and posts RemoveMemberEvent with the current room id so other parts
     * can drop that member.
     */
    private void removeMember(String remoteId) {
        new MemberRemoveRequest(remoteId)
                .holdBy(this)
                .execute(new ApiCallback<EmptyResult>() {
                    @Override
                    public void onSuccess(int code, EmptyResult data) {
                        super.onSuccess(code, data);
                        Toaster.show(R.string.tips_msg_member_removed);
                        if (fullBean != null) {
                            EventBusHelper.post(new RemoveMemberEvent(fullBean.getRoomId(), remoteId));
                        }
                    }
                });
    }

    /**
     * Tears down for a room reset: relations, view, the connection callback, mic and message
     * managers, then the connection, and finally stops the countdown. hasInit is left set;
     * onRoomReset clears it and restarts the countdown.
     */
    private void reset() {
        SeatBosomRelationManager.INSTANCE.reset();
        getView().reset();
        connectManager.removeConnectionCallback(connectionCallBack);
        micManager.reset();
        linkMessageManager.reset();
        connectManager.release();
        resetRefreshTime();
        mHandler.removeMessages(0);
        mHandler.removeCallbacksAndMessages(null);
    }

    private void resetRefreshTime() {
        refreshTime = REFRESH_TIME;
    }

    private void sendConnectRelationEvent(List<LinkDataBean> linkDatas) {
        if (linkDatas != null) {
            EventBusHelper.post(new CurrentUserListEvent(linkDatas));
            sendHostOnlineEvent(linkDatas);
        }
    }

    /**
     * Posts whether the logged-in user holds a seat and which one; for example, own uid on seat 3
     * posts (true, 3), no match posts (false, -1).
     */
    private void sendHostOnlineEvent(List<LinkDataBean> linkDatas) {
        boolean isOnline = false;
        int seatNo = -1;
        for (LinkDataBean data : linkDatas) {
            if (data.getUser() != null && !TextUtils.isEmpty(data.getUser().getUid())
                    && AccountManager2.getUid2().equals(data.getUser().getUid())) {
                isOnline = true;
                seatNo = data.getSeatNo();
                break;
            }
        }
        EventBusHelper.post(new HostOnlineEvent(isOnline, seatNo));
    }

    /**
     * Cancel reports a refusal; take-mic applies for the offered seat with type 1, no report and
     * the message type as extra. A dismiss without a button press, such as back, also reports a
     * refusal, while the flag stops a second report after a button.
     */
    private void showHugUpDialog(Live.HugUpMicSeat data) {
        hasReportHugUp = false;
        MaterialDialog dialog = MaterialDialogFactory.INSTANCE.createConfirmCancelDialog(getActivity());
        if (dialog != null) {
            dialog.message(null, data.getMsg(), null);
            dialog.negativeButton(R.string.btn_cancel, null, dialog1 -> {
                hasReportHugUp = true;
                LiveReport.INSTANCE.reportClickRoomMic("refuse_takemic", null, String.valueOf(data.getType()));
                return null;
            });
            dialog.positiveButton(R.string.btn_take_mic, null, dialog1 -> {
                hasReportHugUp = true;
                if (micManager != null && fullBean != null) {
                    micManager.applyLink(fullBean.getRoomId(), data.getSeatNo(), 1, false, String.valueOf(data.getType()));
                }
                return null;
            });
            dialog.setOnDismissListener(dialog1 -> {
                if (!hasReportHugUp) {
                    LiveReport.INSTANCE.reportClickRoomMic("refuse_takemic", null, String.valueOf(data.getType()));
                }
            });
            dialog.show();
        }
    }

    /**
     * Checks the activity twice because the FragmentActivity conversion may yield an activity that
     * fails the alive check; a detached component shows nothing.
     */
    private void showMicDialog(List<MicMenuBean.Menu> list, int seatNo) {
        if (!ActivityUtils.isActivityAlive(getActivity()) || !isAttach) return;
        FragmentActivity activity = ActivityUtils.asFragmentActivity(getActivity());
        if (!ActivityUtils.isActivityAlive(activity)) return;
        micDialog = new MicDialog();
        micDialog.setOnDismissListener(() -> micDialog = null);
        micDialog.setData(list, seatNo);
        micDialog.show(activity.getSupportFragmentManager(), "MicDialog");
    }

    /**
     * Called from onDetach. Without a profile it only releases the float manager. With no kept
     * float window it leaves the seat if held, clears game data, sends the exit request and
     * releases the connection and float sources; with a kept float window the connection stays up.
     */
    private void showRadioFloat() {
        if (fullBean == null) {
            LoganLogger.INSTANCE.debug("LIVE_FLOAT", "fullBean = null");
            ScreenFloatManager.getInstance().release();
            return;
        }
        if (!exitHasFloatWindow) {
            if (!TextUtils.isEmpty(fullBean.getRoomId()) && isCurrentUserOnline()) {
                micManager.userFinish(fullBean.getRoomId(), -1, false);
            }
            if (!TextUtils.isEmpty(fullBean.getRoomId())) {
                GameRepository.INSTANCE.clearRoomData();
                doExitRoom(fullBean.getRoomId());
            }
            LoganLogger.INSTANCE.debug("LIVE_FLOAT", "showRadioFloat:roomId = " + fullBean.getRoomId());
            connectManager.release();
            ScreenFloatManager.getInstance().releaseSource();
        }
    }

    /**
     * Ticks left before the next forced reload; any new seat list sets it back to REFRESH_TIME.
     */
    private int refreshTime = REFRESH_TIME;
    // Ticks once per second; reloads the link data each time the countdown reaches zero.
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // When detached, the chain stops because the next tick is not posted.
            if (!isAttach) {
                return;
            }
            refreshTime--;
            // From 60, the 60th tick reaches 0, resets to 60 and reloads; a seat list update in
            // between restarts the count, delaying the reload.
            if (refreshTime == 0) {
                resetRefreshTime();
                if (micManager != null) {
                    micManager.getLinkData(true, null);
                }
            }
            startMessage();
        }
    };

    /**
     * Each call starts another one-second chain, which is why reset removes pending messages
     * before onRoomReset calls this again.
     */
    private void startMessage() {
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private final LinkCallback connectionCallBack = new LinkCallback() {
        @Override
        public void audioVolumeChange(AudioVolumeWeight[] weights) {
            getView().audioVolumeChange(weights);
        }

        @Override
        public void audioVolumeChange(boolean isLocal, AudioVolumeWeight speaker) {

        }

        @Override
        public void joinSuccess(int uid) {
            // Only a join reported with uid 1 reapplies the stored self-mute state.
            if (uid == 1) {
                handleMuteState();
            }
        }

        @Override
        public void onAudioQuality(int uid, int quality) {

        }

        @Override
        public void onError(int err, String msg) {
            // A connection error ends the own link on any seat (-1) but keeps the room open.
            if (micManager != null)
                micManager.userFinish(fullBean.getRoomId(), -1, true);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        }

        @Override
        public void onRtcError(int err) {
        }

        @Override
        public void onSeriousError(int err, String msg) {
            // A serious error also resets everything, shows the network error and finishes the
            // activity when the view still exists.
            if (micManager != null)
                micManager.userFinish(fullBean.getRoomId(), -1, true);
            LiveReport.INSTANCE.reportRoomExceptionStatus("im_connect_time_out");
            if (getView() != null) {
                reset();
                Toaster.show(AndroidUtils.getString(R.string.error_msg_network));
                getActivity().finish();
            }
        }

        @Override
        public void onSocketIoError(int err, String msg) {
            // A socket error leaves the seat and reports, but unlike onSeriousError keeps the room
            // open.
            if (micManager != null)
                micManager.userFinish(fullBean.getRoomId(), -1, true);
            LiveReport.INSTANCE.reportRoomExceptionStatus("im_socket_io_exception");
            Toaster.show(AndroidUtils.getString(R.string.error_msg_network));
        }

        @Override
        public void onSuccess() {
            if (getView() != null)
                getView().imConnectSuccess();
        }

        @Override
        public void onThrowError(int err, String msg) {
            if (getView() == null) return;
            getView().imConnectError(err, msg);
        }

        @Override
        public void retrySuccess() {
            // After a reconnect the full seat list is reloaded to catch changes missed while
            // offline.
            if (micManager != null)
                micManager.getLinkData(true, null);
        }
    };

    /**
     * Shared path for any new seat list: stores it, posts user and host events, switches role,
     * restarts the countdown and updates relations, without touching the view. changeRoomMode uses
     * it alone because the view already got the list.
     */
    private void updateLinkDataDefault(List<LinkDataBean> linkDataBeanList) {
        if (fullBean != null) {
            fullBean.setLinkData(linkDataBeanList);
        }
        sendConnectRelationEvent(linkDataBeanList);
        changeRole(linkDataBeanList);
        resetRefreshTime();
        SeatBosomRelationManager.INSTANCE.updateFromLinkList(linkDataBeanList);
    }

    /**
     * A null list is ignored; otherwise the shared update runs and the view is refreshed.
     */
    private void updateLinkDataSuccess(List<LinkDataBean> linkDataBeanList) {
        if (linkDataBeanList != null) {
            updateLinkDataDefault(linkDataBeanList);
            getView().updateLinkData(linkDataBeanList);
        }
    }

    private void updateLinkVersion(long linkVersion) {
        BaseLiveParams.INSTANCE.updateLinkVersion(linkVersion);
    }

    @Override
    public void clickEmptySeat(int seatNo, int type) {
        if (fullBean == null) return;
        if (fullBean.isMaster() || AdminManager.getInstance().isAdmin()) {
            if (micManager != null)
                micManager.micMenuSeat(fullBean.getRoomId(), seatNo);
        } else {
            apply(seatNo, type, true);
        }
    }

    @OnCmpCall
    public FlyGiftPositionBean getSeatPosition(FlyGiftPositionCall call) {
        if (call == null) return null;
        Map<String, Integer> fromPositionMap = getView().getPosition(call.getFromId());
        Map<String, Integer> toPositionMap = getView().getPosition(call.getToId());
        FlyGiftPositionBean flyGiftPositionBean = new FlyGiftPositionBean();
        if (fromPositionMap != null) {
            flyGiftPositionBean.setFromX(fromPositionMap.get("positionX"));
            flyGiftPositionBean.setFromY(fromPositionMap.get("positionY"));
            flyGiftPositionBean.setFromExpand(fromPositionMap.get("expand"));
        }
        if (toPositionMap != null) {
            flyGiftPositionBean.setToX(toPositionMap.get("positionX"));
            flyGiftPositionBean.setToY(toPositionMap.get("positionY"));
            flyGiftPositionBean.setToExpand(toPositionMap.get("expand"));
        }
        return flyGiftPositionBean;
    }

    @Override
    public String getName() {
        return "MultiVoiceTableComponent";
    }

    @Override
    public void onAttach() {
        super.onAttach();
        RoomComponentHelper.INSTANCE.onUiAttach(getName());
        isAttach = true;
    }

    @Override
    public void onDetach() {
        if (getView() != null) {
            getView().onDetach();
        }
        super.onDetach();
        connectManager.removeConnectionCallback(connectionCallBack);
        AudioHelper.instance.removeVolumeChangeListener(this);
        isAttach = false;
        linkMessageManager.detach();
        showRadioFloat();
        micManager.reset();
        micManager.detach();
        micManager = null;
        mHandler.removeMessages(0);
        mHandler.removeCallbacksAndMessages(null);
        if (ActivityUtils.isActivityAlive(getActivity()) && micDialog != null) {
            micDialog.dismiss();
            micDialog = null;
        }
        SeatBosomRelationManager.INSTANCE.reset();
        SeatManager.INSTANCE.resetData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventForegroundChange(ForegroundChangeEvent event) {
        changeAppBackground(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIsShowMicThumbs(PbIsShowMicThumbs pbIsShowMicThumbs) {
        if (getView() == null || pbIsShowMicThumbs == null || pbIsShowMicThumbs.getMsg() == null) {
            return;
        }
        getView().setStarVisibility(pbIsShowMicThumbs.getMsg().getIsShowMicThumbs() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomBigSeatAlert(PbRoomBigSeatAlert pbRoomBigSeatAlert) {
        if (pbRoomBigSeatAlert == null || getView() == null) {
            return;
        }
        if (!RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_NORMAL)) {
            return;
        }
        if (TextUtils.equals(mSrc, "dramalist") || TextUtils.equals(mSrc, "dramaplayer")) {
            return;
        }
        getView().showBigSeatAlert();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomBigSeatTips(PbRoomBigSeatTips pbRoomBigSeatTips) {
        if (pbRoomBigSeatTips == null || pbRoomBigSeatTips.getMsg() == null || getView() == null) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        if (getActivity() instanceof FragmentActivity) {
            BigSeatTipsFragment pkWaittingFragment = BigSeatTipsFragment.Companion.newInstance();
            pkWaittingFragment.setData(pbRoomBigSeatTips.getMsg().getTitle(),
                    pbRoomBigSeatTips.getMsg().getContent(),
                    pbRoomBigSeatTips.getMsg().getBtnText(),
                    pbRoomBigSeatTips.getMsg().getImage());
            pkWaittingFragment.show((FragmentActivity) getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("WrongConstant")
    public void onEventRoomMicRole(PbMicRole pbMicRole) {
        if (pbMicRole == null || getView() == null) {
            return;
        }
        getView().setMicRole(pbMicRole.getMsg().getMicRole());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSeatBgChange(RoomSeatBgChangeEvent event) {
        if (event == null || getView() == null) return;
        getView().setSeatConfig(event.isPreview(), event.getSeatConfig());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseFinishEvent(ReleaseFinishEvent event) {
        initConnectManager(event.getConnectionBean());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomExt(OnRoomExtEvent event) {
        liveRoomExtBean = event.getmExtBean();
        if (liveRoomExtBean != null && getView() != null) {
            getView().setMicRole(liveRoomExtBean.getMicRole());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomMicUserRelationList(PbRoomMicUserRelationList event) {
        if (event == null || event.getMsg() == null) {
            return;
        }
        SeatBosomRelationManager.INSTANCE.applyRoomMicRelations(event.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomProfileFull(final OnRoomProfileInitEvent event) {
        boolean handled = false;
        if (event != null && !exitRoom) {
            handled = true;
            fullBean = event.getBean();

            getView().setLinkData(event.getBean());
            MetricReporter.INSTANCE.reportImConnection(ConnectionEvent.SUCCESS, "show_seat", ConnectManager.getConnectManager().isInRoom());
            if (event.getBean() != null) {
                sendConnectRelationEvent(event.getBean().getLinkData());
            }
            getView().setMasterId(fullBean.getMaster().getUid());
            init();
            micManager.init(fullBean);

            if (null != fullBean && null != fullBean.getLinkData()) {
                changeRole(fullBean.getLinkData());
                SeatBosomRelationManager.INSTANCE.updateFromLinkList(fullBean.getLinkData());
            }
            SeatBosomRelationManager.INSTANCE.requestRelations(this);
            if (linkMessageManager != null) {
                linkMessageManager.setRoomId(fullBean.getRoomId());
            }
        }
        RoomComponentHelper.INSTANCE.onUiShow(getName(), handled);
        TraceReporter.INSTANCE.stopTrace("t_live_RoomUiShow");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomReset(OnRoomResetEvent event) {
        reset();
        hasInit = false;
        startMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeatBosomRelationChanged(SeatBosomRelationChangedEvent event) {
        if (getView() == null) {
            return;
        }
        getView().refreshBosomAnim();
    }

    @Override
    public void onVolumeChange(int level) {
        LoganLogger.INSTANCE.debug(TAG, "onVolumeChange: volume = " + level);
        if (connectManager != null) {
            connectManager.onVolumeChange(level);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMicSeatFlyGiftGif(FlyMicSeatGifEvent event) {
        if (event == null || getView() == null || TextUtils.isEmpty(event.getUserId())) {
            return;
        }
        getView().micGiftGif(event.getUserId(), event.getGif());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bottomRoomGameChangeEvent(BottomGameChangeEvent event) {
        if (getView() == null) {
            return;
        }
        getView().bottomRoomGameChangeEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeRoomMode(RoomModeChangeEvent event) {
        if (event == null || getView() == null) return;
        getView().changeRoomMode(event.isChangeUi(), event.getRoomShowMode());
        if (event.getRoomShowMode() != null && event.getRoomShowMode().getLinkDatas() != null) {
            updateLinkDataDefault(event.getRoomShowMode().getLinkDatas());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePkEvent(HandlePKEvent event) {
        if (event == null || getView() == null) return;
        getView().handlePk(event.isOpen(), event.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void networkChange(NetworkTipEvent event) {
        if (connectManager != null) {
            connectManager.setHasNetwork(event.isHasNetwork());
        }
        if (event.isHasNetwork() && micManager != null) {
            if (event.isHasNetwork() != hasNetwork) {
                micManager.getLinkData(true, null);
            }
        }
        hasNetwork = event.isHasNetwork();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeLive(CloseLiveEvent event) {
        boolean isMaster = fullBean != null && fullBean.isMaster();
        exitHasFloatWindow = event.isHasFloatWindow();
        if (RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_VIDEO) && exitHasFloatWindow) {
            if (CmpDispatcher.getInstance().sendCall(new OnGetVideoScreenFullStatusCall()).booleanValue()) {
                return;
            }
            if (isMaster && ActivityUtils.isActivityAlive(getActivity())) {
                MaterialDialog dialog = MaterialDialogFactory.INSTANCE.createPositiveDialogWithCallback(getActivity(),
                        R.string.text_continue, dialog1 -> {
                            ScreenFloatManager.getInstance().release();
                            if (ActivityUtils.isActivityAlive(getActivity())) {
                                getActivity().finish();
                            }
                            return null;
                        });
                if (dialog != null) {
                    dialog.message(R.string.text_room_video_master_mim_room_tip, null, null);
                    dialog.show();
                }
                return;
            }
        }
        exitRoom = true;
        boolean canExit = event.isCanExit();
        if (fullBean != null && exitHasFloatWindow && fullBean.getLinkData() != null) {
            requestFloatPermission(canExit);
            return;
        } else if (isMaster && RoomModeRepository.INSTANCE.isCurrentRoomMode(RoomContactsKt.ROOM_MODE_VIDEO)) {
            MaterialDialog dialog = MaterialDialogFactory.INSTANCE.createPositiveDialogWithCallback(getActivity(),
                    R.string.text_continue, dialog1 -> {
                        ScreenFloatManager.getInstance().release();
                        if (ActivityUtils.isActivityAlive(getActivity())) {
                            getActivity().finish();
                        }
                        return null;
                    });
            if (dialog != null) {
                dialog.message(R.string.text_room_video_master_exit_room_tip, null, null);
                dialog.show();
            }
        } else {
            ScreenFloatManager.getInstance().release();
            if (ActivityUtils.isActivityAlive(getActivity())) {
                getActivity().finish();
            }
        }
        LoganLogger.INSTANCE.debug("LIVE_FLOAT", "exitHasFloatWindow = " + exitHasFloatWindow + ", canExit = " + canExit);
    }

    /**
     * Holds the component weakly so permission results arriving after it is gone do nothing. A
     * grant creates the float window and finishes; a refusal finishes only when canExit is true;
     * the positive callback does nothing.
     */
    private void requestFloatPermission(boolean canExit) {
        LoganLogger.INSTANCE.debug("LIVE_FLOAT", "fullBean not null");
        WeakReference<MultiVoiceTableComponent> weakReference = new WeakReference<>(this);
        OverlayPermissionUtils.requestOverlayPermission(getActivity(), new OverlayPermissionUtils.PermissionCallback() {
            @Override
            public void hasPermission() {
                MultiVoiceTableComponent component = weakReference.get();
                if (null != component) {
                    component.createFloat();
                    if (ActivityUtils.isActivityAlive(component.getActivity())) {
                        component.getActivity().finish();
                    }
                }
            }

            @Override
            public void onNegative() {
                MultiVoiceTableComponent component = weakReference.get();
                if (null != component && canExit) {
                    ScreenFloatManager.getInstance().release();
                    if (ActivityUtils.isActivityAlive(component.getActivity())) {
                        component.getActivity().finish();
                    }
                }
            }

            @Override
            public void onPositive() {

            }
        });
    }
}
