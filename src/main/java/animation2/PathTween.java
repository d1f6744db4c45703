/*
 * Moves a SourceSetter through a chain of PathPoint keyframes. create gives each point a fraction
 * equal to its share of the total path length from measurePath, and attaches the evaluator that
 * interpolate needs. interpolate finds the segment that holds the time, rescales the time into
 * that segment and eases it with a keyframe interpolator. It then sends the evaluator's PathPoint
 * to setSource. Calling the constructor directly leaves the evaluator null until setEvaluator is
 * called.
 */
package animation2;

import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import app.animation3.PathPoint;
import app.control.SourceSetter;

import java.util.Arrays;
import java.util.List;

public class PathTween extends Tween<SourceSetter> {

	public List<Keyframe> keyframes;
	public Keyframe startKeyframe;
	public Keyframe endKeyframe;
	public TypeEvaluator evaluator;
	public int keyframeCount;
	/**
	 * Taken from the end keyframe and used only when there are exactly two keyframes; it hides
	 * Tween's field of the same name.
	 */
	public TimeInterpolator interpolator;

	/**
	 * One stop on the path: fraction is its place in the tween from 0 to 1. The interpolator is
	 * copied from the PathPoint and stays null when the value is null.
	 */
	public static class Keyframe {

		public float fraction;
		public TimeInterpolator interpolator;
		public PathPoint value;

		public Keyframe(float fraction, PathPoint value) {
			this.fraction = fraction;
			this.value = value;
			if (value != null) {
				this.interpolator = value.interpolator;
			}
		}

		public static Keyframe of(float fraction, PathPoint value) {
			return new Keyframe(fraction, value);
		}

		public float getFraction() {
			return fraction;
		}

		public TimeInterpolator getInterpolator() {
			return interpolator;
		}

		public PathPoint getValue() {
			return value;
		}
	}

	/**
	 * Needs at least one keyframe. The first and last entries become start and end, so a single
	 * keyframe is both. The list is a fixed-size view over the array.
	 */
	public PathTween(SourceSetter target, Keyframe... values) {
		super(target);

		keyframeCount = values.length;
		this.startKeyframe = values[0];
		this.endKeyframe = values[keyframeCount - 1];
		this.keyframes = Arrays.asList(values);

		this.interpolator = this.endKeyframe.getInterpolator();
	}

	public final void setEvaluator(TypeEvaluator value) {
		evaluator = value;
	}

	public static PathTween create(SourceSetter target, TypeEvaluator evaluator, Object... values) {
		Keyframe[] keyframes = new Keyframe[Math.max(values.length, 2)];
		PathTween pathTween; // declare tween

		// A single point animates from a keyframe whose value is null, so the evaluator receives
		// null as its start value.
		if (values.length == 1) { // special case
			keyframes[0] = Keyframe.of(0, null);
			keyframes[1] = Keyframe.of(1, (PathPoint) values[0]);

		} else {
			keyframes[0] = Keyframe.of(0, (PathPoint) values[0]);

			float distance = measurePath(values); // measure full path distance

			for (int i = 1; i < values.length; ++i) {

				// Each keyframe remeasures the points up to and including itself, so the last
				// fraction is the full length divided by itself, which is 1.
				float partialDistance = measurePath(Arrays.copyOfRange(values, 0, i + 1));

				// Each fraction is the path length up to this point over the whole path. Example:
				// segments 30 and 70 give 0.3 and 1.0.
				float fraction = partialDistance / distance;

				keyframes[i] = Keyframe.of(fraction, (PathPoint) values[i]);
			}
		}

		pathTween = new PathTween(target, keyframes);
		pathTween.setEvaluator(evaluator);

		return pathTween;
	}


	@Override
	public void interpolate(float normalizedTime) {
		// With two keyframes, the eased time feeds the evaluator directly, between the start and
		// end values.
		if (keyframeCount == 2) { // no mid points
			float value = normalizedTime;
			if (interpolator != null) {
				value = interpolator.getInterpolation(normalizedTime);
			}
			target.setSource((PathPoint) evaluator.evaluate(value, startKeyframe.getValue(), endKeyframe.getValue()));

		} else if (normalizedTime <= 0) { // first animation

			// At or before time 0 the first segment is used: the time is eased and then rescaled.
			// With no interpolator and fractions 0 and 0.3, time 0 gives 0.
			Keyframe nextKeyframe = keyframes.get(1);

			TimeInterpolator interpolator = nextKeyframe.getInterpolator();
			float value = normalizedTime;
			if (interpolator != null) {
				value = interpolator.getInterpolation(normalizedTime);
			}

			float startFraction = startKeyframe.getFraction();

			float nextFraction = nextKeyframe.getFraction();

			float intervalFraction = nextFraction - startFraction;

			value = (value - startFraction) / intervalFraction; // existing value minus start fraction (normalized to start fraction)

			target.setSource((PathPoint) evaluator.evaluate(value, startKeyframe.getValue(), nextKeyframe.getValue()));

		} else if (normalizedTime >= 1) { // end animation

			// At or after time 1 the last segment is used in the same way. With fractions 0.3 and
			// 1.0 and no interpolator, time 1 gives (1 - 0.3) / 0.7 = 1.
			Keyframe prevKeyframe = keyframes.get(keyframeCount - 2);

			TimeInterpolator interpolator = endKeyframe.getInterpolator();
			float value = normalizedTime;
			if (interpolator != null) {
				value = interpolator.getInterpolation(normalizedTime);
			}

			float prevFraction = prevKeyframe.getFraction();

			float nextFraction = endKeyframe.getFraction();

			float intervalFraction = nextFraction - prevFraction;

			value = (value - prevFraction) / intervalFraction; // existing value minus start fraction (normalized to start fraction)

			target.setSource((PathPoint) evaluator.evaluate(value, prevKeyframe.getValue(), endKeyframe.getValue()));

		} else {

			// Otherwise the loop scans for the first keyframe whose fraction is greater than the
			// time; if none is, setSource is not called.
			Keyframe prevKeyframe = startKeyframe;
			for (int i = 1; i < keyframeCount; ++i) {
				Keyframe nextKeyframe = keyframes.get(i);

				if (normalizedTime < nextKeyframe.getFraction()) {

					float intervalFraction;

					TimeInterpolator interpolator = nextKeyframe.getInterpolator();
					float prevFraction = prevKeyframe.getFraction();

					float nextFraction = nextKeyframe.getFraction();

					intervalFraction = nextFraction - prevFraction;

					// This branch rescales the time before easing it. Example: fractions 0, 0.3
					// and 1.0 with time 0.65 give (0.65 - 0.3) / 0.7 = 0.5 within the second
					// segment.
					float value = (normalizedTime - prevFraction) / intervalFraction; // normalize
					if (interpolator != null) {
						value = interpolator.getInterpolation(value);
					}

					target.setSource((PathPoint) evaluator.evaluate(value, prevKeyframe.getValue(), nextKeyframe.getValue()));

					break;
				}

				prevKeyframe = nextKeyframe;

			}
		}

	}

	/**
	 * Builds an Android Path that starts at the first point and adds each later point according to
	 * its operation. An operation outside the four cases adds nothing. A single point gives a
	 * length of 0.
	 */
	public static float measurePath(Object... values) {
		float distance = 0;

		Path path = new Path();

		PathPoint startPoint = (PathPoint) values[0];
		path.moveTo(startPoint.pointX, startPoint.pointY);

		for (int p = 1; p < values.length; ++p) {
			PathPoint endPoint = (PathPoint) values[p];
			switch (endPoint.operation) {
			case PathPoint.MOVE:
				path.moveTo(endPoint.pointX, endPoint.pointY);
				break;
			case PathPoint.LINE:
				path.lineTo(endPoint.pointX, endPoint.pointY);
				break;
			case PathPoint.QUADRATIC_BEZIER_CURVE:
				path.quadTo(endPoint.control0X, endPoint.control0Y, endPoint.pointX, endPoint.pointY);
				break;
			case PathPoint.BEZIER_CURVE:
				path.cubicTo(endPoint.control0X, endPoint.control0Y, endPoint.control1X, endPoint.control1Y, endPoint.pointX, endPoint.pointY);
				break;
			}
		}

		PathMeasure pathMeasure = new PathMeasure(path, false);

		distance = pathMeasure.getLength();

		return distance;
	}
}
