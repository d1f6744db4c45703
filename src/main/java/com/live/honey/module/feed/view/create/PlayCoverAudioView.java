/*
 * Shows a wave animation for a cover clip, inflated from layout_play_cover_audio, with a time
 * label that counts down the clip's seconds. setDuration stores the length that both startPlay's
 * timer range and the reset text depend on, so it has to be called first. One timerDisposable is
 * shared between starting and stopping, and a restart disposes the old timer before creating a new
 * one.
 */
package com.live.honey.module.feed.view.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.honey.module.audio.AudioWaveView;
import com.live.honeylite.R;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PlayCoverAudioView extends LinearLayout {

    public Context context;
    public TextView timeView;
    public AudioWaveView waveView;

    public long duration;

    public Disposable timerDisposable;

    public PlayCoverAudioView(Context context) {
        super(context);
        initView(context);
    }

    public PlayCoverAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayCoverAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_play_cover_audio, this, true);
        setOrientation(HORIZONTAL);

        timeView = findViewById(R.id.time_view);
        waveView = findViewById(R.id.wave_view);
    }

    /**
     * Worked example with duration 2: ticks 0, 1 and 2 arrive at 1 s, 2 s and 3 s and show 1, 0
     * and then 0 again, clamped from −1. When the tick equals duration the timer is dropped and
     * "2" is displayed.
     */
    public final void onTimerTick(Long num) {
        long leftCount = duration - num - 1;
        leftCount = leftCount < 0 ? 0 : leftCount;
        timeView.setText(context.getString(R.string.text_wave_time, leftCount));
        // The equality test matches the last value of the range exactly, so the timer is disposed
        // here rather than simply running out.
        if (num == duration) {
            if (timerDisposable != null) {
                timerDisposable.dispose();
                timerDisposable = null;
                timeView.setText(context.getString(R.string.text_wave_time, duration));
            }
        }
    }

    /**
     * Any earlier timer is disposed first, so a second startPlay does not double the ticks.
     */
    public void startPlay() {
        waveView.start();
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = io.reactivex.rxjava3.core.Flowable.intervalRange(0, duration + 1, 1, 1, TimeUnit.SECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);

    }

    /**
     * Always puts back the full duration text and clears the field, whether or not a timer was
     * active.
     */
    public void stopPlay() {
        waveView.reset();
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
        timeView.setText(context.getString(R.string.text_wave_time, duration));
    }

    /**
     * Changing the duration during playback does not alter the running timer; the new value
     * applies from the next startPlay.
     */
    public void setDuration(long duration) {
        timeView.setText(context.getString(R.string.text_wave_time, duration));
        waveView.setTimeDuration(duration);
        this.duration = duration;
    }
}
