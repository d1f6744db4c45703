/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves. Not the
 * library: only what this project calls, written from its callers; media3 does the playing.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import moe.codeest.enviews.ENDownloadView;

/**
 * The controls over the video and full screen. The layout's views are found by id name: start,
 * title, back, fullscreen, progress, bottom_progressbar, current, total, layout_top,
 * layout_bottom, thumb, loading (and surface_container in GSYVideoView); a missing one is left
 * null. A tap toggles the controls, which hide again after the dismiss time; a double tap calls
 * touchDoubleUp. Full screen puts a copy of this view, made with its (Context) constructor, over
 * the activity's content and moves playing to it.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView
        implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static final int PROGRESS_INTERVAL_MS = 300;
    private static int fullId;
    private static int smallId;

    protected View mStartButton;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected TextView mTitleTextView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected View mLoadingProgressBar;
    protected int mDismissControlTime = 2500;
    protected boolean mPostDismiss;
    protected boolean mTouchingProgressBar;
    protected boolean mHideKey = true;
    protected boolean mShowFullAnimation = true;
    protected GSYBaseVideoPlayer mFullPlayer;
    protected GSYBaseVideoPlayer mNormalPlayer;

    private GestureDetector gestureDetector;
    private final Runnable dismissTask = () -> {
        mPostDismiss = false;
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
            hideAllWidget();
        }
    };
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE
                    && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START) {
                return;
            }
            long position = getCurrentPositionWhenPlaying();
            long duration = getDuration();
            long progress = duration > 0 ? position * 100 / duration : 0;
            setProgressAndTime(progress, getGSYVideoManager().getBufferedPercentage(), position, duration, false);
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewByName("start");
        mTitleTextView = (TextView) findViewByName("title");
        mBackButton = (ImageView) findViewByName("back");
        mFullscreenButton = (ImageView) findViewByName("fullscreen");
        mProgressBar = (SeekBar) findViewByName("progress");
        mBottomProgressBar = (ProgressBar) findViewByName("bottom_progressbar");
        mCurrentTimeTextView = (TextView) findViewByName("current");
        mTotalTimeTextView = (TextView) findViewByName("total");
        mTopContainer = (ViewGroup) findViewByName("layout_top");
        mBottomContainer = (ViewGroup) findViewByName("layout_bottom");
        mThumbImageViewLayout = (ViewGroup) findViewByName("thumb");
        mLoadingProgressBar = findViewByName("loading");
        for (View view : new View[]{mStartButton, mFullscreenButton, mBackButton, mThumbImageViewLayout}) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
            mProgressBar.setOnTouchListener(this);
        }
        // Only a single tap and a double tap are recognised here; unlike the library, sliding over
        // the video does not seek or change the volume or brightness.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return true;
            }
        });
        View touchArea = mTextureViewContainer != null ? mTextureViewContainer : this;
        touchArea.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mFullscreenButton || v == mBackButton) {
            if (mIfCurrentIsFullscreen) {
                backFromFull();
            }
        } else if (v == mThumbImageViewLayout) {
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR || mCurrentState < 0) {
                clickStartIcon();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != null && v == mProgressBar) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                cancelDismissControlViewTimer();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startDismissControlViewTimer();
            }
            return false;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Start, pause or resume, by state. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR || mCurrentState < 0
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        }
    }

    /** A tap: shows the controls for the state when they are hidden, hides them when shown. */
    protected void onClickUiToggle(MotionEvent e) {
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == View.VISIBLE;
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                if (shown) changeUiToPrepareingClear(); else changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                if (shown) changeUiToPlayingClear(); else changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                if (shown) changeUiToPauseClear(); else changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (shown) changeUiToCompleteClear(); else changeUiToCompleteShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                if (shown) changeUiToPlayingBufferingClear(); else changeUiToPlayingBufferingShow();
                break;
            default:
                return;
        }
        if (!shown) {
            startDismissControlViewTimer();
        }
    }

    /** A double tap; plays or pauses. */
    protected void touchDoubleUp(MotionEvent e) {
        clickStartIcon();
    }

    @Override
    protected void onStateUi(int state) {
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelTimers();
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                startProgressTimer();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelTimers();
                changeUiToCompleteShow();
                if (mBottomProgressBar != null) {
                    mBottomProgressBar.setProgress(100);
                }
                break;
            case CURRENT_STATE_ERROR:
                cancelTimers();
                changeUiToError();
                break;
            default:
                break;
        }
    }

    /** Sets a view's visibility; subclasses may refuse some. */
    protected void setViewShowState(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private void show(View view, int visibility) {
        if (view != null) {
            setViewShowState(view, visibility);
        }
    }

    private void controls(int top, int bottom, int start, int loading, int thumb) {
        show(mTopContainer, top);
        show(mBottomContainer, bottom);
        show(mStartButton, start);
        show(mLoadingProgressBar, loading);
        show(mThumbImageViewLayout, thumb);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView loadingView = (ENDownloadView) mLoadingProgressBar;
            if (loading == View.VISIBLE && loadingView.getCurrentState() == ENDownloadView.STATE_PRE) {
                loadingView.start();
            } else if (loading != View.VISIBLE) {
                loadingView.reset();
            }
        }
    }

    protected void changeUiToNormal() {
        controls(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        show(mBottomProgressBar, View.INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPreparingShow() {
        controls(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE);
        show(mBottomProgressBar, View.INVISIBLE);
    }

    protected void changeUiToPrepareingClear() {
        controls(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE);
        show(mBottomProgressBar, View.INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        controls(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        show(mBottomProgressBar, View.INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPlayingClear() {
        changeUiToClear();
        show(mBottomProgressBar, View.VISIBLE);
    }

    protected void changeUiToPauseShow() {
        controls(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        show(mBottomProgressBar, View.INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPauseClear() {
        changeUiToClear();
        show(mBottomProgressBar, View.VISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        controls(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
        show(mBottomProgressBar, View.INVISIBLE);
    }

    protected void changeUiToPlayingBufferingClear() {
        controls(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
        show(mBottomProgressBar, View.VISIBLE);
    }

    protected void changeUiToClear() {
        controls(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        controls(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        show(mBottomProgressBar, View.INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToCompleteClear() {
        controls(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        show(mBottomProgressBar, View.VISIBLE);
        updateStartImage();
    }

    protected void changeUiToError() {
        controls(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        show(mBottomProgressBar, View.INVISIBLE);
        updateStartImage();
    }

    /** Hides the controls, leaving the thin progress bar. */
    protected void hideAllWidget() {
        show(mTopContainer, View.INVISIBLE);
        show(mBottomContainer, View.INVISIBLE);
        show(mStartButton, View.INVISIBLE);
        show(mBottomProgressBar, View.VISIBLE);
    }

    /** Shows pause while playing, play otherwise. */
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /** progress and secProgress are percentages; the times are milliseconds. */
    protected void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        if (!mTouchingProgressBar && (progress != 0 || forceChange)) {
            if (mProgressBar != null) {
                mProgressBar.setProgress((int) progress);
            }
            if (mBottomProgressBar != null) {
                mBottomProgressBar.setProgress((int) progress);
            }
        }
        if (mProgressBar != null && secProgress > 0) {
            mProgressBar.setSecondaryProgress((int) secProgress);
        }
        if (mBottomProgressBar != null && secProgress > 0) {
            mBottomProgressBar.setSecondaryProgress((int) secProgress);
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(stringForTime(totalTime));
        }
        if (mCurrentTimeTextView != null && currentTime > 0) {
            mCurrentTimeTextView.setText(stringForTime(currentTime));
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mProgressBar != null && percent > 0) {
            mProgressBar.setSecondaryProgress(percent);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        if (isInPlayingState() && mHadPlay) {
            getGSYVideoManager().seekTo(seekBar.getProgress() * getDuration() / 100);
        }
        startDismissControlViewTimer();
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mPostDismiss = true;
        mHandler.postDelayed(dismissTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        mPostDismiss = false;
        mHandler.removeCallbacks(dismissTask);
    }

    private void startProgressTimer() {
        mHandler.removeCallbacks(progressTask);
        mHandler.post(progressTask);
    }

    private void cancelTimers() {
        cancelDismissControlViewTimer();
        mHandler.removeCallbacks(progressTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimers();
        super.onDetachedFromWindow();
    }

    static String stringForTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---- full screen ----

    /** Id of the full-screen copy; subclasses may give their own. */
    public int getFullId() {
        if (fullId == 0) {
            fullId = View.generateViewId();
        }
        return fullId;
    }

    /** Id of a small-window copy; the stand-in has no small window. */
    public int getSmallId() {
        if (smallId == 0) {
            smallId = View.generateViewId();
        }
        return smallId;
    }

    /** Image of the full-screen button outside full screen; 0 keeps the layout's. */
    public int getEnlargeImageRes() {
        return 0;
    }

    /** Image of the full-screen button in full screen; 0 keeps the layout's. */
    public int getShrinkImageRes() {
        return 0;
    }

    /** The activity's content view, which full screen goes over. */
    protected ViewGroup getViewGroup() {
        Activity activity = findActivity(getContext());
        return activity == null ? null : (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Shows the video full screen in a copy of this view and returns it; a copy returns itself. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar and statusBar arguments are ignored here; the library hides the action bar
        // and status bar as they ask, while this stub lays the copy over the content and leaves
        // the bars as they are.
        ViewGroup vp = getViewGroup();
        if (mIfCurrentIsFullscreen || vp == null) {
            return this;
        }
        View old = vp.findViewById(getFullId());
        if (old != null && old.getParent() instanceof View) {
            vp.removeView((View) old.getParent());
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context) constructor", e);
        }
        full.setId(getFullId());
        full.mIfCurrentIsFullscreen = true;
        full.mNormalPlayer = this;
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setBackgroundColor(Color.BLACK);
        frameLayout.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        vp.addView(frameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        cloneParams(this, full);
        resolveFullVideoShow(getContext(), full, frameLayout);
        return full;
    }

    /** Moves playing and the controls' state to the full-screen copy. */
    protected void resolveFullVideoShow(Context context, GSYBaseVideoPlayer current, FrameLayout frameLayout) {
        if (mTextureViewContainer != null) {
            mTextureViewContainer.removeAllViews();
        }
        getGSYVideoManager().setListener(current);
        if (current.mHadPlay) {
            current.addTextureView();
        }
        current.setStateAndUi(current.mCurrentState);
        if (current.mFullscreenButton != null && getShrinkImageRes() != 0) {
            current.mFullscreenButton.setImageResource(getShrinkImageRes());
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, current);
        }
    }

    /** Leaves full screen: called on the full-screen copy, which hands playing back. */
    protected void backFromFull() {
        GSYBaseVideoPlayer normal = mNormalPlayer;
        if (!mIfCurrentIsFullscreen || normal == null) {
            return;
        }
        ViewGroup vp = getViewGroup();
        View oldF = vp != null ? vp.findViewById(getFullId()) : null;
        if (oldF != null && oldF.getParent() instanceof View) {
            vp.removeView((View) oldF.getParent());
        }
        mNormalPlayer = null;
        normal.mFullPlayer = null;
        normal.resolveNormalVideoShow(oldF, vp, (GSYVideoPlayer) this);
    }

    /** Takes playing and the state back from the full-screen copy. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
        }
        getGSYVideoManager().setListener(this);
        if (mHadPlay) {
            addTextureView();
        }
        setStateAndUi(mCurrentState);
        if (mFullscreenButton != null && getEnlargeImageRes() != 0) {
            mFullscreenButton.setImageResource(getEnlargeImageRes());
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /** Copies the source, settings and play state from one view to another. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mMapHeadData = from.mMapHeadData;
        to.mLooping = from.mLooping;
        to.mSpeed = from.mSpeed;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mOverrideExtension = from.mOverrideExtension;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mHadPlay = from.mHadPlay;
        to.mHadPrepared = from.mHadPrepared;
        to.mCurrentState = from.mCurrentState;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mBackUpPlayingBufferState = from.mBackUpPlayingBufferState;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYStateUiListener = from.mGSYStateUiListener;
        to.mDismissControlTime = from.mDismissControlTime;
        to.mHideKey = from.mHideKey;
        if (to.mTitleTextView != null && from.mTitleTextView != null) {
            to.mTitleTextView.setText(from.mTitleTextView.getText());
        }
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /** Whether full screen hides the system bars; kept for the caller, bars are left to the app. */
    public boolean isHideKey() {
        return mHideKey;
    }

    public void setHideKey(boolean hideKey) {
        mHideKey = hideKey;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    /** Whether full screen is entered with an animation; the stand-in shows it at once. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }
}
