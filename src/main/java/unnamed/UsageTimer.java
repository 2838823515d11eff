/*
 * Accumulates app usage time in milliseconds and persists the running total in user preferences,
 * using a background HandlerThread to time sessions. start records an uptime timestamp and
 * schedules run after one period. run credits a full period and restarts, and stop credits any
 * remainder shorter than one period and cancels the pending run. A startTime of 0 means no session
 * is running. getElapsedTime adds the stored total to the time of the session in progress.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

/** 时间累计 */
public class UsageTimer implements TimerControl, Runnable {
    /** 总时长key */
    private static final String TOTAL_TIME_KEY =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /** 计时周期，60s */
    private static final int SESSION_TIMEOUT_MS = 60 * 1000;

    /** 单例 */
    public static class SingletonHolder {
        /**
         * The holder class is initialized only on first getInstance, so construction is lazy, and
         * the JVM's class initialization guarantees a single instance.
         */
        private static final UsageTimer INSTANCE = new UsageTimer();

        private SingletonHolder() {
        }

        public static UsageTimer getInstance() {
            return UsageTimer.SingletonHolder.INSTANCE;
        }
    }

    private TimerHandler handler;
    /** 本地配置中读取出来的总时长 */
    private long totalTime;
    /** 本次会话的开始时间 */
    private long startTime;

    public static UsageTimer getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class TimerHandler extends Handler {

        public TimerHandler(Looper looper) {
            super(looper);
        }
    }

    private UsageTimer() {
        totalTime = PrefsStore.getUserPrefs(AppHelper.getApplication()).getLong(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                0L);
        // run is posted to this thread's looper, so periodic crediting happens off the caller's
        // thread.
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        handler = new TimerHandler(thread.getLooper());
    }

    /** 添加时间 单位ms */
    private void addElapsed(long elapsed) {
        PrefsStore prefs = PrefsStore.getUserPrefs(AppHelper.getApplication());
        // The in-memory total is updated first and then written whole, replacing the stored value
        // instead of adding to it.
        totalTime += elapsed;
        String timeKey = TOTAL_TIME_KEY;
        long newTotal = totalTime;
        prefs.putLong(timeKey, newTotal);
        prefs.commit2();
    }

    /** 获取总计时长 单位:ms */
    public long getElapsedTime() {
        // uptimeMillis does not advance during deep sleep, so sleep time is not counted.
        // postDelayed also uses uptime, so both stay consistent.
        long sessionTime = startTime != 0 ? SystemClock.uptimeMillis() - startTime : 0;
        // This reads the persisted total rather than the totalTime field.
        return PrefsStore.getUserPrefs(AppHelper.getApplication()).getLong(TOTAL_TIME_KEY, 0L)
                + sessionTime;
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
        // This posts run after 60,000 ms without removing an earlier post.
        handler.postDelayed(this, SESSION_TIMEOUT_MS);
    }

    /** 暂停计时 */
    @Override
    public void pause() {
        stop();
    }

    /** 停止计时，不足一个周期的时长计入总时长 */
    @Override
    public void stop() {
        // startTime being 0 means no session is running, so a repeated stop adds nothing.
        if (startTime != 0) {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            startTime = 0;
            // Longer spans are left to run, which credits full periods. Example: start at 10,000
            // and stop at 35,000 adds 25,000 ms.
            if (elapsed < SESSION_TIMEOUT_MS) {
                addElapsed(elapsed);
            }
        }
        // This cancels a pending run so no full period is credited after stopping.
        handler.removeCallbacks(this);
    }

    /** 恢复计时 */
    @Override
    public void resume() {
        start();
    }

    @Override
    public void run() {
        // This clears startTime before crediting, then start sets a new one. Example: started at
        // 10,000, run fires near 70,000, adds 60,000 ms, and the next session starts near 70,000.
        startTime = 0;
        addElapsed(SESSION_TIMEOUT_MS);
        start();
    }
}
