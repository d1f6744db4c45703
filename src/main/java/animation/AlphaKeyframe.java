/*
 * Keyframe animator whose interpolated value is written to the target's alpha.
 */
package animation;

import android.view.animation.Interpolator;

public class AlphaKeyframe extends KeyframeAnimator {

    public AlphaKeyframe(AnimationTarget target, Interpolator interpolator) {
        super(target, interpolator);
    }

    @Override
    public void applyValue(float value) {
        target.setAlpha(value);
    }
}
