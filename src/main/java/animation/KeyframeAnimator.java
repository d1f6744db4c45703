/*
 * Lets each keyframe carry its own interpolator for the segment that starts at it, falling back to
 * the base class's single interpolator.
 */
package animation;

import android.view.animation.Interpolator;

import java.util.LinkedHashMap;

//属性动画基类

public abstract class KeyframeAnimator extends BaseAnimator {
    public LinkedHashMap<Integer, Interpolator> interpolators = new LinkedHashMap<>();//对应idx 关键帧的插值器(若为空则使用默认插值器)

    public KeyframeAnimator(AnimationTarget target, Interpolator interpolator) {
        super(target, interpolator);
    }

    @Override
    public Interpolator getInterpolator(int idx) {
        if (interpolators.containsKey(idx)) {
            return interpolators.get(idx);
        } else {
            return super.getInterpolator(idx);
        }
    }

    /**
     * A null interpolator still adds the keyframe, but leaves any interpolator already registered
     * for that time in place.
     */
    public void addKeyframeWithInterpolator(int idx, float val, Interpolator interpolator) {
        addKeyframe(idx, val);
        if (interpolator != null) {
            interpolators.put(idx, interpolator);
        }
    }
}
