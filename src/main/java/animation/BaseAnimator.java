/*
 * Interpolates a value over keyframes, each a time offset mapped to a value. update scales
 * progress t by totalDuration, finds the keyframes on either side, and passes the result to the
 * subclass's applyValue.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.LinkedHashMap;

//属性动画基类
//t从0-->1，最后一个关键帧是结束值

public abstract class BaseAnimator {
    public Interpolator interpolator;//默认的插值器
    /**
     * Keys are scanned in insertion order, so keyframes must be added in increasing time.
     */
    public LinkedHashMap<Integer, Float> keyframes = new LinkedHashMap<>();//对应时间的关键帧值（时间--》值）
    /**
     * At the default of 0, every t maps to time 0.
     */
    public int totalDuration;
    public AnimationTarget target;

    public BaseAnimator(AnimationTarget target, Interpolator interpolator) {
        this.target = target;
        this.interpolator = interpolator;
    }

    public BaseAnimator() {
        this(null, new LinearInterpolator());
    }

    public void addKeyframe(int t, float val) {
        keyframes.put(t, val);
    }

    public Interpolator getInterpolator(int idx) {
        return interpolator;
    }

    public void setDuration(int time) {
        this.totalDuration = time;
    }

    /**
     * Example: keyframes {0:0, 500:1}, duration 1000, t 0.25 gives time 250, realT 0.5 and, with a
     * linear interpolator, 0.5. At t 0.8 the time passes the last keyframe and 1 is held.
     */
    public void update(float t) {
        if (target == null) {
            return;
        }
        int lastIdx = -1, nextIdx = -1;
        float lastVal = -1, nextVal = -1;
        ArrayList<Integer> integers = new ArrayList<Integer>(keyframes.keySet());
        for (int i = 0; i < keyframes.size(); i++) {
            if (integers.get(i) <= totalDuration * t) {
                lastIdx = integers.get(i);
                lastVal = keyframes.get(lastIdx);
            }
            if (integers.get(i) > totalDuration * t) {
                nextIdx = integers.get(i);
                nextVal = keyframes.get(nextIdx);
                break;
            }
        }
        // 超过最后一个关键帧时保持最后的值
        float val = lastVal;
        if (lastIdx >= 0 && nextIdx >= 0) {//在关键帧之间
            float realT = (totalDuration * t - lastIdx) / (nextIdx - lastIdx);
            // The segment's interpolator is looked up by the time of its starting keyframe.
            TimeInterpolator interpolator = getInterpolator(lastIdx);
            if (interpolator != null) {
                realT = interpolator.getInterpolation(realT);
            }
            val = lastVal + (nextVal - lastVal) * realT;
        } else if (lastIdx < 0) {
            // Before the first keyframe, or with no keyframes, the value is 0.
            val = 0;
        }
        applyValue(val);
    }

    public abstract void applyValue(float val);
}
