/*
 * Shows the roulette wheel game as a panel pinned to the bottom of a room and keeps it in step
 * with server pushes. handleWheel chooses by stage what happens: stage 4 hides and clears it,
 * stage 3 with no wheel attached shows only the result dialog, and any other stage attaches the
 * panel, binds the data, spins it at stage 2 and runs a countdown at stage 1. Two game id sets
 * stop a repeated push from re-showing the same game or result. The panel height comes from the
 * screen width and the bottom inset and is shared through RoomBottomGameManager and a
 * BottomGameChangeEvent. Join and close actions go out through IWheelListener, and release tears
 * everything down for both reset and onDetach.
 */
package com.live.honey.live.component.game.wheel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elmelin.hiui.textview.TypeStrokeTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.bean.WheelDataBean;
import com.live.honey.live.bean.WheelRole;
import com.live.honey.live.component.RoomContactsKt;
import com.live.honey.live.component.game.RoomBottomGameManager;
import com.live.honey.live.event.BottomGameChangeEvent;
import com.live.honey.live.repository.RoomModeRepository;
import com.live.honey.module.voice.views.VoiceAvatarLoader;
import com.live.honey.module.wallet.ui.WalletActivity;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.UserImageLoader;
import com.live.honey.util.timer.CountDownTimer2;
import com.live.honey.view.ClickListener;
import com.live.honey.view.MaterialDialogFactory;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ActivityUtils;
import com.welvavik.core.util.utilcode.util.ScreenUtils;

import java.util.HashSet;
import java.util.Set;

import androidx.core.graphics.Insets;

import eventbus.EventBusHelper;
import router.ActionRouter;
import formatter.NameFormatter;
import payment.PaymentApi;
import account.AccountManager2;
import app.log.LoganLogger;

/**
 * 轮盘的 View
 */

public class WheelView extends OrderIView implements IWheelView {
    private static final String TAG = "WheelView";
    /**
     * The wheel area is sized at a 10:16 height-to-width ratio of the screen width; on a 1080 px
     * wide screen that is 1080 * 10 / 16 = 675 px before the game bar is added.
     */
    private static final int WIDTH_SCALE = 16;
    private static final int HEIGHT_SCALE = 10;
    private SVGAImageView svgaImageView;
    private View rouletteView;
    private TurntableView turntableView;
    private ImageView startView;
    private TextView playerView;
    private TextView feeView;
    private TextView priceView;
    private TextView startTextView;
    private View closeView;
    private View settingView;
    private View eliminatedLayout;
    private ImageView eliminatedAvatarView;
    private TextView eliminatedNameView;
    /**
     * The game last bound by setWheelData; null means no game is bound. verifyWheelData compares
     * new pushes against it, and the join and close confirmations read its game id when confirmed.
     */
    private WheelDataBean wheelData;

    private WheelSettingDialog wheelSettingDialog;
    private WheelResultDialog wheelResultDialog;
    /**
     * Emptied by release, so after a reset or detach the same game id can show its result again.
     */
    private Set<String> showResultGameIdSet = new HashSet<>();  // 当前房间已显示结果的game id集合
    private Set<String> displayGameIdSet = new HashSet<>();  // 当前房间已显示轮盘的game id集合

    private TextView consumeTipView;
    private View questionView;
    private WheelQuestionView wheelQuestionView;
    private ImageView businessView;
    private String mRoomId;
    private ImageView wheelTopIv;
    private View mOwnerAvatarLayout;
    private ImageView mOwnerAvatarView;
    private View mWheelTimeView;
    private TypeStrokeTextView mWheelTimeTv;

    private CountDownTimer2 mCountDownTimer;
    /**
     * Current panel height including the bottom inset; 0 means hidden, which hideView uses to skip
     * repeat work.
     */
    private int mHeight = 0;
    /**
     * Worked out once, at construction, from the screen width: 675 px on a 1080 px screen plus the
     * bottom game bar height; initView sizes the turntable from it.
     */
    private int wheelViewHeight =  (ScreenUtils.getScreenWidth() * HEIGHT_SCALE / WIDTH_SCALE
            + RoomContactsKt.getROOM_BOTTOM_GAME_BAR_HEIGHT());

    /**
     * Insets captured by updateHeight; only the bottom value is used, as the height of the
     * navigation edge view.
     */
    private Insets mViewInsets = Insets.NONE;
    /**
     * Together with isOwner, decides whether the close and settings buttons are shown.
     */
    private boolean isMaster;
    private RoomProfileFullBean fullBean;
    /**
     * One set reused by every countdown pulse; clearWheel cancels it and drops it.
     */
    private AnimatorSet animatorSet;
    private LiveRoomExtBean.WheelConfig wheelConfig;
    private IWheelListener wheelListener;


    public WheelView(FrameLayout parentFrameLayout) {
        super(parentFrameLayout);
    }

    public WheelView(FrameLayout parentFrameLayout, int order) {
        super(parentFrameLayout, order);
    }

    /**
     * Drops the bound data and detaches the panel but keeps rouletteView inflated, so
     * showWheelView can re-add it without inflating again; hasWheel turns false afterwards. The
     * wheel state becomes -1.
     */
    private void clearWheel() {
        wheelData = null;
        if (rouletteView != null) {
            // turntableView is found in initView right after inflation, so it exists whenever
            // rouletteView does.
            turntableView.reset();
            if (rouletteView.getParent() != null) {
                ((ViewGroup) rouletteView.getParent()).removeView(rouletteView);
            }
            if (svgaImageView != null) {
                svgaImageView.stopAnimCompletely();
            }
        }
        if (animatorSet != null){
            animatorSet.cancel();
            animatorSet = null;
        }
        RoomModeRepository.INSTANCE.setWheelState(-1);
    }

    /**
     * The reference is only cleared here when the dialog is showing; otherwise the dialog's own
     * dismiss listener clears it.
     */
    private void dismissResultDialog() {
        if (wheelResultDialog != null && wheelResultDialog.isShowing()) {
            wheelResultDialog.dismiss();
            wheelResultDialog = null;
        }
    }

    /**
     * Pins the panel to the bottom at mHeight, then tells other bottom games how much room is
     * taken: the larger of the wheel height and the current game height, or 0 in game or drama
     * room mode. For example, with the wheel hidden (0) and a game at 500, 500 is posted.
     */
    private void handleLayoutParams() {
        if (rouletteView == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rouletteView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        } else {
            params.height = mHeight;
        }
        params.gravity = Gravity.BOTTOM;
        rouletteView.setLayoutParams(params);
        int wheelGameHeight = Math.max(mHeight, RoomBottomGameManager.INSTANCE.getMGameHeight());
        if (RoomModeRepository.INSTANCE.isGameOrDramaRoomMode()) {
            wheelGameHeight = 0;
        }
        EventBusHelper.post(new BottomGameChangeEvent(1, wheelGameHeight));
        // Runs after mHeight and mViewInsets are updated so the edge view takes the new bottom
        // inset.
        applyWindowInsetsView();
    }

    /**
     * Both branches run the same stage switch and differ only in showing the close and settings
     * buttons to masters and owners. Stages 1 to 3 change nothing here, stage 4 releases the whole
     * view through reset, and any other value is logged as fatal.
     */
    private void handleStage(int stage, WheelDataBean wheelDataBean) {
        RoomModeRepository.INSTANCE.setWheelState(stage);
        if (isMaster || isOwner(wheelDataBean)) {
            closeView.setVisibility(View.VISIBLE);
            settingView.setVisibility(View.VISIBLE);
            switch (stage) {
                case 1:
                case 2:
                case 3:
                    break;
                case 4:
                    reset();
                    break;
                default:
                    LoganLogger.INSTANCE.fatal(TAG, "stage = " + stage);
                    break;
            }
        } else {
            closeView.setVisibility(View.GONE);
            settingView.setVisibility(View.GONE);
            switch (stage) {
                case 1:
                case 2:
                case 3:
                    break;
                case 4:
                    reset();
                    break;
                default:
                    LoganLogger.INSTANCE.fatal(TAG, "stage = " + stage);
                    break;
            }
        }
    }

    /**
     * The button shows the join state only when the user is not among the remaining joiners and
     * the stage is 1; otherwise it shows the running icon. A click opens a confirm dialog with the
     * price only while the turntable is not spinning and the user has not joined.
     */
    private void handleStartView(final boolean isJoinGame,int stage, int joinNum, boolean player) {
        RoomModeRepository.INSTANCE.setWheelState(stage);
        if(!isJoinGame && stage == 1) {  // 未参与游戏 且 游戏在第一阶段
            startView.setImageResource(R.drawable.ic_wheel_joining);
            startTextView.setText(R.string.text_roulette_join);
            startTextView.setVisibility(View.VISIBLE);
        } else {
            startView.setImageResource(R.drawable.ic_wheel_running);
            startTextView.setVisibility(View.GONE);
        }

        startView.setOnClickListener(new ClickListener() {
            @Override
            public void OnClick(View v) {
                if(turntableView != null && !turntableView.isStart()) {
                    if (!isJoinGame) {
                        MaterialDialog dialog =
                                MaterialDialogFactory.INSTANCE.createConfirmDialogWithCallback(getActivity(), (dialog1 -> {
                                    // The game id is read when the user confirms, not when the
                                    // listener was set, so it is the game bound at that moment.
                                    if (wheelListener != null && wheelData != null) {
                                        wheelListener.onJoinWheel(wheelData.getGameId());
                                    }
                                    return null;
                                }));
                        if (dialog != null) {
                            dialog.message(null,
                                    AndroidUtils.getFormattedString(R.string.text_consume_diamond,
                                            wheelData.getPrice() + ""), null);
                            dialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Already hidden means no resize and no repeat BottomGameChangeEvent.
     */
    private void hideView() {
        if(mHeight == 0) {
            return;
        }
        updateHeight(0);
        handleLayoutParams();
    }

    /**
     * Needs both an action and an image; if either is empty, the view is left as it was.
     */
    private void initBusinessView(final WheelDataBean wrd) {
        if(wrd == null || TextUtils.isEmpty(wrd.getActivityAction()) || TextUtils.isEmpty(wrd.getActivityImage())){
            return;
        }
        UserImageLoader.avatar(getActivity() ,businessView,  wrd.getActivityImage());
        businessView.setOnClickListener(v -> {
            ActionRouter.route(
                    mParentLayout.getContext(),
                    wrd.getActivityAction()
            );
        });
    }

    /**
     * Creates the timer once and keeps it until release. Its callbacks show the time view on start
     * and hide it on cancel or finish, and each tick writes the whole seconds left.
     */
    private void initCountDownTimer() {
        if(mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer2() {
                @Override
                public void onCancel() {
                    if(WheelView.this.mWheelTimeView != null) {
                        WheelView.this.mWheelTimeView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    if(WheelView.this.mWheelTimeView != null) {
                        WheelView.this.mWheelTimeView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onStart() {
                    if(WheelView.this.mWheelTimeView != null) {
                        WheelView.this.mWheelTimeView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTick(long total, long remaining) {
                    if(WheelView.this.mWheelTimeTv != null) {
                        // Integer division truncates, so 2999 ms remaining shows 2 and also
                        // triggers the pulse, because pulses start at 3 seconds or fewer.
                        long second = remaining / 1000;
                        WheelView.this.mWheelTimeTv.setText(String.valueOf(second));
                        if(second <= 3){
                            playCountdownTimeAnim(WheelView.this.mWheelTimeTv);
                        }
                    }
                    // Stops the timer explicitly once the remaining time reaches 0.
                    if(remaining == 0) {
                        mCountDownTimer.cancel();
                    }
                }
            };

            mCountDownTimer.setCountDownInterval(1000L);
        }
    }

    /**
     * Wires the close confirmation, the settings button, the turntable callbacks and the question
     * panel toggle. It must run after initView, because it uses the views found there.
     */
    private void initEvent() {
        // 关闭轮盘
        closeView.setOnClickListener(v -> {
            MaterialDialog dialog =
                    MaterialDialogFactory.INSTANCE.createConfirmDialogWithCallback(getActivity(), (d -> {
                        if (wheelListener != null && wheelData != null) {
                            // The room mode request is cleared before the close is reported to the
                            // listener; both are skipped if no game is bound.
                            RoomModeRepository.INSTANCE.changeRoomModeRequest(null);
                            wheelListener.onCloseWheel(wheelData.getGameId());
                        }
                        return null;
                    }));
            if (dialog != null) {
                dialog.message(R.string.text_close_game_tip
                        , null, null);
                dialog.show();
            }
        });

        // 打开轮盘配置
        settingView.setOnClickListener(v -> showRouletteSettingDialog(2));

        turntableView.setTurnTableStateListener(new TurntableView.ITurnTableStateListener() {
            @Override
            public void hideEliminated() {
                //隐藏淘汰信息
                if(eliminatedLayout != null) {
                    eliminatedLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void showEliminated(WheelRole role) {
                // 展示淘汰信息
                if(eliminatedLayout != null) {
                    eliminatedLayout.setVisibility(View.VISIBLE);
                    VoiceAvatarLoader.loadAvatarUrl(getActivity(), eliminatedAvatarView, role.getAvatar());
                    eliminatedNameView.setText(NameFormatter.format(role.getNickname()));
                }
            }

            @Override
            public void showSuccess(WheelDataBean bean) {
                // 展示游戏结果
                showWheelResult(bean);
                // Clearing the start flag after the result lets handleWheel apply later pushes
                // again, since it ignores them while the turntable spins.
                if(turntableView != null) {
                    turntableView.resetStart();
                }
            }
        });

        //轮盘问答
        questionView.setOnClickListener((v)->{
            questionView.setVisibility(View.GONE);
            wheelQuestionView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Sizes the turntable, SVGA background and top image as fractions of wheelViewHeight, then
     * finds the remaining views. For example, a height of 800 gives a 680 turntable, a 680 * 215 /
     * 230 = 635 SVGA view, and a top image 680 * 168 / 230 = 496 wide and 496 * 53 / 168 = 156
     * high.
     */
    private void initView() {
        //轮盘
        turntableView = rouletteView.findViewById(R.id.turntable_view);
        int turnTableViewHeightAndWidth = wheelViewHeight * 17 / 20;
        RelativeLayout.LayoutParams turntableParams = (RelativeLayout.LayoutParams) turntableView.getLayoutParams();
        turntableParams.width = turnTableViewHeightAndWidth;
        turntableParams.height = turnTableViewHeightAndWidth;
        turntableView.setLayoutParams(turntableParams);
        //svga背景图
        svgaImageView = rouletteView.findViewById(R.id.turntable_svga_view);
        int turnTableSvgaViewHeightAndWidth = turnTableViewHeightAndWidth * 215 / 230;
        RelativeLayout.LayoutParams svgaParams = (RelativeLayout.LayoutParams) svgaImageView.getLayoutParams();
        svgaParams.width = turnTableSvgaViewHeightAndWidth;
        svgaParams.height = turnTableSvgaViewHeightAndWidth;
        svgaImageView.setLayoutParams(svgaParams);
        //轮盘上方图片
        wheelTopIv = rouletteView.findViewById(R.id.wheel_top_iv);
        int wheelTopIvWidth = turnTableViewHeightAndWidth * 168 / 230;
        int wheelTopIvHeight = wheelTopIvWidth * 53 / 168;
        RelativeLayout.LayoutParams topImageParams = (RelativeLayout.LayoutParams) wheelTopIv.getLayoutParams();
        topImageParams.width = wheelTopIvWidth;
        topImageParams.height = wheelTopIvHeight;
        wheelTopIv.setLayoutParams(topImageParams);


        startView = rouletteView.findViewById(R.id.start_view);
        playerView = rouletteView.findViewById(R.id.player_view);
        feeView = rouletteView.findViewById(R.id.fee_view);
        priceView = rouletteView.findViewById(R.id.price_view);
        startTextView = rouletteView.findViewById(R.id.start_textview);
        closeView = rouletteView.findViewById(R.id.roulette_close_view);
        settingView = rouletteView.findViewById(R.id.setting_view);

        eliminatedLayout = rouletteView.findViewById(R.id.eliminated_layout);
        eliminatedAvatarView = rouletteView.findViewById(R.id.eliminated_avatar_view);
        eliminatedNameView = rouletteView.findViewById(R.id.eliminated_name_view);

        consumeTipView = rouletteView.findViewById(R.id.tip_view);

        questionView =  rouletteView.findViewById(R.id.question_view);
        wheelQuestionView = rouletteView.findViewById(R.id.wheel_question_view);
        wheelQuestionView.setWheelView();

        businessView = rouletteView.findViewById(R.id.business_view);
        mOwnerAvatarLayout = rouletteView.findViewById(R.id.owner_avatar_layout);
        mOwnerAvatarView = rouletteView.findViewById(R.id.owner_avatar_view);
        mWheelTimeView = rouletteView.findViewById(R.id.wheel_time_view);
        mWheelTimeTv = rouletteView.findViewById(R.id.wheel_time_tv);

        // Starts in stage 1 with no data, so only isMaster can show the close and settings
        // buttons, and the start button shows the join state.
        handleStage(1, null);
        handleStartView(false, 1,0,false);
        wheelQuestionView.setOnBackViewListener(() -> {
            questionView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * A user counts as joined only while their uid is in the remaining joiners list; a missing
     * list means not joined.
     */
    private boolean isJoinGame(WheelDataBean wheelDataBean) {
        if (wheelDataBean != null && wheelDataBean.getRemainJoiner() != null) {
            for (WheelRole wheelRole : wheelDataBean.getRemainJoiner()) {
                if (wheelRole.getUid().equals(AccountManager2.getUid2())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the game has an owner whose uid matches the current account.
     */
    private boolean isOwner(WheelDataBean wheelDataBean) {
        return (wheelDataBean != null && wheelDataBean.getOwner() != null
                && wheelDataBean.getOwner().getUid().equals(AccountManager2.getUid2()));
    }

    /**
     * Each call pulses the view: scale goes 1 to 1.8 to 1 while alpha fades in from 0, all over
     * 300 ms, using the shared AnimatorSet.
     */
    private void playCountdownTimeAnim(View view) {
        if(animatorSet == null){
            animatorSet = new AnimatorSet();
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.8f, 1f);
        scaleX.setDuration(300);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.8f, 1f);
        scaleY.setDuration(300);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alpha.setDuration(300);

        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.start();
    }

    /**
     * Full teardown. It cancels and drops the timer, hides and detaches the panel, empties both
     * game id sets, dismisses both dialogs, and clears the master flag and the listener. After
     * this, join and close reach no listener until setWheelListener is called again.
     */
    private void release() {
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.release();
        }
        mCountDownTimer = null;
        // hideView runs before rouletteView is nulled below, since handleLayoutParams needs the
        // view to resize it.
        hideView();
        clearWheel();
        clearDisplaySet();
        dismissResultDialog();
        dismissSettingDialog();

        showResultGameIdSet.clear();
        displayGameIdSet.clear();

        // Nulling the view makes the next showWheelView inflate and wire a fresh layout.
        rouletteView = null;
        isMaster = false;
        wheelListener = null;

        if(svgaImageView != null){
            svgaImageView.stopAnimCompletely();
        }
    }

    /**
     * Binds one push to the views: counters, stage buttons, start button, turntable, price tip and
     * owner avatar. It expects non-null data and views already inflated by addWheelView.
     */
    private void setWheelData(WheelDataBean wheelData) {
        this.wheelData = wheelData;

        refreshPlayerDataView(wheelData);
        handleStage(wheelData.getStage(), wheelData);

        // A missing joiner list counts as 0 joiners.
        int remainJoinerSize = wheelData.getRemainJoiner() == null ? 0 : wheelData.getRemainJoiner().size();
        handleStartView(isJoinGame(wheelData), wheelData.getStage(), remainJoinerSize, isOwner(wheelData));
        turntableView.setTurnTableData(wheelData);
        consumeTipView.setText(mParentLayout.getContext().getString(R.string.text_consume_diamond_tip,wheelData.getPrice()));
        consumeTipView.setVisibility(View.VISIBLE);
        if(wheelData.getOwner() != null && !TextUtils.isEmpty(wheelData.getOwner().getAvatar())){
            mOwnerAvatarLayout.setVisibility(View.VISIBLE);
            VoiceAvatarLoader.loadAvatarUrl(getActivity(), mOwnerAvatarView, wheelData.getOwner().getAvatar());
        } else {
            mOwnerAvatarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示游戏结果
     */
    private void showWheelResult(WheelDataBean wheelDataBean) {
        // A result dialog opens at most once per game id, and only with a live FragmentActivity;
        // any exception is printed instead of thrown.
        if (wheelDataBean != null) {
            try {
                FragmentActivity a = ActivityUtils.toFragmentActivity(getActivity());
                if (ActivityUtils.isActivityAlive(a) && !showResultGameIdSet.contains(wheelDataBean.getGameId())) {
                    dismissResultDialog();
                    // The id is recorded before showing, so both a server stage-3 push and the
                    // turntable's success callback for the same game open only one dialog.
                    showResultGameIdSet.add(wheelDataBean.getGameId());
                    wheelResultDialog = new WheelResultDialog();
                    wheelResultDialog.setOnDismissListener(() -> {
                        wheelResultDialog = null;
                    });
                    wheelResultDialog.setData(wheelDataBean, isOwner(wheelDataBean), fullBean);
                    wheelResultDialog.show(a.getSupportFragmentManager(), "WheelResultDialog");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Covers three cases: never inflated, so inflate and wire; inflated but detached after
     * clearWheel, so re-add; already attached, so just resize. The SVGA background restarts and
     * the question panel closes each time.
     */
    private void showWheelView() {
        if (rouletteView == null) {
            addWheelView();
        } else if (rouletteView.getParent() == null) {
            addChildView(rouletteView);
        }
        updateHeight(wheelViewHeight);
        handleLayoutParams();
        svgaImageView.startSVGAAnim("game_roulette.svga", 0);
        wheelQuestionView.setVisibility(View.GONE);
    }

    /**
     * Runs only in stage 1 with a positive countdown in seconds, converted to milliseconds (15
     * becomes 15000). A running timer just gets the new time; a cancelled one is started.
     */
    private void startCountDownTimer(WheelDataBean wheelData) {
        if(wheelData.getStage() == 1 && wheelData.getCountdown() > 0) {
            initCountDownTimer();
            mCountDownTimer.setCountDownTime(wheelData.getCountdown() * 1000L);
            if(mCountDownTimer.isCancelled()) {
                mCountDownTimer.start();
            }
        }
    }

    /**
     * Stage 2 stops any running countdown before the spin starts; other stages only update the
     * wheel state.
     */
    private void startWheel() {
        RoomModeRepository.INSTANCE.setWheelState(wheelData.getStage());
        if (wheelData.getStage() == 2) {
            if (mCountDownTimer != null && !mCountDownTimer.isCancelled()) {
                mCountDownTimer.cancel();
            }
            turntableView.start();
        }
    }

    /**
     * A positive height adds the bottom inset so the wheel clears it. Hiding keeps the other
     * fields and zeros bottom, so the edge view shrinks to 0 too.
     */
    private void updateHeight(int height) {
        Insets insets = getWindowInsets();
        if (height > 0) {
            mViewInsets = Insets.of(insets.left, insets.top, insets.right, insets.bottom);
            height += mViewInsets.bottom;  // 有导航栏，不能被导航栏遮住
        } else {
            mViewInsets = Insets.of(insets.left, insets.top, insets.right, 0);
        }
        // The height with the inset is shared, so with a 48 px bottom inset a height of 675 is
        // stored as 723.
        RoomBottomGameManager.INSTANCE.setMWheelGameHeight(height);
        mHeight = height;
    }

    /**
     * 对比是否需要更新
     * @param wheelDataBean 新的轮盘数据
     * @return true 更新 false 不更新
     */
    private boolean verifyWheelData(WheelDataBean wheelDataBean) {
        // An update is applied when no game is bound, the game id differs, the stage moves
        // forward, or stage 1 gains remaining joiners. For example, the same game at stage 1 going
        // from 3 to 4 joiners updates, but going from 4 to 3, or to a lower stage, does not.
        if (wheelData == null) {
            return true;
        } else if (!wheelData.getGameId().equals(wheelDataBean.getGameId())) {
           return true;
        } else if (wheelData.getStage() < wheelDataBean.getStage()) {
            return true;
        } else if (wheelDataBean.getStage() == 1 && wheelData.getStage() == 1
                && wheelData.getRemainJoiner() != null && wheelDataBean.getRemainJoiner() != null
                && wheelData.getRemainJoiner().size() < wheelDataBean.getRemainJoiner().size()) {
            return true;
        }
        return false;
    }

    /**
     * 添加轮盘页面View
     */
    public void addWheelView() {
        // Inflated without a parent; the bottom gravity and height come from handleLayoutParams
        // when showWheelView runs.
        rouletteView = LayoutInflater.from(mParentLayout.getContext()).inflate(R.layout.layout_roulette, null);
        addChildView(rouletteView);
        initView();
        initEvent();
    }

    @Override
    public void applyWindowInsetsView() {
        super.applyWindowInsetsView();
        if(rouletteView != null) {
            // The edge view's height follows mViewInsets.bottom and is 0 while the wheel is hidden.
            View navigationView =  rouletteView.findViewById(R.id.navigation_bar_edge_view);
            if(navigationView != null) {
                ViewGroup.LayoutParams layoutParams = navigationView.getLayoutParams();
                if(layoutParams != null) {
                    layoutParams.height = mViewInsets.bottom;
                    navigationView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void clearDisplaySet() {
        // Lets a game id already shown be displayed again on its next push.
        displayGameIdSet.clear();
    }

    public void dismissSettingDialog() {
        if (wheelSettingDialog != null && wheelSettingDialog.isShowing()) {
            wheelSettingDialog.dismiss();
            wheelSettingDialog = null;
        }
    }

    /**
     * 处理服务器发来轮盘信息
     * @param wrd WheelDataBean
     */
    @Override
    public void handleWheel(WheelDataBean wrd) {
        // The wheel state is published before any branch, so even ignored pushes update it.
        RoomModeRepository.INSTANCE.setWheelState(wrd.getStage());
        // Stage 4 ends the game: the countdown stops and the panel is hidden and cleared, but both
        // id sets are kept.
        if (wrd.getStage() == 4) {
            if(mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            hideView();
            clearWheel();
            return;
        }

        // With no panel attached, stage 3 shows only the result dialog; other stages attach and
        // bind the panel once per game id.
        if (!hasWheel()) {
            if(wrd.getStage() == 3) {
                if (!hasShowGameResult(wrd)) {
                    showWheelResult(wrd);
                }
            } else {
                if (!hasDisplayGame(wrd)) {
                    dismissResultDialog();
                    showWheelView();
                    setWheelData(wrd);
                    startWheel();
                    displayGameIdSet.add(wrd.getGameId());
                }
            }
        } else if (!turntableView.isStart()) {
            if (verifyWheelData(wrd)) {
                setWheelData(wrd);
                startWheel();
            }
        }
        // These run for every push that is not stage 4, even one skipped above.
        initBusinessView(wrd);
        startCountDownTimer(wrd);
    }

    public boolean hasDisplayGame(WheelDataBean wrd) {
        return displayGameIdSet.contains(wrd.getGameId());
    }

    public boolean hasShowGameResult(WheelDataBean wrd) {
        return showResultGameIdSet.contains(wrd.getGameId());
    }

    @Override
    public boolean hasWheel() {
        // True only while the panel is attached; clearWheel detaches it without nulling it.
        return rouletteView != null && rouletteView.getParent() != null;
    }

    @Override
    public void hideWheel() {
        hideView();
        clearWheel();
    }

    @Override
    public void onDetach() {
        release();

        if(wheelQuestionView != null){
            wheelQuestionView.setOnBackViewListener(null);
        }

        if(turntableView != null){
            turntableView.release();
        }
    }

    /**
     * Shows price, gems and remaining joiners over the total, such as "3/8". Any exception, such
     * as a missing joiner list, is printed and leaves the earlier text in place.
     */
    public void refreshPlayerDataView(WheelDataBean wheelData) {
        try {
            priceView.setText(String.valueOf(wheelData.getPrice()));
            feeView.setText(String.valueOf(wheelData.getGems()));
            playerView.setText(wheelData.getRemainJoiner().size() + "/" + wheelData.getTotalNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏重置
     */
    @Override
    public void reset() {
        release();
    }

    @Override
    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    @Override
    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    @Override
    public void setRoomProfileFullBean(RoomProfileFullBean fullBean) {
        this.fullBean = fullBean;
    }

    @Override
    public void setWheelConfig(LiveRoomExtBean.WheelConfig wheelConfig) {
        this.wheelConfig = wheelConfig;
    }

    public void setWheelListener(IWheelListener wheelListener) {
        this.wheelListener = wheelListener;
    }

    @Override
    public void showRecharge() {
        showRechargeDialog(AndroidUtils.getString2(R.string.text_prompt_content));
    }

    /**
     * The first callback sends a receipt of type 1 through PaymentApi; the second opens the wallet
     * screen.
     */
    public void showRechargeDialog(String content) {
        MaterialDialog dialog = MaterialDialogFactory.INSTANCE.createDialogWithCallbacks(getActivity(),
                (dialog1 -> {
                    PaymentApi.INSTANCE.sendReceipt(1, null, null);
                    return null;
                }),
                (dialog1 -> {
                    WalletActivity.start(getActivity());
                    return null;
                }));
        if (dialog != null) {
            dialog.message(null, content, null);
            dialog.show();
        }
    }

    /**
     * Any open settings dialog is dismissed first. A new one opens only with a live
     * FragmentActivity and a wheel config set by setWheelConfig, and a coinBuyShow of 1 also sets
     * the wheel state to 0.
     */
    public void showRouletteSettingDialog(int coinBuyShow) {
        dismissSettingDialog();
        FragmentActivity a = ActivityUtils.toFragmentActivity(getActivity());
        if (ActivityUtils.isActivityAlive(a) && this.wheelConfig != null) {
            wheelSettingDialog = new WheelSettingDialog();
            wheelSettingDialog.setOnDismissListener(() -> {
                wheelSettingDialog = null;
            });
            wheelSettingDialog.setData(coinBuyShow, mRoomId, wheelData, wheelConfig);
            wheelSettingDialog.show(a.getSupportFragmentManager(), "WheelSettingDialog");
            if (1 == coinBuyShow) {
                RoomModeRepository.INSTANCE.setWheelState(0);
            }
        }
    }
}
