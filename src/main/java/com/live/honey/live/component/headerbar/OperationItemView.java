/*
 * Shows one activity entrance: an image, a title that can be a live countdown, a red-dot count, a
 * progress ring and a right-hand info panel that can fold away. setInitData should come before
 * setData, because a countdown stops ticking when no listener is set. A main-looper Handler drives
 * all the timing. Message 0 ticks the countdown once a second, and message 1 starts the fold-away
 * animation of the right panel. A tap routes the bean's action and reports the click, and
 * detaching from the window cancels all pending messages and drops the listener.
 */
package com.live.honey.live.component.headerbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.live.honey.live.LiveLanguageUtil;
import com.live.honey.live.LiveReport;
import com.live.honey.live.bean.OperationsBean;
import com.live.honey.live.manager.AdminManager;
import com.live.honey.module.feed.view.create.CircleProgressView;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.TimeUtils;
import com.live.honey.util.glide.ActivityImageLoader;
import com.live.honey.view.ClickListener;
import com.live.honeylite.R;

import router.ActionRouter;

import account.AccountManager2;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OperationItemView extends FrameLayout {

    private ImageView mOperationImageView; // 活动图片
    private TextView mTitleView; // 标题,可能是固定标题，也可能是倒计时
    private TextView mNumView; // 大于0显示
    private CircleProgressView mProgressView; // 圆环进度
    /**
     * Remaining milliseconds. A value above 0 means a countdown is running.
     */
    private int mCountTime; // 倒计时的时间
    /**
     * Held weakly so this view does not keep the listener alive. When it is null, countdown ticks
     * stop.
     */
    private WeakReference<IOperationListener> mIOperationListener;
    private OperationsBean mOperationsBean;
    private View mBackgroundView;
    private LinearLayout mRightLayout;
    private TextView mRightTitleView;
    private TextView mRightDescView;
    private int mSource;
    private String mMasterId;
    /**
     * Weak self-reference that the hide animation's end callback reads.
     */
    private WeakReference<OperationItemView> mOperationItemViewRf;
    /**
     * Bound to the main looper, so ticks and the hide animation run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mIOperationListener == null) return;
                    // Each tick takes off 1000 ms. A countdown of 2500 goes to 1500, then 500,
                    // then -500, so the end branch runs on the third tick, 3 s after the start.
                    mCountTime -= 1000;
                    if (mCountTime > 0) {
                        triggerStartTimer(OperationItemView.this);
                    } else {
                        // When the countdown ends, the title reverts to the bean's title or is
                        // hidden if there is none. The listener then gets the countdown action
                        // and, for auto-dismiss beans, a dismiss by id.
                        if (!TextUtils.isEmpty(mOperationsBean.getTitle())) {
                            mTitleView.setText(LiveLanguageUtil.getLanguageDataWithDefault(mOperationsBean.getTitle()));
                        } else {
                            mTitleView.setVisibility(View.GONE);
                        }

                        if (mIOperationListener != null && mIOperationListener.get() != null) {
                            mIOperationListener.get().onCountdownAction(mOperationsBean.getCountdownAction(), mSource);
                        }

                        if (mOperationsBean.isAutoDismiss()) {
                            if (mIOperationListener != null && mIOperationListener.get() != null) {
                                mIOperationListener.get().dismiss(mOperationsBean.getId());
                            }
                        }
                    }
                    break;
                case 1:
                    triggerHideRight(OperationItemView.this);
                    break;
            }
        }
    };

    /**
     * Every constructor runs initView, so the layout is inflated however the view is created.
     */
    public OperationItemView(@NonNull @NotNull Context context) {
        super(context);
        initView(context);
    }

    public OperationItemView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OperationItemView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public OperationItemView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Applies LinearLayout params with a 4dp top margin, inflates the layout into this view and
     * caches its children. Both gradient ends of the ring get the same colour.
     */
    private void initView(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = AndroidUtils.dpToPx(4);
        setLayoutParams(layoutParams);
        LayoutInflater.from(context).inflate(R.layout.layout_operations_view, this, true);
        mOperationImageView = findViewById(R.id.operation_image);
        mTitleView = findViewById(R.id.title_text);
        mNumView = findViewById(R.id.operation_num);
        mProgressView = findViewById(R.id.progress_bar);
        mProgressView.setGradientColors( AndroidUtils.getColor2(R.color.color_fe3666), AndroidUtils.getColor2(R.color.color_fe3666));
        mBackgroundView = findViewById(R.id.background_view);
        mRightLayout = findViewById(R.id.operation_right_layout);
        mRightTitleView = findViewById(R.id.operation_right_title);
        mRightDescView = findViewById(R.id.operation_right_desc);
        // Taps are ignored when there is no bean or its action is empty. Otherwise the action is
        // routed and a click is reported with origin 1 for the master, 3 for an admin and 2 for
        // anyone else.
        setOnClickListener(new ClickListener() {
            @Override
            public void OnClick(View v) {
                if (mOperationsBean == null || TextUtils.isEmpty(mOperationsBean.getAction())) {
                    return;
                }

                ActionRouter.route(getContext(), mOperationsBean.getAction());

                // 上报
                String origin;
                if (TextUtils.equals(AccountManager2.getUid2(), mMasterId)) {
                    origin = "1";
                } else if (AdminManager.getInstance().isAdmin()){
                    origin = "3";
                } else {
                    origin = "2";
                }

                LiveReport.INSTANCE.reportClickRoomPageActivityEntrance(mOperationsBean.getId(), origin);
            }
        });
        mOperationItemViewRf = new WeakReference<>(this);
    }

    /**
     * 设置初始数据
     */
    public void setInitData(String masterId, int source, IOperationListener listener) {
        // A null listener is stored as a null field rather than an empty reference, and that null
        // field is what the tick handler checks.
        mIOperationListener = listener != null ? new WeakReference<>(listener) : null;
        this.mSource = source;
        this.mMasterId = masterId;
    }

    /**
     * 获取活动id
     */
    public String getActiveId() {
        return mOperationsBean != null ? mOperationsBean.getId() : null;
    }

    /**
     * Returns 0 until a bean has been set.
     */
    public int getWeight() {
        if (mOperationsBean == null) return 0;
        return mOperationsBean.getWeight();
    }

    /**
     * 设置数据
     */
    public void setData(OperationsBean bean) {
        // Drops a bean that is older, by server time, than the one shown. Equal times are
        // accepted.
        if (mOperationsBean != null && mOperationsBean.getServerTimeSec() > bean.getServerTimeSec()) {
            return;
        }

        mOperationsBean = bean;

        if (!TextUtils.isEmpty(bean.getGifUrl())) {
            // 加载动态图片
            ActivityImageLoader.entrance(getContext(), mOperationImageView, bean.getGifUrl());
        } else {
            // 加载静态图片
            ActivityImageLoader.entrance(getContext(), mOperationImageView, bean.getImageUrl());
        }

        //判断是否显示倒计时
        if (bean.isUseCountdown()) {
            // When no countdown is running, starts one from the bean's value.
            if (mCountTime <= 0) {
                mCountTime = mOperationsBean.getCountdown();
                startTimer();
            }
            // Unless the bean says not to reset, restarts from the bean's value even while a
            // countdown is running. If both branches run, startTimer clears the pending tick each
            // time, so only one tick stays queued.
            if (!bean.isNoNeedResetCountDown()) {
                mCountTime = mOperationsBean.getCountdown();
                startTimer();
            }
        } else {
            // Without a countdown, the pending tick is removed and the count is zeroed, so a later
            // countdown bean starts fresh.
            mHandler.removeMessages(0);
            mCountTime = 0;
            mTitleView.setVisibility(!TextUtils.isEmpty(mOperationsBean.getTitle()) ? View.VISIBLE : View.GONE);
            mTitleView.setText(LiveLanguageUtil.getLanguageDataWithDefault(mOperationsBean.getTitle()));
        }
        //设置标题颜色
        mTitleView.setTextColor(Color.parseColor(bean.getTitleColor()));
        mTitleView.setTextSize(bean.getTitleSize());
        // 小红点
        if (bean.getRedDotNum() > 0) {
            // An English locale keeps the count in ASCII digits whatever the device locale is.
            mNumView.setText(String.format(Locale.ENGLISH, "%d", bean.getRedDotNum()));
            mNumView.setVisibility(View.VISIBLE);
        } else {
            mNumView.setVisibility(View.GONE);
        }

        showRight();

        mBackgroundView.setVisibility(bean.isShowBackground() ? VISIBLE : GONE);

        // The bean holds a percentage, and dividing by 100 turns it into a fraction, so 40 becomes
        // 0.4.
        setProgress(bean.getProcessPercent() / 100f);
    }

    /**
     * 设置进度
     */
    public void setProgress(final float progress) {
        if (mProgressView != null) {
            mProgressView.setProgress(progress);
        }
    }

    /**
     * Shows the remaining time as a clock when the bean asks for it, writing the remaining time
     * back into the bean. Otherwise it shows the title, setting the text only when it differs. The
     * title is then made visible, and any pending tick is replaced by one due in 1000 ms.
     */
    private void startTimer() {
        if (mOperationsBean.isShowCountdown()) {
            mOperationsBean.setCountdown(mCountTime);
            mTitleView.setText(TimeUtils.formatClockGmt8(new Date(mCountTime)));
        } else if (!TextUtils.equals(mTitleView.getText().toString(), mOperationsBean.getTitle())){
            mTitleView.setText(LiveLanguageUtil.getLanguageDataWithDefault(mOperationsBean.getTitle()));
        }

        mTitleView.setVisibility(View.VISIBLE);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * The null token removes every pending message, both ticks and hides. After the listener is
     * dropped, any later tick stops at its null check until setInitData runs again.
     */
    public void clearCountdownAndListener() {
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
        mHandler.removeCallbacksAndMessages(null);

        mIOperationListener = null;
    }

    /**
     * A recycled view needs setInitData again before its countdown can run, and
     * ListAdapter.convert provides that on every bind.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清除掉倒计时
        clearCountdownAndListener();
    }

    /**
     * Hides the panel when the bean does not want it. Otherwise it resets the scale to 1 in case
     * an earlier fold-away shrank it and fills in the texts. For a positive show time, it
     * schedules message 1 after that many milliseconds, replacing any earlier schedule.
     */
    private void showRight() {
        if (!mOperationsBean.isShowRightInfo()) {
            mRightLayout.setVisibility(View.GONE);
            return;
        }
        mRightLayout.setVisibility(View.VISIBLE);
        mRightLayout.setScaleX(1f);
        mRightTitleView.setText(LiveLanguageUtil.getLanguageDataWithDefault(mOperationsBean.getRightTitle()));
        if (TextUtils.isEmpty(mOperationsBean.getRightDesc())) {
            mRightDescView.setVisibility(View.GONE);
        } else {
            mRightDescView.setVisibility(View.VISIBLE);
            mRightDescView.setText(LiveLanguageUtil.getLanguageDataWithDefault(mOperationsBean.getRightDesc()));
        }
        if (mOperationsBean.getRightShowTime() > 0) {
            mRightLayout.clearAnimation();
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, mOperationsBean.getRightShowTime());
        }
    }

    /**
     * Shrinks the panel horizontally toward its left edge (pivot 0) over 300 ms. When the
     * animation ends, the callback hides the panel through the weak self-reference and detaches
     * the animator's listeners.
     */
    private void hideRight() {
        mRightLayout.setPivotX(0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRightLayout, "scaleX", 1, 0);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation, boolean isReverse) {
                OperationItemView view = mOperationItemViewRf != null ? mOperationItemViewRf.get() : null;
                if (view != null && getRightLayout(view) != null) {
                    getRightLayout(view).setVisibility(GONE);
                }
                animation.removeAllListeners();
                animation.cancel();
            }
        });
        objectAnimator.start();
    }

    public static LinearLayout getRightLayout(OperationItemView view) {
        return view.mRightLayout;
    }

    public static WeakReference getItemViewRef(OperationItemView view) {
        return view.mOperationItemViewRf;
    }

    /**
     * Entry point the handler uses to reach the private hideRight.
     */
    public static void triggerHideRight(OperationItemView view) {
        view.hideRight();
    }

    public static int getCountTime(OperationItemView view) {
        return view.mCountTime;
    }

    /**
     * Writes the remaining milliseconds directly without scheduling or cancelling a tick. A
     * running countdown carries on from the new value, and a stopped one stays stopped.
     */
    public static void setCountTime(OperationItemView view, int time) {
        view.mCountTime = time;
    }

    /**
     * Returns null when no listener was given or after clearCountdownAndListener.
     */
    public static WeakReference getListenerRef(OperationItemView view) {
        return view.mIOperationListener;
    }

    public static TextView getTitleView(OperationItemView view) {
        return view.mTitleView;
    }

    public static OperationsBean getOperationsBean(OperationItemView view) {
        return view.mOperationsBean;
    }

    public static int getSource(OperationItemView view) {
        return view.mSource;
    }

    /**
     * Entry point the handler uses to reach the private startTimer for the next tick.
     */
    public static void triggerStartTimer(OperationItemView view) {
        view.startTimer();
    }

    public static String getMasterId(OperationItemView view) {
        return view.mMasterId;
    }
}
