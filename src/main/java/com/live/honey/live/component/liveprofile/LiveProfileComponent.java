/*
 * Loads a live room's profile when the component is created, and loads it again when the server
 * pushes a newer room version, when a password is entered, or when the user swipes to another
 * room. Each successful response updates the shared request parameters, the admin flag and the
 * room mode. The response then goes out either as a sticky init event, followed by an ext request,
 * or as a plain update event, depending on the request type. Version pushes are filtered against
 * mTemporarilyVersion, which is set back to the loaded version after each response. Detaching or
 * swiping clears BaseLiveParams and the sticky room events, so the next room starts from empty
 * state.
 */
package com.live.honey.live.component.liveprofile;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.live.LiveReport;
import com.live.honey.live.base.BaseLiveParams;
import com.live.honey.live.base.event.OnRoomExtEvent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomProfileUpdateEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.bean.RoomShowMode;
import com.live.honey.live.component.AbstractComponent;
import com.live.honey.live.component.lock.AudienceLockDialog;
import com.live.honey.live.component.voiceConnection.media.ConnectManager;
import com.live.honey.live.event.OnSmoothChangeEvent;
import com.live.honey.live.event.RoomModeChangeEvent;
import com.live.honey.live.event.TableChangeEvent;
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager;
import com.live.honey.live.manager.AdminManager;
import com.live.honey.live.proto.PbRoomAdmin;
import com.live.honey.live.proto.PbRoomModeChange;
import com.live.honey.live.proto.PbVersion;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.live.request.LiveRoomExtRequest;
import com.live.honey.live.request.LiveRoomProfileRequest;
import com.welvavik.core.api.base.ApiCallback;

import app.monitor.MetricReporter;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBusHelper;

import app.log.LoganLogger;

import app.logging2.ConnectionEvent;

import com.welvavik.core.util.utilcode.util.ActivityStateUtils;

import appcontext.AppContextHolder;

/**
 * Implements AudienceLockDialog.IResult so the lock dialog can hand back the entered password,
 * which re-runs the profile request with the original type and src.
 */
public class LiveProfileComponent extends AbstractComponent implements AudienceLockDialog.IResult {
  /**
   * 只更新版本号
   */
  public static final String LIVE_INIT_TYPE_UPDATE = "versionUpdate";
  /**
   * 重新请求房间
   */
  public static final String LIVE_INIT_TYPE_REENTER = "reenter";
  /**
   * 点击进入房间
   */
  public static final String LIVE_INIT_TYPE_ENTERROOM = "enterRoom";
  /**
   * sw加载切换该房间信息
   */
  public static final String LIVE_INIT_TYPE_LOAD = "load";
  /**
   * 刷新房间使用
   */
  public static final String LIVE_INIT_TYPE_REFRESH = "refresh";

  public static final String LIVE_SRC_MY_ROOM = "myRoom";
  public static final String LIVE_SRC_DRAMA_LIST = "dramalist";
  public static final String LIVE_SRC_DRAMA_PLAYER = "dramaplayer";

  private String mRoomId;
  private String mSrc;
  private String mType;
  private AudienceLockDialog mLockDialog;
  /**
   * Version from the last successful profile response; onError rolls mTemporarilyVersion back to
   * this value.
   */
  private long mVersion;
  /**
   * Kept from construction and used only in the enter-room report.
   */
  private final int mOnlineNum;
  /**
   * Link version from the last profile response, written back into BaseLiveParams on each accepted
   * version push.
   */
  private long mLinkVersion;
  private final int mStatus;
  /**
   * 临时记录的版本号
   */
  private long mTemporarilyVersion;

  public LiveProfileComponent(Activity activity, String roomId, String src,
                              String type, int status, int onlineNum) {
    super(activity);
    mRoomId = roomId;
    mSrc = src;
    // A null or empty type falls back to enterRoom, so the first request is treated as a room
    // entry and sets flow state "creating" on success or "create_fail" on error.
    mType = TextUtils.isEmpty(type) ? LIVE_INIT_TYPE_ENTERROOM : type;
    mStatus = status;
    mOnlineNum = onlineNum;
    ConnectManager connectManager = ConnectManager.getConnectManager();
    // The flow state is set to "init" only when no room is already connected, but the profile
    // request is sent in both cases.
    if (!connectManager.isInRoom()) {
      updateRoomFlowState("init", "live init");
    }
    doProfileRequest(roomId, mType, src);
  }

  private void updateRoomFlowState(String state, String reason) {
    ConnectManager.getConnectManager().getMainFlowManager().updateRoomFlowState(state, reason);
  }

  @Override
  public String getName() {
    return "LiveProfileComponent";
  }

  @Override
  public void onAttach() {
    super.onAttach();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Clears shared room params and sticky events so components of a later room do not receive
    // this room's profile or ext data.
    BaseLiveParams.INSTANCE.reset();
    EventBusHelper.removeSticky(TableChangeEvent.class);
    EventBusHelper.removeSticky(OnRoomProfileInitEvent.class);
    EventBusHelper.removeSticky(OnRoomExtEvent.class);
    AdminManager.getInstance().setAdmin(false);
    if (mLockDialog != null) {
      mLockDialog.setCallBack(null);
      mLockDialog.dismiss();
      mLockDialog = null;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRoomAdmin(PbRoomAdmin event) {
    if (event == null || event.getMsg() == null) {
      return;
    }

    AdminManager.getInstance().setAdmin(event.getMsg().getIsAdmin());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRoomModeChange(PbRoomModeChange event) {
    if (event == null || event.getMsg() == null) {
      return;
    }
    RoomModeRepository roomModeRepository = RoomModeRepository.INSTANCE;
    RoomShowMode roomShowMode = roomModeRepository.adapterRoomShowMode(event.getMsg());
    // isChanged must be computed before setRoomMode stores the new mode; otherwise the comparison
    // would run against the new value.
    boolean isChanged = roomModeRepository.isRoomModeChange(roomShowMode.getMode());
    roomModeRepository.setRoomMode(roomShowMode);
    EventBusHelper.post(new RoomModeChangeEvent(isChanged, roomShowMode));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventUpdateVersion(PbVersion event) {
    // Drops pushes for another room and pushes not newer than the last seen version, e.g. with
    // mTemporarilyVersion 5, versions 4 and 5 are ignored and 6 is accepted.
    if (event == null || event.getMsg() == null
        || !TextUtils.equals(mRoomId, event.getRoomId())
        || event.getMsg().getVersion() <= mTemporarilyVersion) {
      return;
    }
    // Raised at once, before the request returns, so repeated pushes of the same version do not
    // start more requests.
    mTemporarilyVersion = event.getMsg().getVersion();

    BaseLiveParams.INSTANCE.updateLinkVersion(mLinkVersion);
    BaseLiveParams.INSTANCE.updateVersion(mTemporarilyVersion);

    doProfileRequest(mRoomId, LIVE_INIT_TYPE_UPDATE, mSrc);
  }

  @Override
  public void onPasswordInputOK(String password) {
    // Reuses mType, so a request sent after the password is entered goes through the init path
    // rather than the update path.
    doProfileRequest(mRoomId, mType, mSrc, password);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSmoothChange(OnSmoothChangeEvent onSmoothChangeEvent) {
    if (onSmoothChangeEvent == null) {
      return;
    }

    // Clears the float-window bean, the shared params and the sticky events, then announces the
    // reset before the next room's profile is requested.
    ScreenFloatManager.getInstance().updateFullBean(null);
    BaseLiveParams.INSTANCE.reset();
    EventBusHelper.removeSticky(TableChangeEvent.class);
    EventBusHelper.removeSticky(OnRoomProfileInitEvent.class);
    EventBusHelper.removeSticky(OnRoomExtEvent.class);
    EventBusHelper.post(new OnRoomResetEvent());
    // 0 load 1 refresh
    if (onSmoothChangeEvent.isDown()) {
      doProfileRequest(mRoomId, LIVE_INIT_TYPE_REFRESH, mSrc);
    } else {
      doProfileRequest(mRoomId, LIVE_INIT_TYPE_LOAD, mSrc);
    }
  }

  private void doExtRequest(String roomId, String type, String src) {
    // A null ext result is ignored; a non-null one is posted sticky so subscribers that register
    // later still receive it.
    new LiveRoomExtRequest(roomId, type, src)
        .holdBy(this)
        .executeSingleLast(new ApiCallback<LiveRoomExtBean>() {
          @Override
          public void onSuccess(int code, LiveRoomExtBean bean) {
            super.onSuccess(code, bean);
            if (bean == null) {
              return;
            }
            LoganLogger.INSTANCE.debug(
                "doExtRequest", "bean" + bean.getDisplaySwitch().getPk());
            EventBusHelper.postSticky(new OnRoomExtEvent(bean));
          }
        });
  }

  private void doProfileRequest(String roomId, String type, String src) {
    // An empty password is sent when no password has been entered.
    doProfileRequest(roomId, type, src, "");
  }

  private void doProfileRequest(String roomId, final String type, final String src,
                                String password) {
    // The room service is started before every profile request; onError stops it again.
    ConnectManager.startRoomServiceSafely(AppContextHolder.getContext());
    new LiveRoomProfileRequest(roomId, type, src, password)
        .holdBy(this)
        .executeSingleLast(new ApiCallback<RoomProfileFullBean>() {
          @Override
          public void onSuccess(int code, RoomProfileFullBean bean) {
            super.onSuccess(code, bean);

            Activity activity = LiveProfileComponent.this.getActivity();
            // A response that arrives after the activity is gone is ignored.
            if (!ActivityStateUtils.isAlive(activity)) {
              return;
            }

            // A successful call with no body closes the room screen.
            if (bean == null) {
              activity.finish();
              return;
            }

            // The room id is replaced with the one from the server response, so later requests and
            // version checks use it.
            mRoomId = bean.getRoomId();
            mVersion = bean.getVersion();
            mLinkVersion = bean.getLinkVersion();
            AdminManager.getInstance().setAdmin(bean.isAdmin());

            BaseLiveParams.INSTANCE.initBaseLiveRequestParams(mRoomId, mVersion,
                mLinkVersion, bean.getMasterId());

            // When a password is required, the connection is released and the lock dialog is
            // shown, and processing stops here; it resumes through onPasswordInputOK.
            if (bean.isNeedPassword()) {
              // 需要密码时先释放连接
              ConnectManager.getConnectManager().release();

              mLockDialog = AudienceLockDialog.start(activity, LiveProfileComponent.this,
                  mRoomId, bean.getMaster().getUid(), bean.getRoomInfo());
              if (!mLockDialog.isShowing()) {
                mLockDialog.show((FragmentActivity) activity);
              }
              return;
            } else if (mLockDialog != null) {
              mLockDialog.dismiss();
              mLockDialog = null;
            }
            MetricReporter.INSTANCE.reportImConnection(ConnectionEvent.SUCCESS,
                "room_profile", ConnectManager.getConnectManager().isInRoom());
            RoomModeRepository.INSTANCE.setRoomMode(bean.roomShowMode);
            {
              LiveReport.INSTANCE.reportClickEnterRoom(src, !TextUtils.isEmpty(password),
                  mStatus, bean.roomShowMode.getRoomModeSrc(), mOnlineNum,
                  bean.getMasterId());
            }
            // Brings the push filter in line with the version just loaded.
            mTemporarilyVersion = mVersion;
            ScreenFloatManager.getInstance().updateFullBean(bean);
            // The update type posts only a non-sticky update event and skips the ext request, the
            // flow state change and the switch report.
            if (TextUtils.equals(LIVE_INIT_TYPE_UPDATE, type)) {
              EventBusHelper.post(new OnRoomProfileUpdateEvent(bean));
            } else {
              // 更新profile
              EventBusHelper.postSticky(new OnRoomProfileInitEvent(bean));
              // 更新ext
              doExtRequest(mRoomId, type, src);

              // Only the entry request moves the flow to "creating"; refresh and load requests
              // leave it unchanged.
              if (TextUtils.equals(LIVE_INIT_TYPE_ENTERROOM, type)) {
                updateRoomFlowState("creating", "request full " + type);
              }

              if (TextUtils.equals(LIVE_INIT_TYPE_REFRESH, type)
                  || TextUtils.equals(LIVE_INIT_TYPE_LOAD, type)) {
                LiveReport.INSTANCE.send("switch_room",
                    value -> value.put("voiceroom_source", src));
              }
            }
          }

          @Override
          public void onError(int code, String message) {
            super.onError(code, message);
            // Rolls the filter back so a failed version can be retried, e.g. mVersion 5, a push of
            // 6 fails, the value returns to 5, and the next push of 6 is accepted again.
            mTemporarilyVersion = mVersion;
            if (TextUtils.equals(LIVE_INIT_TYPE_ENTERROOM, type)) {
              updateRoomFlowState("create_fail", "request full " + type);
            }
            ConnectManager.stopRoomServiceSafely(AppContextHolder.getContext());
            if (ActivityStateUtils.isAlive(LiveProfileComponent.this.getActivity())) {
              if (mLockDialog != null) {
                mLockDialog.dismiss();
              }
              // A failed version update keeps the room open, while a failure of any other request
              // type finishes the activity.
              if (!TextUtils.equals(LIVE_INIT_TYPE_UPDATE, type)) {
                LiveProfileComponent.this.getActivity().finish();
              }
            }
          }
        });
  }
}
