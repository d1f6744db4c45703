/*
 * Keyframe animator whose interpolated value is written to the target's scale.
 */
package animation;

import android.view.animation.Interpolator;

public class ScaleKeyframe extends KeyframeAnimator {
    public ScaleKeyframe(AnimationTarget target, Interpolator interpolator) {
        super(target, interpolator);
    }

    @Override
    public void applyValue(float value) {
        target.setScale(value);
    }
}
