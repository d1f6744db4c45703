/*
 * Drives the room's PK panel and dialogs from event-bus events. Sticky room-extension data
 * supplies the PK config and contribute URLs, and possibly a stage already under way. Live
 * PbRoomPK pushes and PKDialog callbacks both go through handlePKStage, which drops data older
 * than the last accepted server time, updates the shared PK state in RoomModeRepository, and then
 * sets up the view, plays the start animation, shows the result or resets. pkId tracks the current
 * PK and showResultPKId keeps the result dialog to one showing per PK, whether it comes from a
 * stage 3 push or from the delayed fetch after onPKFinish. Live pushes are ignored until a
 * TableChangeEvent has set topMargin.
 */
package com.live.honey.live.component.pk;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.Subscribe;

import com.afollestad.materialdialogs.MaterialDialog;
import com.live.honey.live.LiveReport;
import com.live.honey.live.base.BaseLiveParams;
import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnRoomExtEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.bean.PKDataBean;
import com.live.honey.live.component.RoomContactsKt;
import com.live.honey.live.event.ClosePkDialogEvent;
import com.live.honey.live.event.ClosePkEvent;
import com.live.honey.live.event.HandlePKEvent;
import com.live.honey.live.event.HandlePKStateEvent;
import com.live.honey.live.event.PKStateEvent;
import com.live.honey.live.event.TableChangeEvent;
import com.live.honey.live.proto.PbRoomPK;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.live.request.ClosePKRequest;
import com.live.honey.live.request.GetPkResultRequest;
import com.live.honey.view.MaterialDialogFactory;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import eventbus.EventBusHelper;

import org.greenrobot.eventbus.ThreadMode;

public class PKComponent extends OrderIComponent<PKView> implements IPKListener {

    /**
     * The no-argument Handler binds to the constructing thread's looper; it only holds the delayed
     * result fetch, which reset and onDetach cancel.
     */
    private final Handler handler = new Handler();

    public static final int PK_RED_WIN = 1;
    public static final int PK_TIE = 2;
    public static final int PK_BLUE_WIN = 3;

    /**
     * Only stages 1 and 2 are stored here, so handlePKStage can tell a 1 to 2 transition; stages 3
     * and 4 leave it unchanged.
     */
    private int stage;
    private PKDialog mPkDialog;
    /**
     * Server time of the latest accepted PK data; it starts at 0 so the first packet always
     * passes.
     */
    private long serverTime = 0L;

    private LiveRoomExtBean.PKConfig pkConfig;

    private String redContributeUrl;
    private String blueContributeUrl;

    /**
     * Stays 0 until the first TableChangeEvent arrives, and onEventRoomPK skips live data while it
     * is 0.
     */
    private int topMargin;

    private String pkId;
    /**
     * Holds the pkId whose result has been shown; showPKResult and onPKFinish compare it with
     * pkId.
     */
    private String showResultPKId; //  已经展示输赢弹窗


    public PKComponent(Activity activity, PKView view) {
        super(activity, view);
    }

    @Override
    public String getName() {
        return "PKComponent";
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getView().onDetach();
        dismissPkDialog(null);
        // Cancels a pending delayed result fetch so it cannot run after detach.
        handler.removeCallbacksAndMessages(null);
        pkConfig = null;
        redContributeUrl = null;
        blueContributeUrl = null;
        pkId = null;
        showResultPKId = null;
    }


    /**
     * Cancels the delayed fetch and clears the panel, but keeps pkId and showResultPKId.
     */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        getView().resetPKView();
    }

    private void handlePKStage(PKDataBean pkDataBean) {
        // Equal timestamps are accepted: with serverTime 1000, a packet stamped 1000 is handled
        // and one stamped 990 is ignored.
        if (pkDataBean.getServerTime() >= serverTime) {
            RoomModeRepository.INSTANCE.setPkState(pkDataBean.getStage());
            serverTime = pkDataBean.getServerTime();
            // Stage is assigned before initPKView because the HandlePKEvent posted there carries
            // the stored stage.
            if (pkDataBean.getStage() == 1) {
                stage = pkDataBean.getStage();
                initPKView(pkDataBean);
            } else if (pkDataBean.getStage() == 2) {
                // 1-》2的时候
                if (stage == 1) {
                    // The animation plays only when the previously stored stage was 1, so joining
                    // while a PK is already at stage 2 skips it.
                    getView().showStartPKAnim(topMargin);
                }

                stage = pkDataBean.getStage();
                initPKView(pkDataBean);
                getView().setPKData(pkDataBean);
            } else if (pkDataBean.getStage() == 3) { // end 结算
                // Stage 3 goes to the result path without changing stage or pkId.
                showPKResult(pkDataBean);
            } else if (pkDataBean.getStage() == 4) {
                EventBusHelper.post(new PKStateEvent(false));
                getView().resetPKView();

            }
        }

    }

    /**
     * Runs on every stage 1 or 2 packet, so the view is re-initialised each time and pkId follows
     * the packet.
     */
    private void initPKView(PKDataBean pkDataBean) {
        pkId = pkDataBean.getPkId();
        getView().init(topMargin, pkDataBean.getOwnerId(), BaseLiveParams.INSTANCE.getRoomId());
        getView().setPkListener(this);
        getView().setContributeUrl(redContributeUrl, blueContributeUrl);
        EventBusHelper.post(new HandlePKEvent(true, stage));
    }

    private void showPKResult(PKDataBean pkDataBean) {
        // The check uses the component's pkId, not an id from the bean, so a result for the PK set
        // up by initPKView shows once.
        if (TextUtils.isEmpty(showResultPKId) || !showResultPKId.equals(pkId)) {
            EventBusHelper.post(new PKStateEvent(false));
            getView().resetPKView();

            showResultPKId = pkId;
            showPKResultDialog(pkDataBean);
        }
    }

    public void showPKResultDialog(PKDataBean pkDataBean) {
        Activity activity = getActivity();
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        RoomModeRepository.INSTANCE.setPkState(-1);

        PKResultDialog pkResultDialog = new PKResultDialog();
        pkResultDialog.setPkData(pkDataBean);
        // The cast requires the host activity to be a FragmentActivity.
        pkResultDialog.show((FragmentActivity) activity);
    }

    private void showPkDialog() {
        Activity activity = getActivity();
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        // Dismisses any earlier dialog first so mPkDialog refers to at most one dialog.
        dismissPkDialog(null);
        String roomId = BaseLiveParams.INSTANCE.getRoomId();
        // Needs a room id and a pkConfig from initRoomExt; without them no dialog opens.
        if (TextUtils.isEmpty(roomId) || pkConfig == null) {
            return;
        }
        try {
            mPkDialog = new PKDialog();
            mPkDialog.setPkData(roomId, pkConfig);
            // Data returned by the dialog goes through the same stage handling as a server push,
            // then PK is announced as active.
            mPkDialog.setPkListener(pkDataBean -> {
                handlePKStage(pkDataBean);
                EventBusHelper.post(new PKStateEvent(true));
            });
            mPkDialog.setOnDismissListener(() -> {
                if (mPkDialog != null) {
                    mPkDialog = null;
                }
            });
            mPkDialog.show((FragmentActivity) activity);
            // The state becomes 0 only after show returns; if anything throws, the reference is
            // cleared and the state is left as it was.
            RoomModeRepository.INSTANCE.setPkState(0);
        } catch (Exception e) {
            mPkDialog = null;
            e.printStackTrace();
        }
    }

    /**
     * 同步房间拓展 pk信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void initRoomExt(OnRoomExtEvent onRoomExtEvent) {
        // Sticky delivery means an extension event posted before registration still reaches this
        // method.
        if (onRoomExtEvent == null || onRoomExtEvent.getmExtBean() == null
                || onRoomExtEvent.getmExtBean().getPkConfig() == null) {
            return;
        }
        pkConfig = onRoomExtEvent.getmExtBean().getPkConfig();
        redContributeUrl = pkConfig.getRedSupportUrl();
        blueContributeUrl = pkConfig.getBlueSupportUrl();

        // A stage of 0 carries no PK, so only a non-zero stage is applied.
        if (onRoomExtEvent.getmExtBean().getPkDataBean() != null && onRoomExtEvent.getmExtBean().getPkDataBean().getStage() != 0) {
            handlePKStage(onRoomExtEvent.getmExtBean().getPkDataBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void micNumHeightChangeEvent(TableChangeEvent event) {
        if (event == null) {
            return;
        }
        // The panel offset is the seat area's top margin plus three fixed room offsets; with
        // event.topMargin 200 and offsets summing to 150, topMargin becomes 350.
        topMargin = event.topMargin + RoomContactsKt.getROOM_ONLINE_TOP_MARGIN() + RoomContactsKt.getROOM_ONLINE_HEIGHT()
                + RoomContactsKt.getPK_TOP_MARGIN();
        getView().initLayoutParams(topMargin);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomReset(OnRoomResetEvent event) {
        dismissPkDialog(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPKDialog(HandlePKStateEvent event) {
        // isOpen false opens the start dialog; true asks for confirmation before closing the
        // current PK.
        if (!event.isOpen) {
            LiveReport.INSTANCE.send("click_startpk");
            showPkDialog();
        } else {
            try {
                LiveReport.INSTANCE.send("click_closepk");
                MaterialDialog confirmDialog = MaterialDialogFactory.INSTANCE.createConfirmDialogWithCallback(getActivity(), (MaterialDialog dialog) -> {
                    // Confirming calls closePkRequest directly instead of posting a ClosePkEvent.
                    closePkRequest(new ClosePkEvent());
                    return null;
                });
                if (confirmDialog != null) {
                    confirmDialog.message(R.string.text_confirm_close_pk, null, null);
                    confirmDialog.show();
                }
            } catch (Throwable throwable) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePkRequest(ClosePkEvent closePkEvent) {
        // Uses the current pkId; the view is reset and the state set to -1 only in onSuccess.
        new ClosePKRequest(pkId, BaseLiveParams.INSTANCE.getRoomId())
                .holdBy(this)
                .executeSingleFirst(new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onSuccess(int code, BaseApiBean data) {
                        super.onSuccess(code, data);
                        EventBusHelper.post(new PKStateEvent(false));
                        PKComponent.this.getView().resetPKView();
                        RoomModeRepository.INSTANCE.setPkState(-1);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissPkDialog(ClosePkDialogEvent closePkDialogEvent) {
        // Also called directly with null from onDetach, onRoomReset and showPkDialog.
        if (mPkDialog != null) {
            if (mPkDialog.isShowing()) {
                mPkDialog.dismiss();
            }
            mPkDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomPK(PbRoomPK eventBean) {
        // Stage 4 gets through even outside normal room mode, so an ended PK can still clear the
        // panel; other stages are dropped in that case.
        if (eventBean == null || eventBean.getMsg() == null
                || (eventBean.getMsg().getStage() != 4 && !RoomModeRepository.INSTANCE.isNormalRoomMode())) {
            return;
        }
        if (eventBean.getMsg() != null && (eventBean.getMsg().getStage() == 1 || eventBean.getMsg().getStage() == 2)) {
            EventBusHelper.post(new PKStateEvent(true));
        }
        // Before the layout offset is known, the PK-active event is still posted but the stage
        // data is discarded.
        if (topMargin > 0) {
            handlePKStage(PKDataBean.PbPkDataToPKData(eventBean.getMsg()));
        }

    }

    /**
     * Called by the view through IPKListener; if the result has not been shown, it waits 3000 ms,
     * checks again and fetches the result from the server.
     */
    @Override
    public void onPKFinish() {
        if (!TextUtils.isEmpty(showResultPKId) && showResultPKId.equals(pkId)) {
            return;
        }

        handler.postDelayed(() -> {
            if (!ActivityUtils.isActivityAlive(getActivity()) || (!TextUtils.isEmpty(showResultPKId) && showResultPKId.equals(pkId))) {
                return;
            }
            getPKResult();
        }, 3000);
    }

    /**
     * The fetched result goes to showPKResult without the serverTime check and is shown only if
     * this PK's result was not shown yet.
     */
    public void getPKResult() {
        if (TextUtils.isEmpty(pkId)) {
            return;
        }
        new GetPkResultRequest(pkId)
                .holdBy(this)
                .executeSingleFirst(new ApiCallback<PKDataBean>() {
                    @Override
                    public void onSuccess(int code, PKDataBean data) {
                        super.onSuccess(code, data);
                        showPKResult(data);
                    }
                });
    }

}
