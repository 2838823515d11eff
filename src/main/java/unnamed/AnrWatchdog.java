package unnamed;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.github.anrwatchdog.ANRError;

/**
 * Watchdog thread detecting ANRs.
 * <p/>
 * Define the {@linkplain ANRListener listener} to perform some action
 * when an ANR is detected.
 * When no listener is defined, the default behavior is to throw an error and crash the application.
 */
public class AnrWatchdog extends Thread {
    private static final ANRListener DEFAULT_ANR_LISTENER = new ANRListener() {

        @Override
        public void onAppNotResponding(ANRError error) {
            throw error;
        }
    };

    private static final ANRInterceptor DEFAULT_ANR_INTERCEPTOR = new ANRInterceptor() {

        @Override
        public long intercept(long duration) {
            return 0;
        }
    };

    private static final InterruptionListener DEFAULT_INTERRUPTION_LISTENER = new InterruptionListener() {

        @Override
        public void onInterrupted(InterruptedException exception) {
            Log.w("ANRWatchdog", "Interrupted: " + exception.getMessage());
        }

    };
    private static final int DEFAULT_TIMEOUT = 5000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int timeoutInterval;
    private final Runnable tickRunnable = new Runnable() {

        @Override
        public void run() {
            lastTick = 0;
            reported = false;
        }
    };
    private ANRListener anrListener = DEFAULT_ANR_LISTENER;
    private ANRInterceptor anrInterceptor = DEFAULT_ANR_INTERCEPTOR;
    private InterruptionListener interruptionListener = DEFAULT_INTERRUPTION_LISTENER;
    private String namePrefix = "";
    private boolean reportAllThreads = false;
    private boolean ignoreDebugger = false;
    private volatile long lastTick = 0;
    private volatile boolean reported = false;

    /**
     * Constructs a watchdog that checks the ANR every 5 seconds.
     */
    public AnrWatchdog() {
        this(DEFAULT_TIMEOUT);
    }

    /**
     * Constructs a watchdog that checks the ANR every "timeoutInterval" milliseconds.
     * The detected ANR will be sent to the listener.
     */
    public AnrWatchdog(int timeoutInterval) {
        this.timeoutInterval = timeoutInterval;
    }

    /**
     * Report only the main thread's stack trace in the error.
     */
    public AnrWatchdog setReportMainThreadOnly() {
        namePrefix = null;
        return this;
    }

    /**
     * Set the listener to call when an ANR is detected.
     * <p/>
     * The listener is called on a background thread (i.e. not on the UI thread).
     */
    public AnrWatchdog setANRListener(ANRListener listener) {
        if (listener == null) {
            anrListener = DEFAULT_ANR_LISTENER;
        } else {
            anrListener = listener;
        }
        return this;
    }

    /**
     * Set to true to report ANRs even while a debugger is connected (false by default).
     */
    public AnrWatchdog setIgnoreDebugger2(boolean ignoreDebugger) {
        this.ignoreDebugger = ignoreDebugger;
        return this;
    }

    /**
     * Set the thread name prefix to include in the error report.
     * <p/>
     * By default, the name prefix is "".
     */
    public AnrWatchdog setNamePrefix(String prefix) {
        namePrefix = (prefix == null) ? "" : prefix;
        return this;
    }

    /**
     * Set the interceptor called before reporting each ANR.
     * <p/>
     * If this method isn't set (or if null is given), the ANR will be systematically report
     * to the listener.
     * <p/>
     * If the interceptor returns a strictly positive value, this value will be used
     * as the new timeout interval.
     * <p/>
     * The interceptor is called on a background thread (i.e. not on the UI thread).
     */
    public AnrWatchdog setANRInterceptor(ANRInterceptor interceptor) {
        if (interceptor == null) {
            anrInterceptor = DEFAULT_ANR_INTERCEPTOR;
        } else {
            anrInterceptor = interceptor;
        }
        return this;
    }

    /**
     * Reset the thread name prefix to "".
     */
    public AnrWatchdog resetNamePrefix() {
        namePrefix = "";
        return this;
    }

    /**
     * @return the current ANR timeout interval value
     */
    public int getTimeoutInterval() {
        return timeoutInterval;
    }

    /**
     * Set the flag passed to the ANRError together with the name prefix (false by default).
     */
    public AnrWatchdog setReportAllThreads(boolean reportThreadNamePrefix) {
        this.reportAllThreads = reportThreadNamePrefix;
        return this;
    }

    /**
     * Set the listener to call when an InterruptedException is caught.
     * <p/>
     * The listener is called on a background thread (i.e. not on the UI thread).
     */
    public AnrWatchdog setInterruptionListener(InterruptionListener listener) {
        if (listener == null) {
            interruptionListener = DEFAULT_INTERRUPTION_LISTENER;
        } else {
            this.interruptionListener = listener;
        }
        return this;
    }

    @Override
    public void run() {
        setName("");

        long interval = timeoutInterval;

        while (!isInterrupted()) {
            boolean needPost = lastTick == 0;
            lastTick += interval;
            if (needPost) {
                mainHandler.post(tickRunnable);
            }

            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                interruptionListener.onInterrupted(e);
                return;
            }

            // If the main thread has not handled the tick, we have an ANR.

            if (lastTick != 0 && !reported) {
                if (!ignoreDebugger &&
                        (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                    Log.w("ANRWatchdog", "An ANR was detected but ignored because the debugger is" +
                            " connected (you can prevent this with setIgnoreDebugger(true))");

                    reported = true;
                    continue;
                }

                interval = anrInterceptor.intercept(lastTick);
                if (interval > 0) {
                    continue;
                }

                final ANRError error;
                if (namePrefix != null) {
                    error = ANRError.New(lastTick, namePrefix, reportAllThreads);
                } else {
                    error = ANRError.NewMainOnly(lastTick);
                }
                anrListener.onAppNotResponding(error);

                interval = timeoutInterval;
                reported = true;
            }
        }
    }

    public interface ANRInterceptor {

        /**
         * Called when an ANR is detected before sending it to the listener.
         * Use this to change the timeout interval (the value returned),
         * or do anything before an ANRError is generated.
         *
         * @param duration the current ANR duration in ms
         * @return a strictly positive value will postpone the ANR
         */
        long intercept(long duration);
    }

    /**
     * Listener called when an ANR is detected.
     * <p>
     * The listener is called on a background thread (i.e. not on the UI thread).
     */
    public interface ANRListener {

        /**
         * Called when an ANR is detected.
         */
        void onAppNotResponding(ANRError error);
    }

    public interface InterruptionListener {

        /**
         * Called when the watchdog thread got interrupted, which will end the thread.
         */
        void onInterrupted(InterruptedException exception);
    }
}
