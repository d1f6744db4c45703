/*
 * Draws an audio waveform as two bitmaps: a dark one underneath and a light one clipped to the
 * played width. It animates that width over a clip's length. setTimeDuration must be called before
 * start, which runs a 20 ms main-thread interval whose ticks go to updateProgress. Each tick
 * recomputes progressWidth and redraws, and the last tick calls reset, which stops the timer and
 * sets the width back to zero. The wave style, taken from the layout attribute or setWaveType,
 * picks which bitmap pair is loaded.
 */
package com.live.honey.module.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.live.honey.util.lang.LocalManageUtil;
import com.live.honeylite.R;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 播放时的音频波形View，控制进度
 */
public class AudioWaveView extends View {

    public Bitmap lightBitmap, darkBitmap;

    public Paint paint;

    public long timeDuration;

    public Disposable timer;

    /**
     * Pixel width of the light bitmap that onDraw shows, from 0 up to the view width.
     */
    public int progressWidth = 0;

    public int waveType = 1;

    public AudioWaveView(Context context) {
        super(context);
        init(null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, com.live.honeylite.R.styleable.AudioWaveView);
            waveType = ta.getInt(0, 1);
            ta.recycle();
        }
        loadWaveBitmaps(waveType);
        // For Arabic the view is mirrored, so the light part grows from the right.
        if (LocalManageUtil.languageIsAR()) {
            setScaleX(-1.f);
        }
    }

    /**
     * A type other than 1, 2 or 3 leaves both bitmaps as they were.
     */
    public final void loadWaveBitmaps(int waveType) {
        switch (waveType) {
            case 1:
                darkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wave_dark);
                lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wave_light);
                break;
            case 2:
                darkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wave_bg_dark);
                lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wave_bg_light);
                break;
            case 3:
                darkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wave_long_dark);
                lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wave_long_light);
                break;
            default:
                break;
        }
    }

    public final void updateProgress(long maxTime, Long timeAfterStart) {
        // Scales the tick to the measured width: with maxTime 200 and width 300, tick 100 gives
        // 100 * 300 / 200 = 150 pixels.
        progressWidth = (int) (timeAfterStart.longValue() * getMeasuredWidth() / maxTime);
        if (timeAfterStart.longValue() == maxTime - 1)
            progressWidth = getWidth();
        invalidate();
        if (timeAfterStart.longValue() == maxTime - 1)
            reset();
    }

    public void reset() {
        if (timer != null && !timer.isDisposed())
            timer.dispose();
        timer = null;
        progressWidth = 0;
        invalidate();
    }

    public void start() {
        // Number of 20 ms ticks needed to cover timeDuration seconds plus one: 3 gives (3 + 1) *
        // 1000 / 20 = 200 ticks, numbered 0 to 199.
        long maxTime = (timeDuration + 1) * 1000 / 20;
        // Disposing the old timer first keeps a restart from running two intervals that would both
        // drive progressWidth.
        if (timer != null && !timer.isDisposed())
            timer.dispose();
        timer = io.reactivex.rxjava3.core.Observable.intervalRange(0, maxTime, 0, 20, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(timeAfterStart -> updateProgress(maxTime, timeAfterStart));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(darkBitmap, 0, 0, paint);
        // Saving and restoring keeps the clip limited to the light bitmap.
        canvas.save();
        canvas.clipRect(0, 0, progressWidth, getMeasuredHeight());
        canvas.drawBitmap(lightBitmap, 0, 0, paint);
        canvas.restore();
    }

    public void setTimeDuration(long timeDuration) {
        this.timeDuration = timeDuration;
    }

    public void setWaveType(int waveType) {
        this.waveType = waveType;
        loadWaveBitmaps(waveType);
    }
}
