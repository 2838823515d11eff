/*
 * Runs a task on a repeating timer driven by Handler messages. start stores the task and both
 * delays, then calls resume, which queues MSG_START until a first run has been recorded and
 * MSG_RESUME after that. Both lead to MSG_TICK, which runs the task and queues itself again after
 * each interval. The first-run flag is kept in the SENSORS_DATA_CONST preferences, so once it is
 * set, later instances wait only the interval. pause drops queued messages, and flush runs the
 * task at once and leaves the timer paused.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class UsageTimer2 {
    private static final int MSG_RESTART = 0;
    private static final int MSG_START = 1;
    private static final int MSG_RESUME = 2;
    private static final int MSG_TICK = 3;
    private PrefsStore2 sharedStorage;
    private Runnable task;
    private long firstDelayMillis;
    private long intervalMillis;
    /**
     * Loaded from preferences in the constructor and set by markFirstUploadDone; it decides which
     * message resume queues.
     */
    private boolean firstUploadDone;
    /**
     * Starts true so the first resume queues a message; while it is false, resume queues nothing,
     * so repeated calls never start a second tick chain.
     */
    private boolean paused;
    private Handler handler;

    public UsageTimer2() {
        // TimerHandler uses the no-argument Handler constructor, which binds it to the Looper of
        // the thread building this object, so that thread needs a Looper and the task runs on it.
        this.handler = new TimerHandler();
        this.task = null;
        this.paused = true;
        this.sharedStorage = new PrefsStore2(SceneAdSdk.getApplication(), "SENSORS_DATA_CONST");
        this.firstUploadDone = this.sharedStorage.getBoolean("has_upload_alive_times_first_time", false);
    }

    private void markFirstUploadDone() {
        this.firstUploadDone = true;
        this.sharedStorage.putBoolean("has_upload_alive_times_first_time", true);
        YgLog.info("UsageTimer", "第一次上报心跳埋点完成");
    }

    public void flush() {
        this.pause();
        // Runs the task on the caller's thread after pending ticks are removed; the timer stays
        // paused until resume is called.
        this.task.run();
        // A flush counts as the first upload, so the next resume waits the interval instead of the
        // first delay.
        if(!this.firstUploadDone) {
            this.markFirstUploadDone();
        }

    }

    public void pause() {
        // Pending start, resume and tick messages are all removed, so nothing is scheduled
        // while paused.
        this.handler.removeMessages(MSG_START);
        this.handler.removeMessages(MSG_RESUME);
        this.handler.removeMessages(MSG_TICK);
        YgLog.info("UsageTimer", "计时暂停");
        this.paused = true;
    }

    /**
     * Called while running, this replaces the task and delays, but resume queues nothing, so the
     * already queued tick still fires on its old timing.
     */
    public void start(Runnable task, long firstDelayMillis, long intervalMillis) {
        this.task = task;
        this.firstDelayMillis = firstDelayMillis;
        this.intervalMillis = intervalMillis;
        this.resume();
    }

    public void resume() {
        if(this.paused) {
            if(!this.firstUploadDone) {
                this.handler.sendEmptyMessage(MSG_START);
            } else {
                this.handler.sendEmptyMessage(MSG_RESUME);
            }
        }

        YgLog.info("UsageTimer", "计时开始/恢复");
        this.paused = false;
    }

    public class TimerHandler extends Handler {
        private TimerHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                // Drops any queued tick and starts the interval again from now.
                case MSG_RESTART:
                    this.removeMessages(MSG_TICK);
                    this.sendEmptyMessageDelayed(MSG_TICK, intervalMillis);
                    break;
                case MSG_START:
                    // 第一次计时的消息在 arg1 中带上首次延时
                    Message delayMessage = Message.obtain();
                    delayMessage.what = MSG_TICK;
                    delayMessage.arg1 = (int)firstDelayMillis;
                    this.sendMessageDelayed(delayMessage, firstDelayMillis);
                    break;
                case MSG_RESUME:
                    this.sendEmptyMessageDelayed(MSG_TICK, intervalMillis);
                    break;
                case MSG_TICK:
                    task.run();
                    // Only the first-delay tick sets arg1, and plain ticks carry 0. Example: a
                    // firstDelayMillis of 5000 marks the upload on the first tick only, while a
                    // firstDelayMillis of 0 makes every tick match.
                    if(msg.arg1 == (int)firstDelayMillis) {
                        markFirstUploadDone();
                    }

                    // The next tick is scheduled after the task returns, so each period is the
                    // interval plus the task's run time.
                    this.sendEmptyMessageDelayed(MSG_TICK, intervalMillis);
            }

        }
    }
}
