/*
 * Moves a BalanceControl between two points in a straight line. interpolate eases the fraction
 * with this class's interpolator, when one is set, and blends x and y separately. The blended x
 * goes to setRight and y goes to setLeft. Example: (0, 1) to (1, 0) at 0.25 gives right 0.25 and
 * left 0.75.
 */
package animation2;

import android.animation.TimeInterpolator;
import android.graphics.PointF;
import app.control.BalanceControl;

public class PointTween extends Tween<BalanceControl> {

	public final PointF startPoint;
	public final PointF endPoint;

	/**
	 * This field hides Tween.interpolator, so it only affects the easing done inside interpolate.
	 */
	public TimeInterpolator interpolator;

	public PointTween(BalanceControl target, float startX, float startY, float endX, float endY, TimeInterpolator interpolator) {
		super(target);

		this.startPoint = new PointF(startX, startY);
		this.endPoint = new PointF(endX, endY);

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
				float x = startPoint.x + (endPoint.x - startPoint.x) * value;
				float y = startPoint.y + (endPoint.y - startPoint.y) * value;
				target.setRight(x);
				target.setLeft(y);
			}
		}
	}
}
