/*
 * Asks HasPointRequest whether the user has points and keeps a successful answer for the rest of
 * the day. reset clears that cache.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import org.json.JSONObject;

/**
 * 查询 hasPoint 状态，同一天内复用缓存的结果。
 */
public class HasPointChecker implements HasPointService {
    private boolean loaded = false;
    private Boolean cachedHasPoint; // 记录上次查询得到的 hasPoint
    private long lastCheckTime = 0L; // 上次查询成功的时间

    @Override
    public void reset(Context context) {
        loaded = false;
        lastCheckTime = 0L;
        cachedHasPoint = null;
        PolicyWebNavigator.showNotifyMessages(context);
    }

    @Override
    public void queryHasPoint(Result<Boolean> resultCallback) {
        // 同一天访问，使用缓存的结果，不用重新请求接口
        if (loaded && cachedHasPoint != null && lastCheckTime > 0L && isSameDay(lastCheckTime) && resultCallback != null) {
            resultCallback.onSuccess(cachedHasPoint);
            return;
        }

        HasPointRequest hasPointRequester = new HasPointRequest(SceneAdSdk.getApplication());
        hasPointRequester.request(message -> handleResponse(resultCallback, message), error -> {
            // An error reports false and leaves the cache alone, so the next call asks again.
            if (resultCallback != null) resultCallback.onSuccess(false);
        });
    }

    private void handleResponse(Result<Boolean> rc, JSONObject data) {
        boolean hasPoint = data.has("hasPoint") && data.optBoolean("hasPoint", false);
        loaded = true;
        lastCheckTime = System.currentTimeMillis();
        cachedHasPoint = hasPoint;
        if (rc != null) rc.onSuccess(hasPoint);
    }

    private boolean isSameDay(long time) {
        long now = System.currentTimeMillis();
        // Both times are cut down to whole multiples of a day in epoch milliseconds, so a day
        // starts at midnight UTC, not local time.
        return now - (now % DateUtils.DAY_IN_MILLIS)
                == time - (time % DateUtils.DAY_IN_MILLIS);
    }
}
