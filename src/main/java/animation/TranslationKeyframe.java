package animation;

import android.view.animation.Interpolator;

public class TranslationKeyframe extends KeyframeAnimator {
    public TranslationKeyframe(AnimationTarget target, Interpolator interpolator) {
        super(target, interpolator);
    }

    @Override
    public void applyValue(float value) {
        // Passes the value unchanged, including 0 before the first keyframe.
        target.setTranslation(value);
    }
}
