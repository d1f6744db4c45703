/*
 * Base for time-driven animations. start arms the tween and clears its clock. update turns an
 * absolute time into a clamped, optionally eased fraction, passes it to the subclass's
 * interpolate, and stops the tween once the fraction reaches 1.
 */
package animation2;

import android.animation.TimeInterpolator;
import app.control.InitCallback;

public abstract class Tween<T extends InitCallback> implements Cloneable {

	public T target;

	public TimeInterpolator interpolator;
	public long duration = 0;
	public long startTime = -1;
	public long startDelay;
	public boolean started;

	public Tween(T target) {
		this.target = target;
	}

	public abstract void interpolate(float fraction);

	public boolean update(long time) {
		if (!started) {
			return false;
		}

		// -1 means not yet captured. start() sets -1, so elapsed time counts from the first update
		// after it.
		if (startTime == -1) {
			startTime = time;
		}

		// Example: startTime 5000, delay 200 and duration 1000. At time 5700, currTime is 500 and
		// the ratio is 0.5.
		long currTime = time - startTime;

		currTime -= startDelay;

		// With a delay of zero or more, the update that captures startTime returns here without
		// interpolating.
		if (currTime <= 0) {
			return false;
		}

		// A duration of zero or less jumps straight to 1, so the first positive update ends the
		// tween.
		float ratio = duration > 0 ? ((float) currTime / duration) : 1;

		float normalizedTime = clamp(ratio);

		if (interpolator != null) {
			normalizedTime = interpolator.getInterpolation(normalizedTime); // normalize time fraction
		}

		interpolate(normalizedTime); // interpolate value

		if (normalizedTime >= 1) {
			stop();
		}

		return true;
	}

	public float clamp(float value) {
		return Math.max(0, Math.min(value, 1));
	}

	@Override
	public Tween clone() {
		try {
			return (Tween) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(); // won't happen
		}
	}

	public Tween setStartDelay(long delay) {
		this.startDelay = delay;
		return this;
	}

	public Tween setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public void start() {
		started = true;
		startTime = -1;
	}

	public void stop() {
		started = false;
		startTime = -1;
	}

}
