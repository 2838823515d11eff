/*
 * First-order exponential low-pass filter over 3D vector samples, whose blend weight comes from
 * the cutoff frequency and the time between samples. The first sample seeds the output, and each
 * later sample is blended into it. getValue returns the internal vector itself, so later samples
 * keep changing what callers hold.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class LowPassFilter {
    private final double timeConstant;
    private long lastTime;
    private final Vector3 value = new Vector3();
    private final Vector3 scratch = new Vector3();
    private int sampleCount;
    /**
     * Seconds per nanosecond (1e-9), turning timestamp differences into seconds.
     */
    private static final double nanoScale = 1.0 / TimeUnit.NANOSECONDS.convert(1, TimeUnit.SECONDS);

    public LowPassFilter(final double cutoffHz) {
        // RC = 1/(2πf); for example, a 1 Hz cutoff gives about 0.159 s.
        this.timeConstant = 1.0 / (cutoffHz * 2.0 * Math.PI);
    }

    public final int getCount() {
        return this.sampleCount;
    }

    public final void addSample(final Vector3 sample, final long timestamp, final double timeScale) {
        ++this.sampleCount;
        if (this.sampleCount == 1) {
            this.value.set(sample);
            this.lastTime = timestamp;
        }
        else {
            // Timestamps are in nanoseconds; timeScale stretches or shrinks the elapsed time
            // before it is converted to seconds.
            final double dt = timeScale * (timestamp - this.lastTime) * LowPassFilter.nanoScale;
            // Example: RC 0.159 s and dt 0.02 s give alpha ≈ 0.02/0.179 ≈ 0.112, so the new sample
            // gets about 11% weight. Longer gaps push alpha toward 1, and a zero gap leaves the
            // value as it is.
            final double alpha = dt / (this.timeConstant + dt);
            this.value.scale(1.0 - alpha);
            this.scratch.set(sample);
            this.scratch.scale(alpha);
            // The result is value = alpha·sample + (1−alpha)·value, with the scaled sample held in
            // scratch so the sample passed in is not scaled.
            Vector3.add(this.scratch, this.value, this.value);
            this.lastTime = timestamp;
        }
    }

    public final void addSample(final Vector3 sample, final long timestamp) {
        this.addSample(sample, timestamp, 1.0);
    }

    public final Vector3 getValue() {
        return this.value;
    }
}
