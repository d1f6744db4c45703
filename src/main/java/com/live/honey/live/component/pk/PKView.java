/*
 * Shows a red-versus-blue PK panel inside a live room's parent layout. init inflates and attaches
 * the panel once until resetPKView runs. Each setPKData call starts the countdown when the timer
 * reports cancelled, then redraws the progress bar, team scores and top-three supporter slots. The
 * timer ticks every second, shows mm:ss until under about 11 seconds, then a pulsing seconds
 * digit, and calls the listener on finish. resetPKView clears the panel and its flags and posts
 * HandlePKEvent(false); onDetach releases the timer, animators, SVGA view and supporter views.
 */
package com.live.honey.live.component.pk;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.live.base.component.OrderIView;
import com.live.honey.live.bean.PKDataBean;
import com.live.honey.live.component.RoomContactsKt;
import com.live.honey.live.event.HandlePKEvent;
import com.live.honey.live.request.StartPKRequest;
import com.live.honey.module.webview.WebViewDialog;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.SvgaLoaderCallback;
import com.live.honey.util.timer.CountDownTimer2;
import com.live.honeylite.R;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.api.base.BaseApiBean;
import com.welvavik.core.util.utilcode.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import account.AccountManager2;
import eventbus.EventBusHelper;
import app.log.LoganLogger;

public class PKView extends OrderIView {

    /**
     * Copied from the data's countdown when the timer starts and set back to 0 by stopCountdown.
     */
    public long countdown = 0;
    private String ownerId;
    private String roomId;
    /**
     * The two contribution URLs are set only through setContributeUrl; while a URL is null or
     * empty, tapping that team's layout does nothing.
     */
    private String redContributeUrl;
    private String blueContributeUrl;

    private View pkView;

    private View startPkView;//开始PK视图
    private View stageView;//等待助力视图

    private TextView redDiamondView;//红队库钻数
    private TextView blueDiamondView;//蓝队库钻数

    private PKContributeUserView redFirstView;//红队第一名
    private PKContributeUserView redSecondView;//红队第二名
    private PKContributeUserView redThirdView;//红队第三名

    private PKContributeUserView blueFirstView;//蓝队第一名
    private PKContributeUserView blueSecondView;//蓝队第二名
    private PKContributeUserView blueThirdView;//蓝队第三名

    private TextView countdown1TextView;//倒计时1
    private TextView countdown2TextView;//倒计时2

    private PKProgressBar pkProgressBar;//进度条

    private View redGroupLayout;//红队贡献详情
    private View blueGroupLayout;//蓝队贡献详情

    private ImageView redTagIv;
    private ImageView blueTagIv;

    private CountDownTimer2 mCountDownTimer;

    private SVGAImageView svgaImageView;

    /**
     * Makes init do its setup once; only resetPKView sets it back to false.
     */
    private boolean hasInitPKView = false;
    /**
     * Limits showStartPKAnim to one play per reset cycle.
     */
    private boolean hasShowPkAnim = false;

    private IPKListener pkListener;

    private AnimatorSet animatorSet;
    /**
     * Made to format a remaining duration; initCountDownTimer switches it to UTC so no local
     * offset is added, e.g. 125000 ms prints as 02:05.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss", Locale.US);
    /**
     * One Date reused on every tick, so mm:ss ticks create no new objects.
     */
    private Date date = new Date();
    /**
     * Last millisecond value drawn as the large digit; -1 means none yet, and it stops the pulse
     * from replaying for a repeated value.
     */
    private long currentShowTime = -1;

    public PKView(FrameLayout parentView, int pkStartView) {
        super(parentView, pkStartView);
    }

    /**
     * Uses views found by initView, so init calls it right after initView. The start request is
     * sent only when roomId is non-empty, and its success callback does nothing beyond the base
     * call.
     */
    private void addEvent(){
        startPkView.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(roomId)){
                new StartPKRequest(roomId).executeSingleFirst(new ApiCallback<BaseApiBean>() {
                    @Override
                    public void onSuccess(int requestId, BaseApiBean data) {
                        super.onSuccess(requestId, data);
                        //开始PK
                    }
                });
            }
        });

        blueGroupLayout.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(blueContributeUrl)){
                showContributeView(blueContributeUrl);
            }
        });

        redGroupLayout.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(redContributeUrl)){
                showContributeView(redContributeUrl);
            }
        });
    }

    /**
     * Each supporter view holds a 1-based index that picks list position index-1. With a two-item
     * list, index 3 gives 2 <= 2, so that slot is cleared with null; a null list clears every
     * slot.
     */
    private void handUserData(List<PKDataBean.SupportUser> userList, PKContributeUserView pkContributeUserView){
        if(userList == null || userList.size() <= (pkContributeUserView.getIndex()-1)){
            pkContributeUserView.setData(null);
        } else {
            pkContributeUserView.setData(userList.get(pkContributeUserView.getIndex()-1));
        }
    }

    /**
     * A missing blue team leaves the previous score and supporters on screen.
     */
    private void handleBlueTeamData(PKDataBean pkDataBean){
        if(pkDataBean.getBlue() != null){
            blueDiamondView.setText(String.valueOf(pkDataBean.getBlue().getThumbs()));
            handUserData(pkDataBean.getBlue().getSupportList(), blueFirstView);
            handUserData(pkDataBean.getBlue().getSupportList(), blueSecondView);
            handUserData(pkDataBean.getBlue().getSupportList(), blueThirdView);
        }
    }

    /**
     * A missing red team leaves the previous score and supporters on screen.
     */
    private void handleRedTeamData(PKDataBean pkDataBean){
        if(pkDataBean.getRed() != null){
            redDiamondView.setText(String.valueOf(pkDataBean.getRed().getThumbs()));
            handUserData(pkDataBean.getRed().getSupportList(), redFirstView);
            handUserData(pkDataBean.getRed().getSupportList(), redSecondView);
            handUserData(pkDataBean.getRed().getSupportList(), redThirdView);
        }
    }

    /**
     * Builds the timer lazily and keeps it; later calls reuse the same instance until onDetach
     * sets it back to null.
     */
    private void initCountDownTimer() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer2() {
                @Override
                public void onTick(long t, long millisecond) {
                    LoganLogger.INSTANCE.debug("VoiceCallTag", "onTick: timeLeft =  " + millisecond / 1000 + "s");

                    // Below 10999 ms the large digit shows whole seconds by integer division, e.g.
                    // 10500 gives "10" and 9500 gives "9".
                    if(millisecond < 10999){//显示倒计时1s~10
                        countdown1TextView.setVisibility(View.GONE);
                        countdown2TextView.setVisibility(View.VISIBLE);
                        // The text is set and the pulse plays only when the tick value differs
                        // from the one last shown.
                        if(millisecond != currentShowTime){
                            currentShowTime = millisecond;
                            countdown2TextView.setText(String.valueOf(millisecond / 1000));
                            playCountdownTimeAnim(countdown2TextView);
                        }
                    } else {//显示 mm:ss 格式倒计时
                        countdown1TextView.setVisibility(View.VISIBLE);
                        // With the UTC formatter, 65000 ms prints as 01:05.
                        date.setTime(millisecond);
                        countdown1TextView.setText(dateFormat.format(date));
                    }
                }

                @Override
                public void onFinish() {
                    if(pkListener != null){
                        pkListener.onPKFinish();
                    }
                }
            };

            mCountDownTimer.setCountDownInterval(1000L);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    /**
     * Looks up every child of the inflated panel; each method that touches these fields needs this
     * to have run first.
     */
    private void initView() {
        startPkView = pkView.findViewById(R.id.pkstart_view);
        stageView = pkView.findViewById(R.id.stage_view);

        redDiamondView = pkView.findViewById(R.id.red_group_diamond_view);
        blueDiamondView = pkView.findViewById(R.id.blue_group_diamond_view);

        redFirstView = pkView.findViewById(R.id.red_first_user_view);
        redSecondView = pkView.findViewById(R.id.red_second_user_view);
        redThirdView = pkView.findViewById(R.id.red_third_user_view);

        blueFirstView = pkView.findViewById(R.id.blue_first_user_view);
        blueSecondView = pkView.findViewById(R.id.blue_second_user_view);
        blueThirdView = pkView.findViewById(R.id.blue_third_user_view);

        countdown1TextView = pkView.findViewById(R.id.countdown1_view);
        countdown2TextView = pkView.findViewById(R.id.countdown2_view);

        pkProgressBar = pkView.findViewById(R.id.progress_bar_view);

        redGroupLayout = pkView.findViewById(R.id.red_group_layout);
        blueGroupLayout = pkView.findViewById(R.id.blue_group_layout);

        redTagIv = pkView.findViewById(R.id.red_tag_iv);
        blueTagIv = pkView.findViewById(R.id.blue_tag_iv);
    }

    /**
     * The AnimatorSet is created once and reused. The digit grows to 1.5x and shrinks back, over
     * 700 ms on X and 500 ms on Y.
     */
    private void playCountdownTimeAnim(View targetView){
        if(animatorSet == null){
            animatorSet = new AnimatorSet();
        }

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 1.5f, 1f);
        anim1.setDuration(700);

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 1.5f, 1f);
        anim2.setDuration(500);

        animatorSet.playTogether(anim1, anim2);
        animatorSet.start();
    }

    /**
     * Progress is the red share of all thumbs; missing teams count as 0.
     */
    private void refreshProgress(PKDataBean pkDataBean){
        long redGroupDiamond = 0;
        long blueGroupDiamond = 0;

        if(pkDataBean.getRed() != null){
            redGroupDiamond = pkDataBean.getRed().getThumbs();
        }

        if(pkDataBean.getBlue() != null){
            blueGroupDiamond = pkDataBean.getBlue().getThumbs();
        }

        long totalDiamond = redGroupDiamond + blueGroupDiamond;
        // Used when both totals are 0, so the bar sits at an even split.
        float progress = 0.5F;
        if(totalDiamond != 0){
            // For example, red 30 and blue 10 give 30/40 = 0.75.
            progress = (float)redGroupDiamond/totalDiamond;

        }

        pkProgressBar.setProgress(progress);
    }

    private void showContributeView(String url){
        // Builds a full-width dialog that is not centered, with only the top two corners rounded
        // to 15 dp.
        WebViewDialog webViewDialog = new WebViewDialog();
        int radius = AndroidUtils.dpToPx(15);
        webViewDialog.setCornerRadii(radius, radius, 0, 0);
        // The height is passed as a fraction: 330 dp in pixels divided by ScreenUtils.getScreenHeight(). For
        // example, 990 px over 2000 gives 0.495.
        webViewDialog.setSize(1.0f, (float)AndroidUtils.dpFloatToPx(330f)/ ScreenUtils.getScreenHeight());
        webViewDialog.setCentered(false);
        webViewDialog.setUrl(url);
        if(!webViewDialog.isShowing()){
            // The cast needs the component's activity to be a FragmentActivity.
            webViewDialog.show((FragmentActivity) mIComponent.getActivity());
        }
    }

    /**
     * Creates the timer if needed. Only when it reports isCancelled does it hide the start and
     * waiting views, show the tags and mm:ss text, and begin counting down from the data's
     * countdown. Otherwise the call changes nothing, and setPKData only refreshes scores and
     * supporters.
     */
    private void startPK(PKDataBean pkDataBean){
        initCountDownTimer();

        if (mCountDownTimer != null && mCountDownTimer.isCancelled()) {
            //开启PK，隐藏一些视图
            startPkView.setVisibility(View.GONE);
            stageView.setVisibility(View.GONE);
            countdown1TextView.setVisibility(View.VISIBLE);
            redTagIv.setVisibility(View.VISIBLE);
            blueTagIv.setVisibility(View.VISIBLE);

            countdown = pkDataBean.getCountdown();
            mCountDownTimer.setCountDownTime(countdown );
            mCountDownTimer.start();
            pkProgressBar.startPK(true);
        }
    }

    /**
     * Zeroes the stored countdown and cancels the timer only when it is not already cancelled.
     */
    private void stopCountdown(){
        countdown = 0;
        if(mCountDownTimer != null){
            if(!mCountDownTimer.isCancelled()){
                mCountDownTimer.cancel();
            }
        }
    }

    /**
     * Stores the owner and room ids on every call, but builds the view only on the first call
     * after creation or reset.
     */
    public void init(int marginTop, String ownerId, String roomId) {
        this.ownerId = ownerId;
        this.roomId = roomId;

        if(!hasInitPKView){
            hasInitPKView = true;

            if (pkView == null) {
                pkView = View.inflate(mParentLayout.getContext(), R.layout.layout_pk_view, null);
                initView();
                addEvent();
            }

            // Compares the signed-in uid with ownerId: the owner gets the start button, and
            // everyone else gets the waiting view.
            if(AccountManager2.getUid2().equals(ownerId)){
                //是房主
                startPkView.setVisibility(View.VISIBLE);
            } else {
                startPkView.setVisibility(View.GONE);
            }

            if(!AccountManager2.getUid2().equals(ownerId)){
                //不是房主
                stageView.setVisibility(View.VISIBLE);
            } else {
                stageView.setVisibility(View.GONE);
            }

            // Sets layout params and attaches only while the panel has no parent, so the view is
            // never added twice.
            if (pkView.getParent() == null) {
                initLayoutParams(marginTop);
                addChildView(pkView);
            }

            pkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the panel to full width and PK_HEIGHT, with 12 dp side margins and a top margin from
     * applyWindowInsetsTop; it returns early before inflation.
     */
    public void initLayoutParams(int marginTop) {
        if (pkView == null) {
            return;
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pkView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RoomContactsKt.getPK_HEIGHT());

        } else {
            lp.height = RoomContactsKt.getPK_HEIGHT();
        }

        lp.setMarginEnd(AndroidUtils.dpFloatToPx(12));
        lp.setMarginStart(AndroidUtils.dpFloatToPx(12));
        // The caller's margin goes through applyWindowInsetsTop rather than being used as is.
        lp.topMargin = applyWindowInsetsTop(marginTop);
        pkView.setLayoutParams(lp);
    }

    /**
     * Detaches the panel and frees its resources. The timer is set to null, so the next start
     * builds a fresh one; the init and animation flags are left as they are.
     */
    public void onDetach() {
        if(pkView != null){
            if(pkView.getParent() != null){
                ((ViewGroup)pkView.getParent()).removeView(pkView);
            }
        }

        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer.release();
            mCountDownTimer = null;
        }

        if(animatorSet != null){
            animatorSet.cancel();
            animatorSet = null;
        }

        pkListener = null;

        if(svgaImageView != null){
            svgaImageView.stopAnimCompletely();
        }

        if(redFirstView != null){
            redFirstView.release();
        }

        if(redSecondView != null){
            redSecondView.release();
        }

        if(redThirdView != null){
            redThirdView.release();
        }

        if(blueFirstView != null){
            blueFirstView.release();
        }

        if(blueSecondView != null){
            blueSecondView.release();
        }

        if(blueThirdView != null){
            blueThirdView.release();
        }
    }

    /**
     * Puts every widget back to its idle state and removes the panel from its parent, so the next
     * init attaches it again.
     */
    public void resetPKView() {
        if (pkView != null) {
            pkView.setVisibility(View.GONE);
            if (pkView.getParent() != null) {
                ((ViewGroup) pkView.getParent()).removeView(pkView);
            }

            redFirstView.setData(null);
            redSecondView.setData(null);
            redThirdView.setData(null);
            blueFirstView.setData(null);
            blueSecondView.setData(null);
            blueThirdView.setData(null);

            startPkView.setVisibility(View.GONE);
            stageView.setVisibility(View.GONE);
            countdown1TextView.setVisibility(View.GONE);
            redTagIv.setVisibility(View.GONE);
            blueTagIv.setVisibility(View.GONE);
            countdown2TextView.setVisibility(View.GONE);

            redDiamondView.setText("0");
            blueDiamondView.setText("0");
            // Returns the bar to an even split, the same default refreshProgress uses when both
            // teams have 0.
            pkProgressBar.setProgress(0.5f);
            pkProgressBar.reset();

            stopCountdown();
        }

        currentShowTime = -1;
        // Clearing both flags lets init and showStartPKAnim run again; the event is posted even
        // when the panel was never inflated.
        hasInitPKView = false;
        hasShowPkAnim = false;
        EventBusHelper.post(new HandlePKEvent(false));
    }

    public void setContributeUrl(String redUrl, String blueUrl) {
        redContributeUrl = redUrl;
        blueContributeUrl = blueUrl;
    }

    /**
     * startPK runs first so the timer and visibility switch are in place before the scores are
     * drawn.
     */
    public void setPKData(PKDataBean pkDataBean){
        startPK(pkDataBean);
        refreshProgress(pkDataBean);
        handleRedTeamData(pkDataBean);
        handleBlueTeamData(pkDataBean);
    }

    public void setPkListener(IPKListener pkListener) {
        this.pkListener = pkListener;
    }

    /**
     * Adds an SVGA view to the parent layout, plays battle.svga once, and removes the view when it
     * finishes.
     */
    public void showStartPKAnim(int chatRoomTopMarginTop){
        if(!hasShowPkAnim){
            hasShowPkAnim = true;

            if(svgaImageView == null){
                svgaImageView = new SVGAImageView(mParentLayout.getContext());

                // A fixed 375 x 190 dp box, centered horizontally, built only once. Later calls
                // keep the first top margin even if a different argument is passed.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AndroidUtils.dpFloatToPx(375), AndroidUtils.dpFloatToPx(190));
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                // The margin is counted up from the chat area's top, past the online bar, its
                // margin, the PK margin and the box's own height. For example, 600 - 20 - 40 - 10
                // - 190 = 340 px.
                lp.topMargin =  chatRoomTopMarginTop - RoomContactsKt.getROOM_ONLINE_TOP_MARGIN() - RoomContactsKt.getROOM_ONLINE_HEIGHT() - RoomContactsKt.getPK_TOP_MARGIN() - AndroidUtils.dpFloatToPx(190);
                svgaImageView.setLayoutParams(lp);
            }

            // Adds the view only when it has no parent, so an earlier play's view is not added
            // twice.
            if(svgaImageView.getParent() == null){
                mParentLayout.addView(svgaImageView);
            }

            svgaImageView.startSVGAAnimWithListener("battle.svga", 1, new SvgaLoaderCallback(){
                @Override
                public void onFinished() {
                    super.onFinished();

                    if(svgaImageView.getParent() != null){
                        mParentLayout.removeView(svgaImageView);
                    }
                }
            });
        }
    }
}
