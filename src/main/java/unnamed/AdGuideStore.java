/*
 * Keeps the ad-guide state in one preference store named by SP_NAME: the first-open stamp, a
 * protection period in seconds, a per-day display allowance, the last ad-click stamp, a
 * dialog-shown flag with its own stamp, and a standalone current-time stamp. Every accessor opens
 * a fresh PrefsStore2 on that same name, so a read sees whatever an earlier write stored under the
 * shared key. init stamps the first opening once, then clears the dialog flag when its stamp falls
 * on another calendar day, so the flag only counts for the current day.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.text.SimpleDateFormat;

/**
 * 广告引导信息存储
 *
 */
public class AdGuideStore {
    /**
     * All keys below live in this single store; changing the name points every accessor at a store
     * without the values already saved.
     */
    private static final String SP_NAME = "scenesdkother";

    /**
     * Holds the protection period in seconds, as written by setProtectTime.
     */
    private static final String KEY_AD_GUIDE_PROTECT_TIME = "key_ad_guide_protect_time";

    private static final String KEY_AD_GUIDE_LIMIT_NUMBER_BY_DAY = "key_ad_guide_limit_num_by_day";

    private static final String KEY_AD_GUIDE_CLICK_AD_TIME = "key_ad_guide_click_ad_time";

    private static final String KEY_AD_GUIDE_IS_AUTO_SHOW_DIALOG = "key_ad_guide_is_auto_show_dialog";

    private static final String KEY_AD_GUIDE_AUTO_SHOW_DIALOG_TIME = "key_ad_guide_auto_show_dialog_time";

    private static final String KEY_AD_GUIDE_FIRST_OPEN_APP_TIME = "key_ad_guide_first_open_app_time";

    private static final String KEY_AD_GUIDE_CURRENT_TIME = "key_ad_guide_current_time";


    /** At the SDK's start: the first opening is recorded, and the daily guide flag reset on a new day. */
    public static void init(Application application) {
        recordFirstOpenTime(application);
        // Runs on every init, so a flag set on an earlier day is cleared before callers read
        // isAutoShowDialog.
        checkAndResetDaily(application);
    }

    ///////////////////  设置保护期引导时间   ///////////////////////////

    public static int getHoursSinceFirstOpen(Context context) {
        long firstTime = getFirstOpenTime(context);
        // No positive first-open stamp yet counts as zero hours.
        if (firstTime <= 0) {
            return 0;
        }
        // Whole hours by truncating division at each step: 5,399,000 ms elapsed gives 5399 s, then
        // 89 min, then 1 hour.
        long firstOpenSecond = (System.currentTimeMillis() - firstTime) / 1000;
        long firstOpenMinute = firstOpenSecond / 60;
        long firstOpenHour = firstOpenMinute / 60;
        return (int) firstOpenHour;
    }

    //配置保护期 秒
    public static void setProtectTime(Context context, int protectTime) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        prefsStore.putInt(KEY_AD_GUIDE_PROTECT_TIME, protectTime);
    }

    //默认保护期 1天
    public static int getProtectTime(Context context) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        int protectTime = prefsStore.getInt(KEY_AD_GUIDE_PROTECT_TIME);
        // A stored value of zero or less falls back to 86400 seconds, one day, so storing 0
        // restores the default.
        if (protectTime <= 0) {
            return 24 * 60 * 60;
        }
        return protectTime;
    }


    //////////// 当前广告引导次数 /////////

    //配置当天允许展示的广告次数
    public static void setDailyLimit(Context context, int limit) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        prefsStore.putInt(KEY_AD_GUIDE_LIMIT_NUMBER_BY_DAY, limit);
    }

    //当前可展示广告的次数
    public static int getDailyLimit(Context context) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        // Only setDailyLimit and decrementDailyLimit write this value; checkAndResetDaily leaves
        // it alone.
        return prefsStore.getInt(KEY_AD_GUIDE_LIMIT_NUMBER_BY_DAY);
    }

    //缓存的广告展示次数 有一次就-1
    public static void decrementDailyLimit(Context context) {
        // Read, subtract one, write back with no floor, so repeated calls take it below zero,
        // which isDailyLimitReached still reports as reached.
        int limit = getDailyLimit(context);
        limit = limit - 1;
        setDailyLimit(context, limit);
    }

    //当前可展示广告的次数小于等于0 真
    public static boolean isDailyLimitReached(Context context) {
        int limit = getDailyLimit(context);
        return limit <= 0;
    }

    //检测当天是否弹出过引导弹窗，不是当天则重置
    public static void checkAndResetDaily(Context context) {
        // This stamp is refreshed by every setAutoShowDialog call, including the resets below, so
        // after any reset it holds the current time.
        final long lastTime = getAutoShowDialogTime(context);
        // No stamp yet: clear the flag, which also stamps now, so later calls compare against
        // today.
        if (lastTime <= 0) {
            setAutoShowDialog(context, false);
        } else {
            try {
                // Comparing yyyyMMdd strings in the default time zone treats moments on the same
                // local calendar day as equal, e.g. 00:05 and 23:50 match, while 23:50 and 00:05
                // of the next day differ.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String time1 = sdf.format(lastTime);
                String time2 = sdf.format(System.currentTimeMillis());
                // Only a different day clears the flag; on the same day, flag and stamp are left
                // unchanged.
                if (!time1.equals(time2)) {
                    setAutoShowDialog(context, false);
                }
            } catch (Exception ignored) {

            }
        }
    }

    ////////////// 打开APP 和是否点击过广告  ///////////////

    //首次打开app 的时间戳 毫秒
    public static void recordFirstOpenTime(Context context) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        long firstOpenTime = prefsStore.getLong(KEY_AD_GUIDE_FIRST_OPEN_APP_TIME);
        // Writes only when nothing positive is stored, so the stamp from the first launch survives
        // later init calls.
        if (firstOpenTime <= 0) {
            prefsStore.putLong(KEY_AD_GUIDE_FIRST_OPEN_APP_TIME, System.currentTimeMillis());
        }
    }

    //获取首次打开app 的时间戳 毫秒
    public static long getFirstOpenTime(Context context) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        long firstOpenTime = prefsStore.getLong(KEY_AD_GUIDE_FIRST_OPEN_APP_TIME);
        // A negative stored value is reported as 0, which getHoursSinceFirstOpen treats as never
        // opened.
        if (firstOpenTime < 0) {
            firstOpenTime = 0;
        }
        return firstOpenTime;
    }

    //记录广告点击时间
    public static void recordAdClickTime(Context context) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        prefsStore.putLong(KEY_AD_GUIDE_CLICK_AD_TIME, System.currentTimeMillis());
    }

    //获取广告点击时间
    public static long getAdClickTime(Context context) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        return prefsStore.getLong(KEY_AD_GUIDE_CLICK_AD_TIME);
    }

    //设置是否弹出过引导弹窗
    public static void setAutoShowDialog(Context context, boolean isShow) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        prefsStore.putBoolean(KEY_AD_GUIDE_IS_AUTO_SHOW_DIALOG, isShow);
        // The stamp is refreshed on every call, whether true or false, and checkAndResetDaily
        // compares against it.
        recordAutoShowDialogTime(context);
    }

    //获取 是否弹出过引导弹窗
    public static boolean isAutoShowDialog(Context context) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        // Reads false when the flag has never been written.
        return prefsStore.getBoolean(KEY_AD_GUIDE_IS_AUTO_SHOW_DIALOG, false);
    }

    //弹出引导弹窗时间
    public static void recordAutoShowDialogTime(Context context) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        prefsStore.putLong(KEY_AD_GUIDE_AUTO_SHOW_DIALOG_TIME, System.currentTimeMillis());
    }

    //获取 弹出引导弹窗时间
    public static long getAutoShowDialogTime(Context context) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        return prefsStore.getLong(KEY_AD_GUIDE_AUTO_SHOW_DIALOG_TIME);
    }

    //当前时间  毫秒
    public static void recordCurrentTime(Context context) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        // Separate from the other stamps; only getCurrentTime reads it back.
        prefsStore.putLong(KEY_AD_GUIDE_CURRENT_TIME, System.currentTimeMillis());
    }

    //获取 当前时间
    public static long getCurrentTime(Context context) {
        PrefsStore2 prefsStore = new PrefsStore2(context, SP_NAME);
        return prefsStore.getLong(KEY_AD_GUIDE_CURRENT_TIME);
    }

}
