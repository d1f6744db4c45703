/*
 * A voice-recording panel that drives the OpusRecorder singleton and plays results back through
 * the AudioPlayer singleton. A tap on the record button is dispatched on the recorder's state
 * number. State 1 starts recording, state 2 finishes it, and state 3 toggles playback. While
 * recording, 20 ms ticks advance the clock text, the progress ring and recordDuration up to a 60 s
 * cap. Finishing shows the send and delete buttons; send reports the output file and
 * recordDuration to the listener and then hides the panel. One countdownDisposable is shared by
 * the recording timer and the playback timer, and every record-type number is forwarded to the
 * listener.
 */
package com.live.honey.module.feed.view.create;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.honey.util.DrawableUtils;
import com.live.honey.view.NoPermissionView;
import com.live.honeylite.R;

import audio.AudioPlayer;
import audio.OpusRecorder;

import io.reactivex.rxjava3.disposables.Disposable;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.log.LoganLogger;

public class AudioRecordView extends LinearLayout {

    /**
     * Receives every number passed to updateRecordType, and on send receives the recorder's output
     * file together with recordDuration in whole seconds.
     */
    public interface AudioStateListener {
        void onRecordTypeChanged(int recordType);
        void onAudioRecorded(File outputFile, long duration);
    }

    public CircleProgressView progressView;
    public TextView countdownView;
    public View deleteView;
    public View sendView;
    public View recordStateView;
    public ImageView recordIconView;
    public NoPermissionView noPermissionView;

    // 录音时长
    public long recordDuration = 0;

    /**
     * The single timer used both for recording and for playback countdowns. Every path that starts
     * a timer disposes the current one first, so at most one of them is active.
     */
    public Disposable countdownDisposable;

    public AudioStateListener audioStateListener;

    public AudioRecordView(Context context) {
        super(context);
        init(context);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void setPlayCountdown(boolean enable) {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
            // Stopping a running playback countdown puts the full recorded length back as mm:ss,
            // for example 75 s shows "01:15".
            countdownView.setText(String.format("%02d", recordDuration / 60) + ":" + String.format("%02d", recordDuration % 60));
        }
        if (enable) {
            // Emits 0..recordDuration, one value per second, starting after one second on the main
            // thread. With recordDuration 5, ticks 0 to 4 show 04, 03, 02, 01, 00, and
            // onPlayCountdownTick disposes the timer at 00 before tick 5 arrives.
            countdownDisposable = io.reactivex.rxjava3.core.Flowable.intervalRange(0, recordDuration + 1, 1, 1, TimeUnit.SECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onPlayCountdownTick);
        }
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void setRecordCountdown(boolean enable) {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        if (enable) {
            // Tick n stands for n × 20 ms, and the first tick fires immediately.
            // onRecordCountdownTick stops the timer at n = 3000 (60 s), long before the range runs
            // out.
            countdownDisposable = io.reactivex.rxjava3.core.Flowable.intervalRange(0, 60 * 1000 + 1000, 0, 20, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onRecordCountdownTick);
        }
    }

    public final void stopAudioPlayer() {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
    }

    /**
     * Stops the clock and finishes the recorder, then branches on the state the recorder reports.
     * State 5 rewinds the UI, reports 0, resets the recorder and reports 4. Any other state shows
     * the send and delete controls and reports 5.
     */
    public void onRecordFinished() {
        setRecordCountdown(false);
        progressView.setProgress(0);
        OpusRecorder.getInstance().finishRecording();
        if (OpusRecorder.getInstance().getState() == 5) {
            resetCountdown();
            updateRecordType(0);
            OpusRecorder.getInstance().resetState();
            updateRecordType(4);
        } else {
            showPlayControls();
            updateRecordType(5);
        }
    }

    /**
     * Simulates a tap only while the recorder is in state 2. The tap runs through
     * onRecordStateClick and handleRecordState into onRecordFinished.
     */
    public void clickRecordState() {
        if (OpusRecorder.getInstance().getState() == 2) {
            recordStateView.performClick();
        }
    }

    public final void setClickListeners() {
        recordStateView.setOnClickListener(this::onRecordStateClick);

        deleteView.setOnClickListener(this::onDeleteClick);
        sendView.setOnClickListener(this::onSendClick);
    }

    public void notifyAudioRecorded(File audioFile) {
        if (audioStateListener != null) {
            audioStateListener.onAudioRecorded(audioFile, recordDuration);
        }
    }

    /**
     * The listener is told and the value is logged only when a listener is set, but the icon
     * changes regardless. Values 0 and 2 leave the icon as it was.
     */
    public void updateRecordType(int recordType) {
        if (audioStateListener != null) {
            LoganLogger.INSTANCE.trace("AudioRecordView", "recordType " + recordType);
            audioStateListener.onRecordTypeChanged(recordType);
        }

        switch (recordType) {
            case 1:
            case 3:
                recordIconView.setImageResource(R.drawable.icon_record_record);
                break;
            case 4:
                recordIconView.setImageResource(R.drawable.icon_record_start);
                break;
            case 5:
                recordIconView.setImageResource(R.drawable.ic_record_play);

                break;
        }
    }

    public void checkRecordPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            noPermissionView.setVisibility(GONE);
        } else {
            noPermissionView.setVisibility(VISIBLE);
        }
    }

    /**
     * State 3 only stops the player here. Any state other than 1, 2 or 3 does nothing.
     */
    public final void handleRecordState() {
        if (OpusRecorder.getInstance().getState() == 1) {
            startRecording();
        } else if (OpusRecorder.getInstance().getState() == 2) {
            onRecordFinished();
        } else if (OpusRecorder.getInstance().getState() == 3) {
            stopAudioPlayer();
        }
    }

    public final void resetViews() {
        recordIconView.setImageResource(R.drawable.icon_voice);
        sendView.setVisibility(GONE);
        deleteView.setVisibility(GONE);
        countdownView.setText(R.string.text_record_start_time);
        progressView.setProgress(0);
    }

    public void hideRecordView() {
        resetCountdown();
        setVisibility(GONE);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_audio_record, this, true);

        progressView = findViewById(R.id.progress_bar);
        countdownView = findViewById(R.id.countdown_view);
        noPermissionView = findViewById(R.id.nopermission_view);
        deleteView = findViewById(R.id.delete_view);
        sendView = findViewById(R.id.send_view);
        recordStateView = findViewById(R.id.record_state_view);
        recordIconView = findViewById(R.id.record_icon_view);

        noPermissionView.setNoPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * initViews must run first, because the later steps use the views it looks up.
     */
    public final void init(Context context) {
        initViews(context);
        setupLayout();
        setCountdownBackground();
        setClickListeners();
    }

    public final void setCountdownBackground() {
        countdownView.setBackground(DrawableUtils.createStrokeRoundRectFromHex("#e6e6e6", "#00000000", 1, 90));
    }

    /**
     * In state 3 the tap toggles playback of the recorder's output file. RecordStateListener
     * reports 5 when playback completes.
     */
    public final void onRecordStateClick(View v) {
        if (OpusRecorder.getInstance().getState() == 3) {
            if (!AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().play(OpusRecorder.getInstance().getOutputFile(),
                        new RecordStateListener(this));
                // 更新ui
                updateRecordType(3);
                // 设置进度条
                setPlayCountdown(true);
            } else {
                stopAudioPlayer();
                updateRecordType(5);
                setPlayCountdown(false);
            }
        } else {
            handleRecordState();
        }
    }

    /**
     * Stops playback, discards the recording, hides send and delete, and reports 4.
     */
    public final void onDeleteClick(View v) {
        stopAudioPlayer();
        OpusRecorder.getInstance().discard();
        resetCountdown();
        resetViews();
        updateRecordType(4);
    }

    public final void onSendClick(View v) {
        stopAudioPlayer();
        // The listener receives the file and recordDuration before resetState and hideRecordView
        // run. Moving these calls after the reset would change what the listener is handed.
        notifyAudioRecorded(OpusRecorder.getInstance().getOutputFile());
        updateRecordType(2);
        OpusRecorder.getInstance().resetState();
        // 退出录音界面
        hideRecordView();
    }

    public void setAudioStateListener(AudioStateListener audioStateListener) {
        this.audioStateListener = audioStateListener;
    }

    public final void onPlayCountdownTick(Long num) {
        long leftCount = recordDuration - num - 1;
        leftCount = leftCount < 0 ? 0 : leftCount;
        countdownView.setText(String.format("%02d", leftCount / 60) + ":" + String.format("%02d", leftCount % 60));
        // Playback reaching zero also restores the full length, the same way
        // setPlayCountdown(false) does.
        if (leftCount == 0) {
            countdownDisposable.dispose();
            countdownDisposable = null;
            countdownView.setText(String.format("%02d", recordDuration / 60) + ":" + String.format("%02d", recordDuration % 60));
        }
    }

    public final void onRecordCountdownTick(Long num) {
        // Worked example: n = 1575 is 31 500 ms, which gives minutes 0 and seconds 31, so the text
        // shows "00:31", the ring shows 0.525 and recordDuration becomes 31.
        countdownView.setText(String.format("%02d", num * 20 / (1000 * 60 )) + ":" + String.format("%02d", (num * 20 % (1000 * 60 )) / 1000));
        progressView.setProgress((num * 20F / (1000F * 60)));
        recordDuration = num * 20 / 1000;
        // At n = 3000 the recording reaches exactly 60 000 ms, and it is finished automatically as
        // if the user had tapped.
        if (num * 20 == 60 * 1000) {
            countdownDisposable.dispose();
            countdownDisposable = null;
            onRecordFinished();
            // 重置
        }
    }

    /**
     * Resets both singletons and drops the listener. This means the countdown reset and the player
     * stop that follow report nothing.
     */
    public void release() {
        OpusRecorder.getInstance().reset();
        AudioPlayer.getInstance().release();
        setAudioStateListener(null);
        resetCountdown();
        stopAudioPlayer();
    }

    /**
     * Unlike setRecordCountdown, this clears the field even when the timer was already disposed.
     * It also restores the start text, empties the ring and hides send and delete.
     */
    public final void resetCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        countdownDisposable = null;
        countdownView.setText(R.string.text_record_start_time);
        progressView.setProgress(0);
        deleteView.setVisibility(GONE);
        sendView.setVisibility(GONE);
    }

    public final void setupLayout() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public final void showPlayControls() {
        recordIconView.setImageResource(R.drawable.ic_play_audio);

        sendView.setVisibility(VISIBLE);
        deleteView.setVisibility(VISIBLE);
    }

    /**
     * The gradient is applied before recording starts, and the timer's immediate first tick shows
     * "00:00" before type 1 is reported.
     */
    public void startRecording() {
        progressView.setGradientColors(Color.parseColor("#1ed3fd"), Color.parseColor("#29fbff"));
        OpusRecorder.getInstance().startRecording();
        setRecordCountdown(true);

        updateRecordType(1);
    }
}
