/*
 * Animates a PitchControl's pitch from startScale to endScale. interpolate eases the fraction with
 * this class's interpolator, when one is set, then passes the blend to setPitch. Example: 1.0 to
 * 2.0 at 0.5 gives pitch 1.5.
 */
package animation2;

import android.animation.TimeInterpolator;
import app.control.PitchControl;

public class ScaleTween extends Tween<PitchControl> {

	public final float startScale;
	public final float endScale;

	/**
	 * This field hides Tween.interpolator, so it only affects the easing done inside interpolate.
	 */
	public TimeInterpolator interpolator;

	public ScaleTween(PitchControl target, float startScale, float endScale, TimeInterpolator interpolator) {
		super(target);

		this.startScale = startScale;
		this.endScale = endScale;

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
				float scaleX = startScale + (endScale - startScale) * value;
				target.setPitch(scaleX);


			}
		}
	}
}
