/*
 * Animates a VolumeControl's volume along a straight line from startValue to endValue. interpolate
 * eases the fraction with this class's interpolator, when one is set, then calls setVolume with
 * the blend. The endpoints are not final, so they can be moved between frames.
 */
package animation2;

import android.animation.TimeInterpolator;
import app.control.VolumeControl;

public class FloatTween extends Tween<VolumeControl> {

	public float startValue;
	public float endValue;

	/**
	 * This field hides Tween.interpolator, so it only affects the easing done inside interpolate.
	 */
	public TimeInterpolator interpolator;

	public FloatTween(VolumeControl target, float startValue, float endValue, TimeInterpolator interpolator) {
		super(target);

		this.startValue = startValue;
		this.endValue = endValue;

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
				target.setVolume(startValue + (endValue - startValue) * value);
			}
		}
	}
}
