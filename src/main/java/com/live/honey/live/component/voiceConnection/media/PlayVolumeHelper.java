/*
 * Turns bursts of audio volume samples into at most one listener update per second. setVolume puts
 * the first sample above the threshold into a one-slot queue, and a main-looper runnable drains
 * that queue each second. The runnable sends the value to the listener, or sends a single 0 once
 * samples stop. The loop starts in the constructor and runs until release.
 */
package com.live.honey.live.component.voiceConnection.media;

import android.os.Handler;
import android.os.Looper;

import com.live.honey.live.floatWindow.base.listener.IConnectListener;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import app.audio2.AudioVolumeWeight;

public class PlayVolumeHelper {
    private Handler mUiHandler;
    private static final float VOLUME_THRESHOLD = 0.2f;
    /**
     * With capacity 1, offer fails while a value waits, so each tick shows the first loud sample
     * received since the previous tick.
     */
    private BlockingQueue<Float> floatBlockingQueue = new ArrayBlockingQueue<Float>(1);
    private IConnectListener connectListener;
    private boolean stopVolume = false;
    private float preVolume = 0.0f;
    /**
     * The tick loop starts here and keeps rescheduling even before a listener is set.
     */
    public PlayVolumeHelper(){
        mUiHandler=new Handler(Looper.getMainLooper());
        mUiHandler.postDelayed(mainRunnable,1000);
    }

    // 每秒把最近一次音量推给监听者,无新音量时归零
    private Runnable mainRunnable = new Runnable() {
        @Override
        public void run() {
            if(connectListener!=null) {
                if (!floatBlockingQueue.isEmpty()) {
                    float poll = floatBlockingQueue.poll();
                    preVolume = poll;
                    connectListener.showVolume(poll);
                }
                else{
                    // A single zero is sent after sound stops. Example: ticks with queued 0.5,
                    // then empty, then empty send 0.5, then 0, then nothing.
                    if(preVolume!=0){
                        connectListener.showVolume(0);
                        preVolume = 0.0f;
                    }
                }
            }
            if(!stopVolume && mUiHandler!=null)
                mUiHandler.postDelayed(this, 1000);
        }
    };

    public void release(){
        preVolume = 0.0f;
        connectListener=null;
        stopVolume = true;
        // Clearing callbacks and setting stopVolume together stop any tick that is already queued
        // from rescheduling.
        mUiHandler.removeCallbacksAndMessages(null);
        mUiHandler=null;
    }

    public void setConnectListener(IConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setVolume(AudioVolumeWeight[] volume) {
        if (connectListener != null) {
            if (volume != null && volume.length > 0) {
                // Samples at or below 0.2 are skipped, and the loop ends at the first louder one
                // even if offer rejects it. Example: [0.1, 0.3, 0.9] offers 0.3.
                for (AudioVolumeWeight vol : volume) {
                    if (vol.volume > VOLUME_THRESHOLD) {
                        try {
                            floatBlockingQueue.offer(vol.volume);
                        }catch (Exception e) {
                            return;
                        }
                        break;
                    }
                }
            }
        }
    }
}
