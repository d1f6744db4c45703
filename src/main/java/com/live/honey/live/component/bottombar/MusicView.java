/*
 * An image view that spins its picture endlessly while music plays and shows a still icon when
 * stopped. startMusic creates one reusable rotation animator and loads the cover image, pauseMusic
 * and resumeMusic hold and continue it, and stopMusic cancels it and resets the rotation and icon.
 */
package com.live.honey.live.component.bottombar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honeylite.R;

public class MusicView extends AppCompatImageView {
    private ObjectAnimator mAnimator;

    public MusicView(Context context) {
        super(context);
    }

    public MusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void pauseMusic() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.pause();
        }
    }

    public void resumeMusic(String imagePath) {
        // Only a paused animator is resumed. If none exists, or it was cancelled or is running,
        // startMusic restarts the spin from 0 and reloads the image.
        if (mAnimator != null && mAnimator.isPaused()) {
            mAnimator.resume();
        } else {
            startMusic(imagePath);
        }
    }

    public void startMusic(String imagePath) {
        if (mAnimator == null) {
            // One turn from 0 to 359 degrees every 5 s, linear and restarting forever; built once
            // and reused on every start.
            mAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 359);
            mAnimator.setDuration(5000);
            mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            mAnimator.setRepeatMode(ObjectAnimator.RESTART);
            mAnimator.setInterpolator(new LinearInterpolator());
        }
        mAnimator.start();
        // An empty path shows the default drawable; otherwise the image is loaded from the path.
        if (TextUtils.isEmpty(imagePath)) {
            this.setImageResource(R.drawable.ic_music_default);
        } else {
            ImgLoadUtil.loadIntoView(getContext(), this, imagePath, true);
        }
    }

    public void stopMusic() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Cancel leaves the view at whatever angle it stopped on, so rotation is reset to 0
        // explicitly.
        this.setRotation(0);
        this.setImageResource(R.drawable.icon_music);
    }

}
