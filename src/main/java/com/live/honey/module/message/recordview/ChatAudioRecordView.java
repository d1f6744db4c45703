/*
 * A press-and-hold voice recorder view. ACTION_DOWN inside stateView starts the shared
 * OpusRecorder and a 20 ms tick timer that fills the progress ring. Dragging outside the button
 * switches the UI to "release to cancel", and lifting the finger either finishes or discards the
 * recording. Two separate fields carry state: currentState holds the UI look set by
 * updateViewState, and recordType holds the recording lifecycle reported to RecordListener.
 * Recorder amplitude callbacks drive the ripple, and detaching from the window resets the
 * recorder, the player, the listener and the timer.
 */
package com.live.honey.module.message.recordview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.module.feed.view.create.CircleProgressView;
import com.live.honey.util.AndroidUtils;
import com.live.honey.view.RippleView;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;

import analytics.AnalyticsTracker;
import app.log.LoganLogger;
import audio.AudioPlayer;
import audio.OpusRecorder;
import io.reactivex.rxjava3.disposables.Disposable;
import task.MainThread;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ChatAudioRecordView extends RelativeLayout {
    // -1: not set yet
    // 0: idle, 1: recording, 2: release to cancel
    public int currentState = -1;
    /**
     * Wall-clock time of the latest ACTION_DOWN, set even when the press lands outside the button;
     * ACTION_UP measures the hold length from it.
     */
    public long pressTime;
    /**
     * Subscription of the tick timer, null while no timer runs; each start disposes the old one
     * first, so only one timer ever calls onCountdownTick.
     */
    public Disposable countdownDisposable;

    public SVGAImageView iconView;
    public TextView titleView;
    public View stateView;
    public RippleView rippleView;

    public CircleProgressView progressView;

    /**
     * May be null, in which case setRecordType and notifyFileReady skip their callbacks.
     */
    public RecordListener listener;

    /**
     * Whole seconds recorded so far, recomputed on each tick and sent with the file when recording
     * finishes.
     */
    public long recordSeconds = 0;

    // 0 idle
    // 1 recording
    // 2 finished
    // 3 cancel
    public int recordType = 0;


    /**
     * The field is updated even without a listener; only the log and the callback depend on one.
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
        if (listener != null) {
            LoganLogger.INSTANCE.trace("AudioRecordView", "recordType " + recordType);
            listener.onRecordTypeChanged(recordType);
        }
    }

    public interface RecordListener {
        void onRecordTypeChanged(int recordType);
        void onRecordFinished(File audioFile, long seconds);
    }

    public ChatAudioRecordView(Context context) {
        super(context);
        init(context);
    }

    public ChatAudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatAudioRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Views must be inflated before updateViewState touches them, and currentState starts at -1 so
     * this first call to state 0 is not skipped by the equality check.
     */
    public final void init(Context context) {
        initViews(context);
        initGravity();
        updateViewState(0);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_chat_audio_record, this, true);

        progressView = findViewById(R.id.progress_bar);

        stateView = findViewById(R.id.record_state_view);
        iconView = findViewById(R.id.record_icon_view);
        titleView = findViewById(R.id.record_title_view);

        // Ripple View
        rippleView = findViewById(R.id.ripple_view);
        rippleView.setMaxRadius(AndroidUtils.dpToPx(80));
        rippleView.setPointColor(AndroidUtils.getColor2(R.color.color_fe3666));
        rippleView.setDifferenceSize(30);
        // Both callbacks are registered on the shared recorder instance, so they reach this view
        // for as long as the registration holds.
        OpusRecorder.getInstance().setAmplitudeCallback(this::onAmplitudeChanged);
        OpusRecorder.getInstance().setStateListener(this::onRecordStateChanged);
    }

    public final void onAmplitudeChanged(float amplitude) {
        // Posted to the main thread because updateAmplitude changes the ripple view.
        MainThread.post(() -> updateAmplitude(amplitude));
    }

    public final void onRecordStateChanged(int recordState) {
        // Any recorder state other than 2 stops the ripple loop.
        if (recordState != 2) {
            rippleView.stopLoop();
        }
        LoganLogger.INSTANCE.debug("AudioRecordView", "recordState = " + recordState);
    }

    public final void updateAmplitude(float amplitude) {
        rippleView.onFraction(amplitude);
        LoganLogger.INSTANCE.debug("AudioRecordView", "amplitude = " + amplitude);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }

    public final void initGravity() {
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * aLong is the tick index, and each tick is 20 ms. For example, tick 1500 gives 30000 ms, so
     * the progress is 0.5 and recordSeconds is 30.
     */
    public final void onCountdownTick(Long aLong) {
        progressView.setProgress(aLong * 20f / 60000f);
        recordSeconds = aLong * 20 / 1000;
        // Only tick 3000 matches exactly 60000 ms, and intervalRange reaches it, so recording
        // stops automatically at 60 s.
        if (aLong * 20 == 60000L) {
            // send audio
            countdownDisposable.dispose();
            countdownDisposable = null;
            OpusRecorder.getInstance().finishRecording();
            finishRecord();
            // After this, recordType is 2, so a later ACTION_UP inside the button does not run
            // finishRecord a second time.
            updateViewState(0);
        }
    }

    /**
     * Called on detach; it clears the listener so no callbacks reach a host after the view leaves
     * the window.
     */
    public void releaseResources() {
        OpusRecorder.getInstance().reset();
        AudioPlayer.getInstance().release();
        setAudioStateListener(null);
        stopCountdown();
        if (rippleView != null)
            rippleView.release();
    }

    /**
     * Can run with no timer active, because of the null check; it always resets the ring to 0 and
     * cancels ripple animations.
     */
    public final void stopCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        countdownDisposable = null;
        progressView.setProgress(0);
        rippleView.cancelAnimations();
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void setRecordCountdown(boolean isRecord) {
        // The previous timer is disposed before a new one starts, and a false argument only
        // performs this cancel.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }

        if (isRecord) {
            // ticks every 20 ms on the main thread; onCountdownTick stops the recording at 60 s
            countdownDisposable = io.reactivex.rxjava3.core.Flowable.intervalRange(0, 61 * 1000, 0, 20, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onCountdownTick);
        }
    }

    public void setAudioStateListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * The recorder starts before the timer, so tick 0 and the recordType 1 notification follow an
     * active start call.
     */
    public void startRecord() {
        AnalyticsTracker.track("longpress_im_recording");
        OpusRecorder.getInstance().startRecording();
        setRecordCountdown(true);
        setRecordType(1);
    }

    /**
     * The output file is fetched and sent to the listener with recordSeconds before resetState and
     * stopCountdown run.
     */
    public final void finishRecord() {
        notifyFileReady(OpusRecorder.getInstance().getOutputFile());
        setRecordType(2);
        OpusRecorder.getInstance().resetState();
        stopCountdown();
    }

    /**
     * Stops the timer, discards the recorder's data, then reports recordType 3.
     */
    public final void cancelRecord() {
        stopCountdown();
        OpusRecorder.getInstance().discard();
        setRecordType(3);
    }

    public final void tryStartRecord() {
        // Recording starts only when the recorder reports state 1 or 5; otherwise the press is
        // ignored and recordType stays unchanged, so MOVE events do nothing.
        if (OpusRecorder.getInstance().getState() != 1 && OpusRecorder.getInstance().getState() != 5) {
            return;
        }

        startRecord();
        updateViewState(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This timestamp is the start point of the 2000 ms minimum-hold check.
                pressTime = System.currentTimeMillis();
                if (isTouchInside(stateView, event)) {
                    tryStartRecord();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag feedback applies only while recordType is 1, that is, while recording.
                if (recordType != 1) {
                    break;
                }

                if (!isTouchInside(stateView, event)) {
                    updateViewState(2);
                } else {
                    updateViewState(1);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // finishRecording runs on every release or cancel, before the code decides whether
                // to keep or discard the result.
                OpusRecorder.getInstance().finishRecording();
                if (isTouchInside(stateView, event)) {
                    // Example: releasing inside after 1500 ms cancels with a toast; releasing
                    // inside after 2500 ms finishes, but only if recordType is still 1.
                    if (System.currentTimeMillis() - pressTime < 2000) {
                        AnalyticsTracker.track("click_im_tooshort");
                        cancelRecord();
                        Toaster.show(R.string.text_record_time_tips);
                    } else if (recordType == 1) {
                        finishRecord();
                    }
                } else {
                    // Releasing outside the button always cancels; the cancel event is tracked
                    // only when a recording was active.
                    if (recordType == 1)
                        AnalyticsTracker.track("click_im_cancelrecording");
                    cancelRecord();
                }
                // The UI always returns to idle after a release, whatever branch ran.
                updateViewState(0);
                break;
            default:
                break;
        }

        // Returns true without calling super, so this view consumes every touch and its children
        // receive none.
        return true;
    }

    /**
     * Screen coordinates from getLocationOnScreen and raw event coordinates share one space, so
     * the test holds however deeply the view is nested; a null view returns false.
     */
    public final boolean isTouchInside(View targetView, MotionEvent event) {
        if (targetView == null) {
            return false;
        }

        int[] location = new int[2];

        targetView.getLocationOnScreen(location);

        RectF rect = new RectF(location[0], location[1], location[0] + targetView.getWidth(),
                location[1] + targetView.getHeight());

        return rect.contains(event.getRawX(), event.getRawY());
    }

    public void notifyFileReady(File file) {
        if (listener != null) {
            listener.onRecordFinished(file, recordSeconds);
        }
    }

    /**
     * The early return on an unchanged state keeps repeated MOVE events from restarting the SVGA
     * animation or resetting drawables. State 0 does not restore the progress colours that states
     * 1 and 2 set.
     */
    public final void updateViewState(int action) {
        if (currentState == action) {
            return;
        }

        currentState = action;

        if (action == 0) {
            titleView.setText(AndroidUtils.getString2(R.string.text_hold_start_talk));
            iconView.setImageDrawable(getContext().getDrawable(R.drawable.icon_record_start));
            stateView.setBackgroundResource(R.drawable.bg_fec529_to_fd0294_oval_a315);

        } else if (action == 1) {
            titleView.setText(AndroidUtils.getString2(R.string.text_swipe_to_cancel));
            iconView.setImageDrawable(getContext().getDrawable(R.drawable.icon_record_start));
            stateView.setBackgroundResource(R.drawable.bg_fec529_to_fd0294_oval_a315);

            progressView.setGradientColors(AndroidUtils.getColor2(R.color.color_fec02b), AndroidUtils.getColor2(R.color.color_fd0691));
        } else if (action == 2) {
            titleView.setText(AndroidUtils.getString2(R.string.text_release_cancel));

            iconView.startSVGAAnim("chat_audio_remove.svga", 0);

            stateView.setBackgroundResource(R.drawable.bg_chat_record_delete);

            progressView.setProgColor(AndroidUtils.getColor2(R.color.color_ff3b2f));
        }
    }
}
