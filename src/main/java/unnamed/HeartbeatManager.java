/*
 * Runs a repeating heartbeat: after a 5-minute delay and then every 25 minutes, it flushes
 * analytics and reports an sdk_heartbeat event. start uses an AlarmScheduler when either the app's
 * target SDK or the device is below Android 12 (S), and a java.util.Timer only when both are at S
 * or above. Calling start again cancels the previous schedule of the same kind before setting a
 * new one. Each start and each beat is logged to logcat when ad stats are on, and to a
 * heartbeat.txt tagged log when the config allows file writes.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class HeartbeatManager {
    private static final String LOG_FILE_NAME = "heartbeat.txt"; // 时间打点文件名

    /**
     * 25 * 60 * 1000 = 1,500,000 ms and 5 * 60 * 1000 = 300,000 ms, both well within int range.
     */
    private static final int HEARTBEAT_INTERVAL_MS = 25 * 60 * 1000;
    private static final int INITIAL_DELAY_MS = 5 * 60 * 1000;
    private static AlarmScheduler heartbeatScheduler;
    private static Timer timer;

    public static void start() {
        //心跳定时器标记打点
        log(getTimestamp() + " 开始心跳定时器");
        final Application context = SceneAdSdk.getApplication();
        // Either an older target or an older device is enough to take the alarm path.
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            //旧式判断
            if (heartbeatScheduler != null) {
                // Request code 4 identifies this alarm. Cancelling it before rescheduling keeps a
                // second repeating alarm from stacking up, and the scheduler itself is created
                // only once.
                heartbeatScheduler.cancelAlarm(4);
            } else {
                TaskSchedulerFactory taskSchedulerFactory = TaskSchedulerFactory.create(context);
                heartbeatScheduler = taskSchedulerFactory.createScheduler("heartbeat");
            }
            heartbeatScheduler.scheduleRepeatingAlarm(4, INITIAL_DELAY_MS, HEARTBEAT_INTERVAL_MS, true, new AlarmScheduler.AlarmListener() {
                @Override
                public void onAlarm(int code) {
                    onHeartbeat();
                }
            });
        } else {
            //新式判断
            if (timer != null) {
                // A cancelled Timer cannot take new tasks, so a fresh Timer is created each time.
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // Timer runs its tasks on its own background thread, so onHeartbeat runs off the main
            // thread on this path.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onHeartbeat();
                }
            }, INITIAL_DELAY_MS, HEARTBEAT_INTERVAL_MS);
        }
    }

    public static String getTimestamp() {
        Date now = new Date();
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe,
        // between the timer thread and other callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(now);
    }

    public static void onHeartbeat() {
        final Context context = SceneAdSdk.getApplication();
        // With no application the work is skipped, but the trigger is still logged below.
        if (context != null) {
            Analytics.getInstance().flush();

            AdExposureReporter.report("sdk_heartbeat", new JSONObject());

            onInit(context);
        }

        //心跳定时器标记打点
        log(getTimestamp() + " 心跳定时器触发");
    }

    private static void log(String flagMsg) {
        if (SceneAdSdk.isAdStatsEnabled()) {
            Log.i("", flagMsg);
        }

        YGSdkParams sdkParams = SceneAdSdk.getConfig();
        // A null config counts as file logging being turned off.
        boolean isTemporaryLogEnable = sdkParams != null ? sdkParams.isCanWriteLogFile() : false;
        if (isTemporaryLogEnable) {
            TaggedLogger logger = YgLog.taggedLogger(LOG_FILE_NAME);
            logger.write(flagMsg);
        }
    }

    private static void onInit(Context context) {
    }
}
