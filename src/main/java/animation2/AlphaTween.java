/*
 * Animates a RateControl's rate along a straight line from startAlpha to endAlpha. interpolate
 * first eases the fraction with this class's interpolator, when one is set, and then passes the
 * blended value to setRate. Example: 0.5 to 1.0 at an eased 0.5 gives 0.75.
 */
package animation2;

import android.animation.TimeInterpolator;
import app.control.RateControl;

public class AlphaTween extends Tween<RateControl> {

	public final float startAlpha;
	public final float endAlpha;

	/**
	 * Filled by the constructor, this field hides Tween.interpolator, so any easing update applies
	 * comes on top of this one.
	 */
	public TimeInterpolator interpolator;

	public AlphaTween(RateControl target, float startAlpha, float endAlpha, TimeInterpolator interpolator) {
		super(target);

		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;

		this.interpolator = interpolator;
	}

	@Override
	public void interpolate(float fraction) {
		if (target != null) {
			float value = fraction;
			if (interpolator != null) {
				value = interpolator.getInterpolation(fraction);
			}

			if (target != null) {
				target.setRate(startAlpha + (endAlpha - startAlpha) * value);
			}
		}
	}
}
