/*
 * Eases out with an elastic overshoot: a sine wave whose period is the constructor argument decays
 * exponentially around a final value of 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class ElasticOutInterpolator implements Interpolator {
    private float period;

    public ElasticOutInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float t) {
        // At t = 0 the sine term is sin(-π/2) = -1, so the output is 0; at t = 1 the factor 2^-10
        // is about 0.001, so the output is close to 1.
        return (float) (Math.pow(2, -10 * t) * Math.sin(2 * Math.PI * (t - period / 4) / period) + 1);
    }
}
