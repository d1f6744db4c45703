/*
 * Keyframe animator whose interpolated value is written to the target's rotation.
 */
package animation;

import android.view.animation.Interpolator;

public class RotationKeyframe extends KeyframeAnimator {
    public RotationKeyframe(AnimationTarget target, Interpolator interpolator) {
        super(target, interpolator);
    }

    @Override
    public void applyValue(float value) {
        target.setRotation(value);
    }
}
