/*
 * Scales its arguments before passing them on: amplitude 10, frequency 20 and decay 20 become
 * 0.2962, 1 and 1, with split fixed at 0.16666.
 */
package animation;

public class DefaultElasticInterpolator extends ElasticInterpolator {
    public DefaultElasticInterpolator(float amplitude, float frequency, float decay) {
        super(amplitude * 0.02962f, frequency / 20f, decay / 20f, 0.16666f);
    }
}
