/*
 * Supplies a shared Random, a fixed maxSteps of 10 and a factory for cubic Bezier evaluators,
 * which ValueAnimator uses to move a point from its start through two control points to its end.
 */
package com.live.honey.view.heart;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import java.util.Random;

public abstract class HeartPathProvider {
    public Random random;
    public final int maxSteps;

    public HeartPathProvider() {
        maxSteps = 10;
        random = new Random();
    }


    public BezierEvaluator createEvaluator(PointF control1, PointF control2) {
        return new BezierEvaluator(control1, control2);
    }

    public class BezierEvaluator implements TypeEvaluator<PointF> {
        public PointF control1;
        public PointF control2;

        // 控制点1，控制点2
        public BezierEvaluator(PointF control1, PointF control2) {
            this.control1 = control1;
            this.control2 = control2;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            // Cubic Bezier weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3; at t = 0.5 they are
            // 0.125, 0.375, 0.375 and 0.125, so the midpoint leans toward the control points. Each
            // call returns a new PointF.
            float timeLeft = 1.0f - t;
            PointF point = new PointF();//结果

            // 参考公式
            point.x = (float) Math.pow(timeLeft, 3) * (startValue.x)
                    + (float) Math.pow(timeLeft, 2) * 3 * t * (control1.x)
                    + (float) Math.pow(t, 2) * (timeLeft * 3) * (control2.x)
                    + (float) Math.pow(t, 3) * (endValue.x);

            point.y = (float) Math.pow(timeLeft, 3) * (startValue.y)
                    + (float) Math.pow(timeLeft, 2) * 3 * t * (control1.y)
                    + timeLeft * 3 * t * t * (control2.y)
                    + (float) Math.pow(t, 3) * (endValue.y);
            return point;
        }
    }
}
