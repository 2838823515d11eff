/*
 * Counts time up to a total on a Handler. It calls onTick at interval boundaries and onFinish once
 * the total is reached, and it can be paused. elapsed holds the time counted so far, and startTime
 * marks when it was last brought up to date. Each tick, start and pause adds the time since
 * startTime to elapsed, then moves startTime forward.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class IntervalTimer {
    private static final int MSG_TICK = 1;
    private final long millisInFuture;
    private final long countdownInterval;
    private long startTime;
    private long elapsed = 0;
    private boolean paused = false;
    /**
     * With no Looper given, this Handler runs on the thread that creates the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (IntervalTimer.this) {
                if (paused) return;

                long lastTime = startTime;
                startTime = SystemClock.elapsedRealtime();
                long delay = startTime - lastTime;
                elapsed += delay;

                if (millisInFuture <= elapsed) {
                    onFinish(elapsed);
                } else {
                    onTick(elapsed);
                    delay = millisInFuture - elapsed;
                    // remaining time exceeds one interval: align the delay
                    // to the next interval boundary

                    if (delay > countdownInterval) {
                        delay = startTime + countdownInterval - SystemClock.elapsedRealtime();
                        delay -= elapsed % countdownInterval;
                    }

                    while (delay < 0) delay += countdownInterval;
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

    public IntervalTimer(long millisInFuture, long countdownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
    }

    public abstract void onFinish(long elapsed);

    public abstract void onTick(long elapsed);

    public synchronized IntervalTimer resume() {
        handler.removeMessages(MSG_TICK);

        long lastTime = startTime;
        startTime = SystemClock.elapsedRealtime();
        long delay = startTime - lastTime;
        elapsed += delay;

        this.onTick(elapsed);
        return this;
    }

    public synchronized IntervalTimer start() {
        paused = false;

        if (millisInFuture <= elapsed) {
            onFinish(elapsed);
            return this;
        }

        startTime = SystemClock.elapsedRealtime();
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    public synchronized void reset() {
        elapsed = 0;
        paused = false;
    }

    public final synchronized long getCurrentElapsed() {
        return elapsed + SystemClock.elapsedRealtime() - startTime;
    }

    public synchronized void pause() {
        // Time is added only while running with a tick pending, so pausing twice does not count
        // the same span twice.
        if (!paused && handler.hasMessages(MSG_TICK)) {
            long now = SystemClock.elapsedRealtime();
            elapsed += now - startTime;
            startTime = now;
        }
        paused = true;
        handler.removeMessages(MSG_TICK);
    }
}
