/*
 * Connects the lucky-wheel view to room events, server wheel pushes and the wheel HTTP requests.
 * Room profile events supply the room id used by every request, and wheel data (pushed, or carried
 * by a show event) goes through handleWheelData, which records the game id and hands the data to
 * the view. The view calls back through IWheelListener to join, start or close a game, and each of
 * these becomes a request. The isAttach flag, set in onAttach and cleared in onDetach, guards the
 * async callbacks that touch the view or navigate.
 */
package com.live.honey.live.component.game.wheel;

import android.app.Activity;

import org.greenrobot.eventbus.Subscribe;

import com.live.honey.live.base.component.OrderIComponent;
import com.live.honey.live.base.event.OnRoomExtEvent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.bean.WheelActionBean;
import com.live.honey.live.bean.WheelBean;
import com.live.honey.live.bean.WheelDataBean;
import com.live.honey.live.component.game.RoomBottomGameManager;
import com.live.honey.live.event.CloseWheelDialogSettingEvent;
import com.live.honey.live.event.CloseWheelEvent;
import com.live.honey.live.event.CreateWheelEvent;
import com.live.honey.live.event.GotoLuckWheelEvent;
import com.live.honey.live.event.HideWheelEvent;
import com.live.honey.live.event.PlayAgainEvent;
import com.live.honey.live.event.ShowWheelEvent;
import com.live.honey.live.proto.PbWheelData;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.live.request.CloseWheelRequest;
import com.live.honey.live.request.GetWheelActionRequest;
import com.live.honey.live.request.JoinWheelRequest;
import com.live.honey.live.request.PlayAgainRequest;
import com.live.honey.live.request.StartWheelRequest;
import com.welvavik.core.api.base.ApiCallback;

import appcontext.AppContextHolder;

import router.ActionRouter;

import app.log.LoganLogger;

import org.greenrobot.eventbus.ThreadMode;

public class WheelComponent extends OrderIComponent<WheelView> implements IWheelListener {
    private RoomProfileFullBean fullBean;
    /**
     * Read through isAttached by the request callbacks, so a response that lands after onDetach
     * neither updates the view nor navigates.
     */
    private boolean isAttach = false;
    /**
     * Game id of the last wheel data handled; a CloseWheelEvent closes this game, and it is null
     * until some wheel data has arrived.
     */
    private String mGameId;
    /**
     * Copied from the room profile init event and sent with each wheel request; it stays null
     * until that event arrives.
     */
    private String roomId;

    public WheelComponent(Activity activity, WheelView wheelView) {
        super(activity, wheelView);
    }

    /**
     * Static so the anonymous ApiCallback classes below can check the flag on the enclosing
     * component.
     */
    public static boolean isAttached(WheelComponent wheelComponent) {
        return wheelComponent.isAttach;
    }

    /**
     * Asks the server for the wheel entry action of the current room and, if still attached and
     * the body is non-null, routes to its goto string.
     */
    private void getWheelAction() {
        new GetWheelActionRequest(roomId).holdBy(this).execute(new ApiCallback<WheelActionBean>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onSuccess(int code, WheelActionBean wheelActionBean) {
                super.onSuccess(code, wheelActionBean);
                if (WheelComponent.isAttached(WheelComponent.this) && wheelActionBean != null) {
                    ActionRouter.navigate(AppContextHolder.getContext(), wheelActionBean.getGotoStr());
                }
            }
        });
    }

    /**
     * Null data or a missing view is ignored. The game id is stored before the view sees the data,
     * so a close request made afterwards targets this game. The listener is set again on each
     * call.
     */
    private void handleWheelData(WheelDataBean wheelDataBean) {
        if (wheelDataBean != null && getView() != null) {
            this.mGameId = wheelDataBean.getGameId();
            getView().setWheelListener(this);
            getView().handleWheel(wheelDataBean);
        }
    }

    private void playAgain() {
        new PlayAgainRequest(roomId).holdBy(this).execute(new ApiCallback<WheelActionBean>() {
            @Override
            public void onError(int code, String msg) {
                // Only error code 20405 with a live view is turned into a recharge dialog showing
                // the server message; any other error, or a missing view, falls through to the
                // default handling.
                if (code != 20405 || WheelComponent.this.getView() == null) {
                    super.onError(code, msg);
                } else {
                    WheelComponent.this.getView().showRechargeDialog(msg);
                }
            }

            @Override
            public void onSuccess(int code, WheelActionBean wheelActionBean) {
                super.onSuccess(code, wheelActionBean);
                if (WheelComponent.isAttached(WheelComponent.this) && wheelActionBean != null) {
                    ActionRouter.navigate(AppContextHolder.getContext(), wheelActionBean.getGotoStr());
                }
            }
        });
    }

    @Override
    public String getName() {
        return "WheelComponent";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideWheel(HideWheelEvent hideWheelEvent) {
        if (getView() != null) {
            getView().hideWheel();
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        this.isAttach = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseWheel(CloseWheelEvent closeWheelEvent) {
        // Delegates to the listener overload with the stored game id, so it uses whatever game was
        // last handled.
        onCloseWheel(this.mGameId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseWheelDialogSetting(CloseWheelDialogSettingEvent closeWheelDialogSettingEvent) {
        getView().dismissSettingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateWheel(CreateWheelEvent createWheelEvent) {
        getView().showRouletteSettingDialog(1);
    }

    /**
     * The view is detached before the base class. The flag is then cleared so pending callbacks
     * stop, and the shared bottom-game manager data is reset.
     */
    @Override
    public void onDetach() {
        if (getView() != null) {
            getView().onDetach();
        }
        super.onDetach();
        this.isAttach = false;
        RoomBottomGameManager.INSTANCE.resetData();
    }

    /**
     * Converts the proto payload to a WheelDataBean and logs the raw message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWheelData(PbWheelData pbWheelData) {
        if (pbWheelData != null && pbWheelData.getMsg() != null) {
            LoganLogger.INSTANCE.debug("PbWheelData", "PbWheelData = " + String.valueOf(pbWheelData.getMsg()));
            WheelDataBean pbToWheelData = WheelDataBean.pbToWheelData(pbWheelData.getMsg());
            // Data is applied when its stage is 4, or at any stage when the room is in normal
            // mode. For example, stage 2 in a non-normal room is dropped.
            if (pbToWheelData.getStage() == 4 || RoomModeRepository.INSTANCE.isNormalRoomMode()) {
                handleWheelData(pbToWheelData);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotoLuckWheel(GotoLuckWheelEvent gotoLuckWheelEvent) {
        getWheelAction();
    }

    @Override
    public void onJoinWheel(String gameId) {
        new JoinWheelRequest(gameId, this.roomId).holdBy(this).execute(new ApiCallback<WheelBean>() {
            @Override
            public void onError(int code, String msg) {
                // The recharge prompt needs all three conditions; a 20405 after detach gets the
                // default error handling.
                if (WheelComponent.isAttached(WheelComponent.this) && code == 20405 && WheelComponent.this.getView() != null) {
                    WheelComponent.this.getView().showRecharge();
                } else {
                    super.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(int code, WheelBean wheelBean) {
                super.onSuccess(code, wheelBean);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomExtEvent(OnRoomExtEvent onRoomExtEvent) {
        if (getView() != null && onRoomExtEvent != null && onRoomExtEvent.getmExtBean() != null) {
            getView().setWheelConfig(onRoomExtEvent.getmExtBean().getWheelConfig());
        }
    }

    /**
     * Room id and profile are stored even when the view is absent, so later requests still carry
     * the room id. The view receives the bean, the master flag and the id when it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomProfileFull(OnRoomProfileInitEvent onRoomProfileInitEvent) {
        if (onRoomProfileInitEvent != null) {
            this.fullBean = onRoomProfileInitEvent.getBean();
            this.roomId = this.fullBean.getRoomId();
            if (getView() != null) {
                getView().setRoomProfileFullBean(this.fullBean);
                getView().setIsMaster(this.fullBean.isMaster());
                getView().setRoomId(this.roomId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomReset(OnRoomResetEvent onRoomResetEvent) {
        if (getView() != null) {
            getView().reset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWheel(ShowWheelEvent showWheelEvent) {
        WheelDataBean wheelDataBean = showWheelEvent.getTurnTableBean();
        // The view's display set is cleared before the new data is applied.
        getView().clearDisplaySet();
        handleWheelData(wheelDataBean);
    }

    @Override
    public void onStartWheel(String gameId) {
        // Executed with a null callback, so this component neither handles the result nor reacts
        // to an error.
        new StartWheelRequest(gameId, this.roomId).holdBy(this).execute(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playAgainEvent(PlayAgainEvent playAgainEvent) {
        // Play-again is requested only after a room profile has arrived and while a view exists.
        if (this.fullBean != null && getView() != null) {
            playAgain();
        }
    }

    @Override
    public void onCloseWheel(String gameId) {
        // Takes roomId first and gameId second, the reverse of the join and start requests. On
        // success, while attached, the wheel is hidden.
        new CloseWheelRequest(this.roomId, gameId).holdBy(this).execute(new ApiCallback<WheelBean>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onSuccess(int code, WheelBean wheelBean) {
                super.onSuccess(code, wheelBean);
                if (WheelComponent.isAttached(WheelComponent.this) && WheelComponent.this.getView() != null) {
                    WheelComponent.this.getView().hideWheel();
                }
            }
        });
    }
}
