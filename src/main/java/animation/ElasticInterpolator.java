/*
 * Rises linearly to 1 by the split point, then oscillates around 1 with a decaying sine.
 */
package animation;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    public float amplitude, frequency, decay, split;

    public ElasticInterpolator(float amplitude, float frequency, float decay, float split) {
        this.amplitude = amplitude;
        this.frequency = frequency;
        this.decay = decay;
        this.split = split;

    }

    // 1 + amplitude * e^(-x*decay) * sin(2*PI*frequency*x)
    public float elasticValue(double x) {
        return (float) (1 + amplitude * Math.exp(-x * decay) * Math.sin(x * frequency * 2 * Math.PI));
    }

    @Override
    //  (0,0) ==》（s,1) ==》（1,y1）
    public float getInterpolation(float input) {
        // With split 0.5, input 0.25 gives 0.5. Past the split, the rest of the range is rescaled
        // to 0..1 for elasticValue, which starts at exactly 1 because sin(0) is 0.
        if (input < split) {
            return input / split;
        }
        return elasticValue((double) (input - split) / (1.0f - split));
    }
}
