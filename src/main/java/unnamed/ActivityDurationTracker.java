/*
 * Measures how long two content activity types stay alive and reports each duration as a stat
 * event. onActivityCreated stores a wall-clock start time keyed by class name, and
 * onActivityDestroyed reads it back, subtracts it from the current time and sends the result with
 * the static contentConfig.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.core.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.core.act.DPNewsDetailActivity;
import com.talratra.guang.content.base.model.ContentConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计内容页面从创建到销毁的停留时长
 */
public final class ActivityDurationTracker implements Application.ActivityLifecycleCallbacks {

    private static ContentConfig contentConfig;
    /**
     * There is one slot per class name, not per instance, so creating a second activity of the
     * same class overwrites the first one's start time.
     */
    private final Map<String, Long> startTimes = new HashMap<>();

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof DPNewsDetailActivity || activity instanceof DPDrawPlayActivity) {
            String key = activity.getClass().getName();
            startTimes.put(key, System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // This uses the same filter as onActivityCreated, so only start times stored there are
        // looked up.
        if (activity instanceof DPNewsDetailActivity || activity instanceof DPDrawPlayActivity) {
            String key = activity.getClass().getName();
            Long startTimeRef = startTimes.get(key);
            Long startTime;

            // This avoids unboxing a null Long: with no stored start, the start time is taken as
            // 0.
            if (startTimeRef == null) {
                startTime = 0L;
            } else {
                startTime = startTimeRef;
            }

            // Example: created at 1,000,000 ms and destroyed at 1,045,000 ms gives 45,000 ms.
            long usageDuration = System.currentTimeMillis() - startTime;

            String eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
            String durationParamName = StringDecoder.decode(new byte[]{}, new byte[]{});

            StatTracker.newEvent(eventName)
                    .recordEvent(contentConfig)
                    .sendStatEvent(durationParamName, usageDuration)
                    .send();
        }
    }

    /**
     * The field is static, so the value set here is shared by every tracker; until this runs,
     * recordEvent receives null.
     */
    public static void setContentConfig(ContentConfig config) {
        ActivityDurationTracker.contentConfig = config;
    }
}
