/*
 * Keeps the room's game-center list and per-game red-dot counts, and opens the game-center dialog
 * on request. A room-profile event records whether the user is master and fetches the list. If the
 * component is still attached when the list arrives, it stores the list and copies each game's red
 * dot into gameRedDotMap. Game_Center red-dot pushes update both that map and the matching game in
 * the stored list, and refresh the dialog if it is showing. Room-ext, PK-state and business-mode
 * events update fields that are handed to each newly opened dialog.
 */
package com.live.honey.live.component.game;

import android.app.Activity;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.Subscribe;

import app.log.LoganLogger;
import com.live.honey.live.base.event.OnRoomExtEvent;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.bean.GameCenterBean;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.component.AbstractComponent;
import com.live.honey.live.event.PKStateEvent;
import com.live.honey.live.event.ShowGameCenterEvent;
import com.live.honey.live.event.UpdateBusinessModeEvent;
import com.live.honey.live.proto.Live;
import com.live.honey.live.proto.PbRedDot;
import com.live.honey.live.request.GetGameCenterRequest;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import org.greenrobot.eventbus.ThreadMode;

public class GameComponent extends AbstractComponent<GameView> {

    //游戏列表
    private GameCenterBean gameCenterBean;

    //游戏大厅
    private GameCenterDialog gameCenterDialog;

    private static final String TAG = "GameComponent";


    private LiveRoomExtBean mExtBean;

    /**
     * Set by onAttach and cleared by onDetach; fetch callbacks check it, so a list that arrives
     * after detach is dropped instead of stored.
     */
    private boolean isAttach = false;

    private boolean isMaster = false;

    //<gameId,redDot>
    private final ArrayMap<String, Integer> gameRedDotMap = new ArrayMap<>();


    public GameComponent(Activity activity) {
        super(activity);
    }

    /**
     * Stays 0 until an UpdateBusinessModeEvent arrives; it is read only when a dialog is created,
     * so later changes do not reach a dialog that is already open.
     */
    private int businessId = 0;


    @Override
    public String getName() {
        return TAG;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initRoomExt(OnRoomExtEvent event){
        LoganLogger.INSTANCE.debug(TAG,"OnRoomExtEvent");

        // A null event or a missing ext bean clears the PK flag but keeps the previous mExtBean.
        if (event == null || event.getmExtBean() == null) {
            isPKStart=false;
            return;
        }

        mExtBean = event.getmExtBean();
        if (mExtBean.getDisplaySwitch()!=null){
            LoganLogger.INSTANCE.debug(TAG,"getPk = "+mExtBean.getDisplaySwitch().getPk());
        }

        // PK counts as started only when PK data exists and its stage is nonzero; for example,
        // stage 0 or absent PK data gives false. A later PKStateEvent overwrites this value.
        isPKStart = mExtBean.getPkDataBean() != null && mExtBean.getPkDataBean().getStage() != 0;
    }

    private boolean isPKStart = false;

    @Override
    public void onAttach() {
        super.onAttach();
        isAttach = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRedDot(PbRedDot event) {
        if (event.getMsg().getType() == Live.RedDot.RedDotType.Game_Center) {
            handleRedDotToMap(event);
            handleBottomRedDot();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomProfileFull(OnRoomProfileInitEvent event) {
        if (event != null && event.getBean() != null) {
            isMaster = event.getBean().isMaster();
        }
        // Runs on every profile event, even when the event or its bean is null; in that case
        // isMaster keeps its previous value.
        getGameData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pkStatusEvent(PKStateEvent event) {
        LoganLogger.INSTANCE.debug(TAG,"PKStateEvent");
        if (event == null) {
            return;
        }
        LoganLogger.INSTANCE.debug(TAG,"isPKStart = "+event.isStart());
        isPKStart = event.isStart();
    }

    private void getGameData() {

        new GetGameCenterRequest()
                .holdBy(this)
                .execute(new ApiCallback<GameCenterBean>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onSuccess(int code, GameCenterBean gameCenterBean) {
                        super.onSuccess(code, gameCenterBean);
                        // Nothing is retried here; if the list is still missing when the center is
                        // requested, showGameCenter fetches it again.
                        if (!isAttach || gameCenterBean == null) {
                            return;
                        }
                        GameComponent.this.gameCenterBean = gameCenterBean;
                        calRedDot();
                        handleBottomRedDot();
                    }
                });
    }

    /**
     * 处理红点数据对齐标准
     *  <GAME_ID创建的key，<gameId , reddot>
     *
     */
    private void calRedDot() {
        if (gameCenterBean != null) {
            if (gameCenterBean.getAmusement() != null) {
                for (GameCenterBean.Amusement amusement : gameCenterBean.getAmusement()) {
                    // Entries are put and never removed, so a game missing from a newer list keeps
                    // its old count. For the same gameId, the bunch-list value written later
                    // overwrites the amusement value.
                    gameRedDotMap.put(amusement.getGameId(), amusement.getRedDot());
                }
            }
            if (gameCenterBean.getBunchList() != null) {
                for (GameCenterBean.BunchGame bunchGame : gameCenterBean.getBunchList()) {
                    gameRedDotMap.put(bunchGame.getGameId(), bunchGame.getRedDot());
                }
            }
        }
    }


    private void handleBottomRedDot() {
    }

    private void handleRedDotToMap(final PbRedDot event) {
        if (event != null && event.getMsg() != null) {
            Live.RedDot redDot = event.getMsg();
            String gameId = redDot.getBusinessId();
            // The map takes the count even when the id matches no game in the list; for example, a
            // push for an unknown id "x" only lands in the map.
            gameRedDotMap.put(gameId, redDot.getRedDotNum());
            handGameRedDot(gameId, redDot.getRedDotNum());
        }
    }

    /**
     * 更新游戏中心单个游戏红点的显示
     *
     * @param gameId
     * @param redDotNum
     */
    private void handGameRedDot(final String gameId, final int redDotNum) {
        if (gameCenterBean != null) {
            if (gameCenterBean.getAmusement() != null) {
                for (GameCenterBean.Amusement amusement : gameCenterBean.getAmusement()) {
                    // The first amusement match returns at once, so a game listed in both lists
                    // has only its amusement entry updated.
                    if (amusement.getGameId().equals(gameId)) {
                        amusement.setRedDot(redDotNum);
                        updateGameRedDot();
                        return;
                    }
                }
            }
            if (gameCenterBean.getBunchList() != null) {
                for (GameCenterBean.BunchGame bunchGame : gameCenterBean.getBunchList()) {
                    if (bunchGame.getGameId().equals(gameId)) {
                        bunchGame.setRedDot(redDotNum);
                        updateGameRedDot();
                        break;
                    }
                }
            }
        }
    }


    /**
     * 展示游戏中心
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGameCenter(ShowGameCenterEvent event){
        // When nothing is cached, the dialog opens only after a successful fetch; an error
        // response leaves the request without a visible result.
        if (gameCenterBean == null) {
            new GetGameCenterRequest()
                    .holdBy(this)
                    .execute(new ApiCallback<GameCenterBean>() {
                        @Override
                        public void onSuccess(int code, GameCenterBean gameCenterBean) {
                            super.onSuccess(code, gameCenterBean);
                            if (!isAttach || gameCenterBean == null) {
                                return;
                            }
                            GameComponent.this.gameCenterBean = gameCenterBean;
                            calRedDot();
                            handleBottomRedDot();
                            showGameCenter();
                        }
                    });
        } else {
            showGameCenter();
        }
    }

    /**
     * 通知游戏中心数据更新
     */
    private void updateGameRedDot(){
        // Only a visible dialog is refreshed; the count was already written into the stored list,
        // which setData receives when the next dialog is created.
        if (gameCenterDialog != null && gameCenterDialog.isShowing()) {
            gameCenterDialog.refresh();
        }
    }


    private void showGameCenter() {
        // Any activity that is not a FragmentActivity becomes null here and is passed to the alive
        // check, because the dialog needs a support FragmentManager.
        FragmentActivity activity = getActivity() instanceof FragmentActivity ? (FragmentActivity) getActivity() : null;
        if (ActivityUtils.isActivityAlive(activity)) {
            if (gameCenterBean != null) {
                // A new dialog is built on every request, with the current isMaster, businessId,
                // ext bean and PK flag. Replacing the field makes updateGameRedDot target the most
                // recent dialog.
                gameCenterDialog = new GameCenterDialog();
                gameCenterDialog.setData(gameCenterBean, isMaster,businessId,mExtBean,isPKStart);
                gameCenterDialog.show(activity.getSupportFragmentManager(), "GameCenterDialog");
            }
        }
    }


    /**
     * 更新业务模式
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDiscoMode(UpdateBusinessModeEvent event) {
        businessId = event.getBusinessId();
    }


}
