package unnamed;

import android.content.Context;

/** Makes the alarm schedulers of the SDK's timed work (the heartbeat). */
public class TaskSchedulerFactory {
    private final Context context;

    private TaskSchedulerFactory(Context context) {
        this.context = context;
    }

    public static TaskSchedulerFactory create(Context context) {
        return new TaskSchedulerFactory(context);
    }

    /**
     * Each call makes a new scheduler for the action; none is cached or shared.
     */
    public AlarmScheduler createScheduler(String action) {
        return new AlarmScheduler(context, action);
    }
}
