/*
 * Groups the app's stored and in-memory settings behind one lazily created singleton. Most
 * accessors look up the user preference store through PrefsStore and read or write one fixed key,
 * usually finishing each write with commit2. Other values live in an MMKV store fetched from
 * MmkvManager, in MediaPropertyStore, or in a HashMap that lasts only as long as the process.
 * Privacy consent comes first from the component provider and falls back to stored flags only when
 * the provider returns null. A few static helpers read the device ID and a persistent counter
 * without needing the instance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.tencent.mmkv.MMKV;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用配置管理类
 * 负责存储用户偏好设置
 */
public class AppSettings {

    /**
     * Volatile so that a thread which sees a non-null reference in getInstance's unlocked check
     * also sees the fully constructed object.
     */
    private static volatile AppSettings instance = null;
    /**
     * Key for the int kept in memoryCache; setCachedInt writes it and getCachedInt reads it.
     */
    private static final String intCacheKey =
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
    /**
     * Name of the MMKV store shared by the counter methods and every MMKV string and boolean
     * accessor below.
     */
    private static final String storeName =
            StringDecoder.decode(new byte[]{},
                    new byte[]{});

    // 计数器在MMKV中的key
    private static final String counterKey =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /** 设备ID末位字符是否为偶数 */
    public static boolean getSessionCounter(final Context context) {
        String devId = DeviceIdHelper.getDeviceId(context);
        // A null or empty ID skips the parity test and falls through to false.
        if (!TextUtils.isEmpty(devId)) {
            // Parity is taken from the character's UTF-16 code, not from a digit value: '4' is 52
            // and gives true, 'a' is 97 and gives false. For digits this matches the digit's own
            // parity because '0' is 48.
            final int temp = devId.charAt(devId.length() - 1);
            if (Integer.valueOf(temp) % 2 == 0)
                return true;
        }
        return false;
    }

    /** The device's OAID, as DeviceIdHelper reads it. */
    public String getOaid() {
        return DeviceIdHelper.getOaid(AppHelper.getApplication());
    }

    /** The advertising id the ad service prepared; this host has no such service, so none. */
    public String getIdfa() {
        return "";
    }

    /** The Xposed hook framework's bridge class when it is loaded into the app, else "". */
    public String getXposedClassName() {
        String bridge = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // Passing false for initialize only looks the class up and does not run its static
            // initializer. Any failure, including ClassNotFoundException, lands in the catch and
            // yields the empty string.
            Class.forName(bridge, false, ClassLoader.getSystemClassLoader());
            return bridge;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The Android user (profile) the app runs as: "0" for the device's owner, another number in a work profile. */
    public String getWorkProfileName() {
        return String.valueOf(android.os.Process.myUserHandle().hashCode());
    }

    /** 单例获取实例 */
    public static AppSettings getInstance() {
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner check stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    /** 获取计数 */
    public static long getCounter() {
        // A null store means nothing can be read, so the count is 0, the same as for a key that
        // was never written.
        MMKV mmkvInit = MmkvManager.getInstance().getMmkv(storeName);
        if (mmkvInit != null) {
            return mmkvInit.decodeLong(counterKey, 0);
        }
        return 0;
    }

    /** 计数器自增 */
    public static void incrementCounter() {
        MMKV mmkvInit = MmkvManager.getInstance().getMmkv(storeName);
        if (mmkvInit != null) {
            // Reads through getCounter, which fetches the store again. A stored 4 is written back
            // as 5, and a first call stores 1. With no store, nothing is written.
            long counter = getCounter();
            counter++;
            mmkvInit.encode(counterKey, counter);
        }
    }

    // ========== 偏好设置读写（使用PrefsStore封装SP） ==========

    /** 设置字符串偏好 */
    public void setStringPref(String value) {
        // Each preference accessor looks the user preference store up again from the application
        // context rather than keeping a reference to it.
        PrefsStore pref = PrefsStore.getUserPrefs(AppHelper.getApplication());
        pref.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        pref.commit2();
    }

    /** 获取字符串偏好 */
    public String getStringOrEmpty() {
        // A key that was never written yields the empty string here.
        return PrefsStore.getUserPrefs(AppHelper.getApplication())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /** 获取字符串偏好，返回null */
    public @Nullable String getNullableString() {
        return PrefsStore.getUserPrefs(AppHelper.getApplication())
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /** 设置整数偏好 */
    public void setIntPref(int value) {
        PrefsStore pref = PrefsStore.getUserPrefs(AppHelper.getApplication());
        pref.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        pref.commit2();
    }

    /** 获取整数偏好 */
    public int getIntPref() {
        // Defaults to 0 when the key was never set.
        return PrefsStore.getUserPrefs(AppHelper.getApplication())
                .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    /** 设置长整数偏好 */
    public void setLongPref(long value) {
        PrefsStore pref = PrefsStore.getUserPrefs(AppHelper.getApplication());
        pref.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        pref.commit2();
    }

    /** 获取长整数偏好 */
    public long getStoredLong() {
        return PrefsStore.getUserPrefs(AppHelper.getApplication())
                .getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }

    /** 设置布尔标志位 */
    public void setFlagAsync(boolean flag) {
        PrefsStore pref = PrefsStore.getUserPrefs(AppHelper.getApplication());
        pref.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
        pref.commit2();
    }

    /** 设置字符串偏好（applyChanges提交） */
    public void setStringPrefSync(String value) {
        PrefsStore pref = PrefsStore.getUserPrefs(AppHelper.getApplication());
        // Same write pattern as setStringPref, but it finishes with applyChanges instead of
        // commit2.
        pref.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        pref.applyChanges();
    }

    /** 检查key是否存在 */
    public boolean hasKey() {
        return PrefsStore.getUserPrefs(AppHelper.getApplication())
                .contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /** 检查标志位是否开启 */
    public boolean isFlagOn() {
        // A key that was never written reads as on, because the default passed is true;
        // isDebugFlag below passes false instead.
        return PrefsStore.getUserPrefs(AppHelper.getApplication())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    /** 检查标志位（默认关闭） */
    public boolean isDebugFlag() {
        return PrefsStore.getUserPrefs(AppHelper.getApplication())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    /** 检查默认开启标志 */
    public boolean isDefaultTrueFlag() {
        return PrefsStore.getUserPrefs(AppHelper.getApplication())
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    // ========== 内存缓存读写 ==========

    private HashMap<String, Object> memoryCache = new HashMap<>();

    /** 设置内存缓存整数值 */
    public void setCachedInt(int val) {
        // memoryCache exists only in memory on this singleton and nothing in it reaches
        // preferences. After a process restart each getter returns its default.
        memoryCache.put(intCacheKey, val);
    }

    /** 获取内存缓存整数值，不存在或异常返回-1 */
    public int getCachedInt() {
        // Starts at -1, so a missing key, a null entry or an entry that is not an Integer all give
        // -1. The cast unboxes the value, and a wrong type throws ClassCastException, which is
        // caught below.
        int result = -1;
        if (memoryCache.containsKey(intCacheKey)) {
            try {
                Object obj = memoryCache.get(intCacheKey);
                if (obj != null) {
                    result = (int) obj;
                } else {
                    result = -1;
                }
            } catch (Exception e) {
                result = -1;
            }
        }
        return result;
    }

    /** 内存缓存布尔值的key */
    private final String boolCacheKey =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /** 设置内存缓存标志 */
    public void setCachedBoolean(boolean val) {
        memoryCache.put(flagCacheKey, val);
    }

    /** 获取内存缓存布尔值 */
    public boolean getCachedBoolean() {
        // When the key is absent the answer is false.
        if (memoryCache.containsKey(boolCacheKey)) {
            return (boolean) memoryCache.get(boolCacheKey);
        }
        return false;
    }

    /** 内存缓存标志的key */
    private final String flagCacheKey =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /** 获取内存缓存标志，默认true */
    public boolean isCachedTrue() {
        // An absent key reads as true, the opposite default to getCachedBoolean.
        if (memoryCache.containsKey(flagCacheKey)) {
            return (boolean) memoryCache.get(flagCacheKey);
        }
        return true;
    }

    /**
     * key已存在且隐私协议未接受
     */
    public boolean isEnabledAndAllowed() {
        // Both calls go through the singleton. The result is true only when the stored key exists
        // and consent has not been given; if either condition fails the result is false.
        return getInstance().hasKey() && !getInstance().isPrivacyAccepted();
    }

    /** 检查隐私协议是否已接受 */
    public boolean isPrivacyAccepted() {
        // A non-null answer from the app provider always wins, so the stored flags are consulted
        // only when it returns null.
        Boolean flag = ComponentManager.Companion.getInstance().getAppProvider().getPrivacyAgreed();
        if (flag != null) { // 接口正常返回值
            return flag.booleanValue();
        }

        // If isFlagSet reads false, the fallback answer is false. If it reads true, the stored
        // consent value is returned, and it defaults to true when absent.
        if (isFlagSet()) {
            boolean isAccept =
                    PrefsStore.getUserPrefs(AppHelper.getApplication()).getBoolean(
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}), true);
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            String message = StringDecoder.decode(new byte[]{},
                    new byte[]{}) + isAccept;
            return isAccept;
        }

        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        return false;
    }

    /** 检查存储日期距今是否超过55天 */
    public boolean isExpiredByDate() {
        String existDate =
                PrefsStore.getUserPrefs(AppHelper.getApplication()).getString(
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}), "");
        String todayDate = DateUtils2.toDateString(new Date());

        // If either date string is empty the date counts as expired, so a stored date that is
        // missing forces true.
        if (!TextUtils.isEmpty(existDate) && !TextUtils.isEmpty(todayDate)) {
            // The test is strictly greater than 55: a result of 56 returns true and a result of 55
            // returns false.
            if (DateUtils2.daysBetween(todayDate, existDate) > 55) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /** 从偏好中获取字符串，默认空串 */
    public String getStoredDeviceId() {
        return PrefsStore.getUserPrefs(AppHelper.getApplication())
                .getString(
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}), "");
    }

    /** 设置应用标志位 */
    public void setAppFlag(boolean v) {
        PrefsStore pref = PrefsStore.getUserPrefs(AppHelper.getApplication());
        pref.putBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), v);
        pref.commit2();
    }

    /** 检查应用标志位开关 */
    public boolean isFlagSet() {
        PrefsStore pref = PrefsStore.getUserPrefs(AppHelper.getApplication());
        return pref.getBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
    }

    /** 使能标志位 */
    public void enableFlag() {
        PrefsStore pref = PrefsStore.getUserPrefs(AppHelper.getApplication());
        pref.putBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), true);
        pref.commit2();
    }

    /**
     * 判断存储的值是否不等于特定值
     */
    public boolean hasNonDefaultValue() {
        String defaultVal =
                PrefsStore.getUserPrefs(AppHelper.getApplication()).getString(
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}), "");
        String emptyDefault =
                StringDecoder.decode(new byte[]{}, new byte[]{});
        // A stored value equal to the decoded constant returns false, and any other value returns
        // true.
        if (emptyDefault.equals(defaultVal)) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            return false;
        }
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        return true;
    }

    /** 初始化默认配置值 */
    public void initDefaultValue() {
        PrefsStore pref = PrefsStore.getUserPrefs(AppHelper.getApplication());
        String curData = pref.getString(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}), "");
        // Three cases. An empty or missing value gets one constant written and committed. A value
        // equal to a second constant is replaced and committed. Any other value is left as it is.
        if (TextUtils.isEmpty(curData)) {
            pref.putString(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            pref.commit2();
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
        } else if (StringDecoder.decode(new byte[]{},
                new byte[]{}).equals(curData)) {
            pref.putString(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            pref.commit2();
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
    }

    /** 读取配置整数值，为0时返回默认值 */
    public int getConfigInt() {
        // Integer.parseInt throws NumberFormatException when the property text is not a whole
        // number, and that exception reaches the caller.
        int serverVersion = Integer.parseInt(MediaPropertyStore.getInstance()
                .getProperty(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{})));
        // Zero falls back to AppConstants4.settingVersion: a property of "0" gives settingVersion,
        // while "3" gives 3.
        return serverVersion == 0 ? AppConstants4.settingVersion : serverVersion;
    }

    /** 保存MMKV字符串 */
    public void saveMmkvString(String value) {
        // Each MMKV accessor fetches the store by storeName through MmkvManager on every call.
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeName);
        mmkv.encode(StringDecoder.decode(new byte[]{},
                new byte[]{}), value);
    }

    /** 读取MMKV字符串 */
    public String getMmkvString() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeName);
        // MMKV's decodeString returns null when the key has never been written.
        return mmkv.decodeString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /** 保存MMKV字符串（第二key） */
    public void saveMmkvStringCopy(String value) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeName);
        mmkv.encode(StringDecoder.decode(new byte[]{},
                new byte[]{}), value);
    }

    public void saveMmkvStringOnce(String value) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeName);
        mmkv.encode(StringDecoder.decode(new byte[]{},
                new byte[]{}), value);
    }

    public String getStoredStringAlt() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeName);
        return mmkv.decodeString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /** 读取MMKV字符串（第二key） */
    public String getMmkvStringCopy() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeName);
        return mmkv.decodeString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /** 保存MMKV布尔值 */
    public void saveMmkvBoolean(boolean value) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeName);
        mmkv.encode(StringDecoder.decode(new byte[]{},
                new byte[]{}), value);
    }

    /** 读取MMKV布尔值 */
    public boolean getStoredBoolean() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeName);
        // Uses MMKV's SharedPreferences-style getBoolean, which gives false for a missing key.
        return mmkv.getBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), false);
    }

    /** 以字符串形式保存整数属性 */
    public void saveIntSetting(int value) {
        // The int is stored as decimal text, so 7 becomes "7", the form Integer.parseInt reads
        // back.
        MediaPropertyStore.getInstance().putProperty(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                String.valueOf(value));
    }

    /** 设置字符串偏好（不提交） */
    public void setStringValue(String value) {
        PrefsStore.getUserPrefs(AppHelper.getApplication())
                .putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /** 设置标志位，isFlagSet为真时发送粘性事件 */
    public void setStateAndNotify(boolean value) {
        PrefsStore pref = PrefsStore.getUserPrefs(AppHelper.getApplication());
        pref.putBoolean(StringDecoder.decode(new byte[]{},
                new byte[]{}), value);
        // The event is posted only after the commit, and only when isFlagSet then reads true.
        // postSticky keeps the latest EventTypeA so that subscribers which register later still
        // receive it.
        pref.commit2();
        if (isFlagSet()) {
            EventBus.getDefault().postSticky(new EventTypeA(value));
        }
    }

    // ========== 布尔开关读取（默认关闭） ==========

    public boolean isThirdFlagSet() {
        // Both switches in this group read as off when their key was never written.
        return PrefsStore.getUserPrefs(AppHelper.getApplication()).getBoolean(
                StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public boolean isSecondaryFlagSet() {
        return PrefsStore.getUserPrefs(AppHelper.getApplication()).getBoolean(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}), false);
    }

    public boolean isDisabled() {
        // Always false; it reads no stored state.
        return false;
    }

    /** 设置布尔标志位 */
    public void setDebugFlag(boolean value) {
        PrefsStore pref = PrefsStore.getUserPrefs(AppHelper.getApplication());
        // Writes and commits the same way as setUserFlag below; only the key differs.
        pref.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        pref.commit2();
    }

    /** 设置用户标志位 */
    public void setUserFlag(boolean value) {
        PrefsStore pref = PrefsStore.getUserPrefs(AppHelper.getApplication());
        pref.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        pref.commit2();
    }

}
