/*
 * Schedules one-shot and repeating alarms through AlarmManager and routes each firing back to a
 * per-id AlarmListener. Every alarm is a broadcast PendingIntent carrying the shared action and
 * its id as an extra. The AlarmReceiver registered in the constructor catches that broadcast and
 * looks the id up in the alarms table. For a repeating alarm on Android M and later, it re-arms
 * the next shot itself before calling the listener. The table is the only record of what is
 * scheduled: scheduling adds an entry, cancelling removes it, and a one-shot entry is dropped when
 * it fires.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * <p>
 * 同时调度任意数量的警报。 这旨在简化 AlarmManager 和 BroadcastReceiver 的使用。
 **/
public class AlarmScheduler {

    /**
     * Default that onReceive uses when the broadcast has no id extra; it matches nothing unless an
     * alarm was scheduled with id -1.
     */
    public static final int INVALID_ID = -1;

    private static final String EXTRA_ALARM_ID = "alarmId";

    private Context context;

    private AlarmManager alarmManager = null;

    private AlarmReceiver receiver = null;

    /**
     * Maps each alarm id to its PendingIntent, listener and repeat settings; isAlarmScheduled
     * answers only from this table.
     */
    private SparseArray<AlarmInfo> alarms = new SparseArray<>();

    /**
     * One action string is shared by all alarms of this scheduler, so alarms are told apart only
     * by the id extra and the PendingIntent request code.
     */
    private String action;

    /**
     * @param context 上下文对象
     * @param action  用来为BroadcastReceiver标识Intent
     */
    public AlarmScheduler(Context context, String action) {
        this.context = context;
        // The alarm service must be looked up before any schedule call, because every scheduling
        // path uses it directly.
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.receiver = new AlarmReceiver();
        this.action = action;
        // Registering last means the receiver is listening before any alarm can be scheduled
        // through this instance.
        registerReceiver();
    }

    /**
     * 注册广播接收器以获取来自 AlarmManager 系统的事件。
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 安排在指定时间重复闹钟启动。
     *
     * @param alarmId      用于标识此警报的标识符
     * @param initialDelay 从此刻开始的第一次警报之前的时间。
     * @param interval     接下来的每 𝑛 毫秒。
     * @param windowing    记录的闹钟模式：true 为 RTC_WAKEUP，否则为 RTC
     * @param listener     闹钟触发时调用的侦听器
     */
    public void scheduleRepeatingAlarm(
            int alarmId,
            long initialDelay,
            long interval,
            boolean windowing,
            AlarmListener listener) {
        // This check sits outside the try, so a null listener reaches the caller, while later
        // failures are only printed.
        if (listener == null) throw new IllegalArgumentException("参数错误！listener不能为null");
        try {
            Intent i = new Intent(this.action);
            i.putExtra(EXTRA_ALARM_ID, alarmId);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, alarmId, i, PendingIntent.FLAG_UPDATE_CURRENT);
            // The alarm id doubles as the request code, and FLAG_UPDATE_CURRENT reuses a matching
            // PendingIntent, so scheduling an id twice replaces the earlier alarm.
            PendingIntent pi = PendingIntent.getBroadcast(context, alarmId, i, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, alarmId, i, PendingIntent.FLAG_UPDATE_CURRENT);
            // Trigger time is wall-clock based; for example, initialDelay 5000 at time T fires
            // near T+5000.
            long triggerAtTime = System.currentTimeMillis() + initialDelay;
            // The windowing flag only decides the mode stored in AlarmInfo; both branches below
            // schedule with RTC_WAKEUP.
            int window = windowing ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            // On M and later a single exact shot is set, and onReceive sets each following shot;
            // below M, setRepeating makes the system repeat every interval.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtTime, pi);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, interval, pi);
            }
            // The entry is stored only after scheduling succeeds, so an exception leaves
            // isAlarmScheduled false for this id.
            alarms.put(alarmId, new AlarmInfo(pi, listener, true, window, interval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消触发指定标识符的闹钟。
     */
    public void cancelAlarm(int alarmId) {
        // An unknown id is a no-op; the PendingIntent stored at schedule time is what AlarmManager
        // needs to match the alarm.
        AlarmInfo info = alarms.get(alarmId);
        if (info != null) {
            alarmManager.cancel(info.pendingIntent);
            alarms.remove(alarmId);
        }
    }

    /**
     * 安排闹钟在指定时间发出。
     *
     * @param alarmId      用于标识此警报的标识符。
     * @param initialDelay 从此时开始的警报时间。
     * @param windowing    true 时使用 RTC_WAKEUP，否则使用 RTC
     * @param listener     闹钟收到时调用的侦听器
     */
    public void scheduleAlarm(int alarmId, long initialDelay, boolean windowing, AlarmListener listener) {
        if (listener == null) throw new IllegalArgumentException("参数错误！listener不能为null");
        try {
            Intent i = new Intent(action);
            i.putExtra(EXTRA_ALARM_ID, alarmId);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, alarmId, i, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pi = PendingIntent.getBroadcast(context, alarmId, i, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, alarmId, i, PendingIntent.FLAG_UPDATE_CURRENT);
            long triggerAtTime = System.currentTimeMillis() + initialDelay;
            int window = windowing ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            // Unlike the repeating path, this one passes the mode chosen by windowing to
            // AlarmManager.
            alarmManager.set(window, triggerAtTime, pi);
            // Stored as non-repeating, so onReceive removes the entry before calling the listener.
            alarms.put(alarmId, new AlarmInfo(pi, listener, false, 0, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查给定 id 是否已安排。
     */
    public boolean isAlarmScheduled(int alarmId) {
        return alarms.get(alarmId) != null;
    }

    public void cancelAll() {
        // Each stored PendingIntent is cancelled before the table is cleared, so no alarm keeps
        // firing without a listener.
        for (int i = 0; i < alarms.size(); i++) {
            AlarmInfo info = alarms.valueAt(i);
            alarmManager.cancel(info.pendingIntent);
        }
        alarms.clear();
    }

    /**
     * 当 alarms 触发被抓住并且响应的侦听器被调用时，收集广播。
     */
    public class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            PushAutoTrackHelper.onBroadcastReceiver(this, arg0, arg1);
            String action = arg1.getAction();
            // Broadcasts with any other action are ignored, which keeps this receiver to this
            // scheduler's alarms.
            if (AlarmScheduler.this.action.equals(action)) {
                int alarmId = arg1.getIntExtra(EXTRA_ALARM_ID, INVALID_ID);
                AlarmInfo info = alarms.get(alarmId);
                if (info != null) {
                    // A one-shot entry is removed before the listener runs, so isAlarmScheduled is
                    // already false inside the callback and the listener may schedule the same id
                    // again.
                    if (!info.repeating) {
                        alarms.remove(alarmId);
                    } else {
                        try {
                            // Re-arms at receive time plus interval; for example, an interval of
                            // 60000 received at time R sets the next shot at R+60000, so any delay
                            // in delivery shifts later shots.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + info.interval, info.pendingIntent);
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                    // The listener runs after any re-arm, and it also runs if the re-arm threw.
                    info.listener.onAlarm(alarmId);
                }
            }
        }
    }

    /**
     * Record the scheduler keeps for each id; interval and mode are set only for repeating alarms
     * and are 0 for one-shots.
     */
    public class AlarmInfo {

        public long interval;

        // 闹钟模式
        public int mode;

        // 是否为循环闹钟
        public boolean repeating;

        public PendingIntent pendingIntent;

        public AlarmListener listener;


        /**
         * @param pi        指定哪个广播接收者
         * @param listener  回调监听方法
         * @param repeating 是否为循环闹钟
         * @param mode      触发闹钟的模式
         * @param interval  重复模式下警报之间的时间。
         */
        public AlarmInfo(PendingIntent pi, AlarmListener listener, boolean repeating, int mode, long interval) {
            this.pendingIntent = pi;
            this.listener = listener;
            this.repeating = repeating;
            this.mode = mode;
            this.interval = interval;
        }

    }

    /**
     * 闹钟触发时收到的警报侦听器回调
     */
    public interface AlarmListener {

        /**
         * 参数为创建闹钟时传入的'alarmId'。
         */
        void onAlarm(int alarmId);

    }

}
