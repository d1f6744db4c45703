/*
 * An image button that switches between two states, PLAYING and PREPARE, showing a different
 * drawable for each. Every constructor ends in init, so a new view starts in PREPARE.
 * changePlayState, changePrepareState and changeState all go through setState, which keeps mState
 * and the icon in step.
 */
package com.live.honey.live.soundeffect.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.IntDef;

import com.live.honeylite.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放或暂停按钮
 */
@SuppressLint("AppCompatCustomView")
public class MusicPlayView extends ImageView {

    public static final int PLAYING = 1;
    public static final int PREPARE = 2;
    /**
     * The PLAYING initializer is replaced by PREPARE as soon as any constructor runs init.
     */
    @PlayState
    private int mState = PLAYING;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PLAYING, PREPARE})
    public @interface PlayState {
    }

    public MusicPlayView(Context context) {
        this(context, null);
    }

    public MusicPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MusicPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        setState(PREPARE);
    }

    public void changePlayState() {
        setState(PLAYING);
    }

    public void changePrepareState() {
        setState(PREPARE);
    }

    public void changeState(boolean isPlaying) {
        setState(isPlaying ? PLAYING : PREPARE);
    }

    public int getState() {
        return mState;
    }

    public boolean isPlaying() {
        return mState == PLAYING;
    }

    /**
     * A value other than PLAYING or PREPARE is stored in mState but leaves the current image
     * unchanged.
     */
    public void setState(@PlayState int state) {
        mState = state;
        if (state == PLAYING) {
            setImageResource(R.drawable.ic_music_play);
        } else if (state == PREPARE) {
            setImageResource(R.drawable.ic_music_pause);
        }
    }
}
