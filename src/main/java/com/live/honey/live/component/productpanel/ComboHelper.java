/*
 * Drives the combo countdown overlay. The caller sets a combo count and a time in seconds, then
 * showComboAnim pulses the count view, shows the layout, starts a one-second Handler tick that
 * rewrites the remaining seconds, and starts the circular countdown over the same span. Each tick
 * decrements mComboTime and reschedules until it reaches zero; then stopComboAnim hides the
 * layout, cancels the pulse and clears pending ticks. The listener hears true on show and false on
 * stop.
 */
package com.live.honey.live.component.productpanel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elmelin.hiui.textview.TypeStrokeTextView;
import com.elmelin.hiui.view.CircleCountdownView;
import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

import java.util.Locale;

public class ComboHelper {
    private final TextView mComboView;
    private final CircleCountdownView mCircleCountdownView;
    private final OnComboListener mComboListener;
    private final TypeStrokeTextView mComboNumTv;
    private final View mComboLayout;
    private final View mComboNumView;
    private int mComboTime;
    private int mComboNum;
    private AnimatorSet animatorSet;

    /**
     * Runs on the Looper of the thread that built the helper; each message stands for one elapsed
     * second.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mComboTime--;
            startTimer();
            return false;
        }
    });

    public ComboHelper(View comboLayout, TextView comboView, CircleCountdownView countdownView, View comboNumView, TypeStrokeTextView comboNumTv, OnComboListener comboListener) {
        mComboLayout = comboLayout;
        mComboView = comboView;
        mCircleCountdownView = countdownView;
        mComboNumView = comboNumView;
        mComboNumTv = comboNumTv;
        mComboListener = comboListener;
    }

    /**
     * 连击倒计时
     */
    private void startTimer() {
        // Clearing pending messages first keeps at most one tick queued, so repeated showComboAnim
        // calls do not make the countdown run faster.
        mHandler.removeCallbacksAndMessages(null);
        // With mComboTime 3 the view shows 3, then 2, then 1 a second apart, and the next tick
        // reaches 0 and stops the combo.
        if (mComboTime <= 0) {
            stopComboAnim();
            return;
        }
        mComboView.setText(String.format(Locale.ENGLISH, "%d", mComboTime));
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 设置当前连击数量
     *
     * @param comboNum 当前连击数量
     */
    public void setComboNum(int comboNum) {
        this.mComboNum = comboNum;
    }

    public void setComboTime(int comboTime) {
        this.mComboTime = comboTime;
    }

    /**
     * 展示连击动画
     */
    public void showComboAnim() {
        // A zero time leaves nothing to count down, so setComboTime needs a positive value before
        // this call; a negative time passes this check, but startTimer then stops at once.
        if (mComboLayout == null || mComboView == null || mComboTime == 0) {
            return;
        }
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        } else if (animatorSet.isStarted()) {
            // A pulse still running is cancelled so that the new one starts from the beginning.
            animatorSet.cancel();
        }
        mComboNumTv.setText(String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_gift_tray_combo), mComboNum));

        // Each axis scales from 1 to 1.4 and back to 1 within 160 ms, a quick pop of the count
        // view.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mComboNumView, "scaleX", 1f, 1.4F, 1f);
        animatorX.setDuration(160);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mComboNumView, "scaleY", 1f, 1.4F, 1f);
        animatorY.setDuration(160);

        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
        mComboLayout.setVisibility(View.VISIBLE);
        startTimer();
        // Seconds become milliseconds here; the long literal keeps the multiplication out of int
        // overflow.
        mCircleCountdownView.startCountdown(mComboTime * 1000L);
        if (mComboListener != null) {
            mComboListener.onComboStatus(true);
        }
    }

    public void stopComboAnim() {
        if (mComboLayout != null) {
            mComboLayout.clearAnimation();
            mComboLayout.setVisibility(View.GONE);
        }
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
        }
        if (mComboListener != null) {
            mComboListener.onComboStatus(false);
        }
        mHandler.removeCallbacksAndMessages(null);
    }
}
