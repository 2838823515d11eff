/*
 * Measures transfer speed in bytes per millisecond using SystemClock.uptimeMillis. start records a
 * baseline. update recomputes speed from the bytes gained since the previous sample, and once
 * speed is non-zero it does so at most once per minInterval. end replaces the speed with the
 * average over the whole run. reset clears the speed and the sample time, so the next update only
 * records a fresh sample point.
 */
package unnamed;

import android.os.SystemClock;

import com.liulishuo.filedownloader.IDownloadSpeed;

public class SpeedCalculator implements IDownloadSpeed.Monitor, IDownloadSpeed.Lookup {

    /**
     * A value of zero or less turns update off completely.
     */
    private int minInterval = 1000;
    private int speed;
    private long startTime;
    private long lastUpdateTime;
    private long lastBytes;
    private long startBytes;
    private long timeStamp;

    @Override
    public void end(long totalBytes) {
        // With no earlier start, startTime is 0 and speed is left unchanged.
        if (this.startTime <= 0L) {
            return;
        }
        long b = totalBytes - this.startBytes;
        // Clearing the sample time makes the next update record a baseline without computing a
        // speed.
        this.lastUpdateTime = 0L;
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        // When no time has passed, the raw byte delta is stored instead of dividing by zero.
        // Example: 5000 bytes over 2000 ms gives 2.
        if (elapsed <= 0L) {
            this.speed = (int) b;
        } else {
            this.speed = (int) (b / elapsed);
        }
    }

    @Override
    public int getSpeed() {
        return this.speed;
    }

    @Override
    public void setMinIntervalUpdateSpeed(int t) {
        this.minInterval = t;
    }

    @Override
    public void reset() {
        this.speed = 0;
        this.lastUpdateTime = 0L;
    }

    @Override
    public void start(long startBytes) {
        this.startTime = SystemClock.uptimeMillis();
        this.startBytes = startBytes;
    }

    @Override
    public void update(long i) {
        if (this.minInterval <= 0) {
            return;
        }
        boolean needUpdate = true;
        // The first update after start or reset only records the sample point.
        if (this.lastUpdateTime != 0L) {
            long timeDiff = SystemClock.uptimeMillis() - this.lastUpdateTime;
            // Once speed is non-zero, samples closer together than minInterval are skipped. While
            // speed is 0, any positive gap recomputes it. Example: with minInterval 1000, a 300 ms
            // gap, 60000 bytes gained and speed 0, speed becomes 200.
            if (timeDiff < this.minInterval && (this.speed != 0 || timeDiff <= 0L)) {
                needUpdate = false;
            } else {
                long bytesDiff = i - this.lastBytes;
                this.speed = (int) (bytesDiff / timeDiff);
                // A falling byte count gives 0 rather than a negative speed.
                this.speed = Math.max(0, this.speed);
            }
        }
        // The sample point moves only on the first call or after a recomputation, so skipped calls
        // keep measuring from the older point.
        if (needUpdate) {
            this.lastBytes = i;
            this.lastUpdateTime = SystemClock.uptimeMillis();
        }
    }

}
