/*
 * Maps an input to an output along a cubic Bézier curve from (0,0) to (1,1) with control points
 * cp1 and cp2. It steps the curve parameter in 4096 steps until x reaches the input, then returns
 * y at that step.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {
    /**
     * The step where the last search stopped. Searches resume here, so inputs must not decrease
     * until it resets to 0 when the output passes 0.999.
     */
    public int lastIndex = 0;
    public final PointF cp1 = new PointF();
    public final PointF cp2 = new PointF();

    /**
     * With p0 0, p1 and p2 0.25, p3 1 and t 0.5: 0.375*0.25 + 0.375*0.25 + 0.125 = 0.3125.
     */
    public static double bezier(double t, double p0, double p1, double p2, double p3) {
        return (1 - t) * (1 - t) * (1 - t) * p0 + 3 * (1 - t) * (1 - t) * t * p1 + 3 * (1 - t) * t * t * p2 + t * t * t * p3;
    }

    public CubicBezierInterpolator(float p1x, float p1y, float p2x, float p2y) {
        cp1.x = p1x;
        cp1.y = p1y;
        cp2.x = p2x;
        cp2.y = p2y;
    }

    @Override
    public float getInterpolation(float input) {
        float iterationInput = input;
        // The search resumes from the last matched step
        for (int i = lastIndex; i < 4096; i++) {
            iterationInput = i * (1.0f) / 4096;
            double x = bezier(iterationInput, 0.0, cp1.x, cp2.x, 1.0);
            // If no step reaches the input, the last step's parameter, 4095/4096, is used.
            if (x >= input) {
                lastIndex = i;
                break;
            }
        }
        double z = bezier(iterationInput, 0.0, cp1.y, cp2.y, 1.0);
        if (z > 0.999) {
            z = 1.0;
            lastIndex = 0;
        }
        return (float) z;
    }
}
