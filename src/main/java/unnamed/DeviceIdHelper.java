/*
 * Builds the device-description JSON that goes with requests. It also wraps payloads in an
 * envelope with a zero field and an md5 flag, and composes id strings from a channel or source
 * name, a timestamp, flags and the current time. buildDeviceJsonUncached builds a fresh object on
 * each call unless setLegacyMode(true) was called; in that case it routes to
 * buildCachedDeviceInfo, which fills a static JSONObject once and then refreshes only its
 * identifier, timestamp and signature fields. Both builders end by storing a lowercase MD5 of text
 * made from constants, settingName33, an optional getDeviceIdValue result and the same timestamp
 * they put in the object. The shared static state is the cache, the cachedOaid value reused across
 * cached builds until resetCachedOaid empties it, and the legacyMode switch, while several choices
 * depend on FeatureFlags.isNightMode and the channel stored in SingletonPrefs.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, and buildCachedDeviceInfo is the only method synchronized on the class.
 */
public class DeviceIdHelper {

    private static StringBuilder sharedBuilder = null;
    /**
     * Built lazily by the first buildCachedDeviceInfo call that has a non-null context, then
     * changed in place by later calls. Callers get a reparsed copy of it, except when that copy
     * fails to parse.
     */
    private static JSONObject deviceInfoCache = null;
    /**
     * When true, buildDeviceJsonUncached hands its arguments to the cached builder; it is changed
     * only through setLegacyMode.
     */
    private static boolean legacyMode = false;
    /**
     * Transformed id reused across cached builds. It is filled through the mdid provider's
     * transformOaid only while it is empty and a raw value exists. resetCachedOaid empties it so
     * the next build computes it again.
     */
    private static String cachedOaid;

    /**
     * 构建通用的请求json body
     *
     * @param isCacheDeviceInfo 是否添加设备ID
     */
    public static synchronized JSONObject buildCachedDeviceInfo(Context context, boolean isCacheDeviceInfo, boolean isAbTest) {
        // Start of the elapsed-time measurement; elapsedRealtime is monotonic, so a wall-clock
        // change does not distort the difference.
        long startTime = SystemClock.elapsedRealtime();
        // With a null context nothing is added or refreshed, and the method goes straight to
        // copying the existing cache.
        if (context != null) {
            try {
                // Everything put inside this block is read only on the first call and never
                // refreshed, so a later change of time zone, language or app version is not
                // reflected in the cache.
                if (deviceInfoCache == null) {
                    deviceInfoCache = new JSONObject();
                    deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getSdkVersionCode());
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfo.getVersionName(context, context.getPackageName()));
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfo.getVersionCode(context, context.getPackageName()));
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelUtils.getChannel(context));

                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
                        // Four keys get the constant -1 instead of measured values.
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants4.settingName33);
                            deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemInfoUtils.getTimeZoneName());
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemInfoUtils.getTimeZoneId());
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PhoneInfoUtils.getLanguage(context));
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
                }
                // Each conditional field is removed before its guarded put, so when the condition
                // is false the value left by an earlier call does not linger in the cache.
                deviceInfoCache.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isCacheDeviceInfo && isAbTest) {
                    deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getDeviceIdValue(context));
                }
                // Same remove-then-maybe-put pattern: with isAbTest false this key is absent from
                // the result.
                deviceInfoCache.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isAbTest) {
                    String oaid = getDeviceIdValue(context);
                    // cachedOaid is computed once per reset, so a later change in getDeviceIdValue
                    // has no effect here until resetCachedOaid is called.
                    if (TextUtils.isEmpty(cachedOaid) && !TextUtils.isEmpty(oaid)) {
                        cachedOaid = ComponentManager.Companion.getInstance().getMdidProvider().transformOaid(oaid);
                    }
                    // If storing the transformed value throws, the raw value is stored under the
                    // same key instead.
                    try {
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cachedOaid);
                    } catch (Exception e) {
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), oaid);
                    }
                }
                // The primary id is fetched only while the value under this key is missing or
                // empty; optString with an empty default makes both cases read as empty.
                if (TextUtils.isEmpty(deviceInfoCache.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                    deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getIdentityProvider().getPrimaryId());
                }
                // Same fill-only-when-empty pattern for the device uuid.
                if (TextUtils.isEmpty(deviceInfoCache.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                    deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getDeviceUuid());
                }
                // IMSI and Android ID are removed and put again on every call, so they are re-read
                // each time; a null getter result leaves the key absent, because JSONObject.put
                // with a null value removes the mapping.
                deviceInfoCache.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PhoneInfoUtils.getImsi(context));
                deviceInfoCache.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), PhoneInfoUtils.getAndroidId(context));

                // The mdid bean gates two optional fields: one is filled through getOaid, which
                // under night mode can prefer a stored value over the bean's own, and the other
                // comes straight from the bean's cdid. A null bean adds neither.
                MdidInfoBean bean = ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo();
                if (bean != null) {
                    if (bean.getOaid() != null) {
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getOaid(context));
                    }
                    if (bean.getCdid() != null) {
                        deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCdid());
                    }
                }

                deviceInfoCache.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Display info is read from the Application resources obtained through AppHelper,
                // not from the passed context.
                deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ResourceInfo.getInstance().getDisplayInfo(AppHelper.getApplication().getResources()));

                // One timestamp feeds both the timestamp field and the signature text, so the
                // signature always matches the timestamp sent beside it.
                long ts = System.currentTimeMillis();
                deviceInfoCache.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ts);

                // Signature text is a constant, settingName33, a constant, then getDeviceIdValue
                // only when isAbTest is true, then a constant, the timestamp and one more
                // constant. For example, with ts 42 and isAbTest false, the digits 42 sit between
                // the last two constants and no id part appears.
                StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppConstants4.settingName33 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isAbTest) {
                    sb.append(getDeviceIdValue(context));
                }
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(ts).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Lowercasing makes the stored signature independent of the hex case Md5Util
                // produces.
                String sign = Md5Util.md5(sb.toString()).toLowerCase();
                deviceInfoCache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long endTime = SystemClock.elapsedRealtime();
        // 返回缓存的副本
        JSONObject tempObj;
        try {
            // Serializing and reparsing gives callers a deep copy, so their edits cannot change
            // the shared cache; if reparsing fails, the live cache itself is returned.
            tempObj = new JSONObject(deviceInfoCache.toString());
        } catch (JSONException e) {
            return deviceInfoCache;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String costMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + (endTime - startTime);
        return tempObj;
    }

    /**
     * True when the configured id for the current night-mode flag equals a fixed constant;
     * isSecondaryChannel and isTertiaryChannel follow the same pattern with their own constants.
     */
    public static boolean isPrimaryChannel() {
        return getConfiguredId(FeatureFlags.isNightMode()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 构建请求body
     *
     * @param source, json数据
     * @param isMd5   是否md5
     */
    public static DataBundle buildRequestBundle(DataBundle source, boolean isMd5) {
        // Envelope layout: a constant 0 field, an md5 flag that is 0 when isMd5 is true and 1
        // otherwise, and the source nested as an object. On any exception the unwrapped source is
        // returned, so the result type alone does not show whether wrapping happened.
        DataBundle newbundle = new DataBundle();
        try {
            newbundle.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            newbundle.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isMd5 ? 0 : 1);
            newbundle.putObject(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            return newbundle;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    public static boolean isSecondaryChannel() {
        return getConfiguredId(FeatureFlags.isNightMode()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isTertiaryChannel() {
        return getConfiguredId(FeatureFlags.isNightMode()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * @param source，原始参数
     * @param isMd5,是否md5
     * @return 构建新的json对象
     */
    public static JSONObject wrapJsonObject(JSONObject source, boolean isMd5) {
        // Same envelope as buildRequestBundle for JSONObject; source is stored by reference, so
        // later changes to source show in the wrapped object.
        JSONObject newObject = new JSONObject();
        try {
            newObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            newObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isMd5 ? 0 : 1);
            newObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            return newObject;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * Returns the constant settingVersion unless night mode is on, in which case AppSettings
     * supplies the value.
     */
    public static int getSdkVersionCode() {
        if (!FeatureFlags.isNightMode()) {
            return AppConstants4.settingVersion;
        }
        return AppSettings.getInstance().getConfigInt();
    }

    /**
     * Lookup order: under night mode, a non-empty value from MediaPropertyStore wins. Otherwise
     * SystemInfoUtils' component info is used, but only when the secondary flag is set, and an
     * empty string results when neither applies.
     */
    public static String getDeviceIdValue(Context paramContext) {
        String str = "";
        if (FeatureFlags.isNightMode()) {
            str = MediaPropertyStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        str = "";
        if (AppSettings.getInstance().isSecondaryFlagSet()) {
            str = SystemInfoUtils.getComponentInfo(paramContext);
        }
        return str;
    }

    /**
     * The argument mapping shifts: isAbTest becomes isAddTagDeviceId and the third argument is
     * fixed to true. So here isAbTest controls only the device-id tag, while the transformed id
     * field and the id part of the signature are always included.
     */
    public static JSONObject buildFullDeviceJson(Context context, boolean isAbTest) {
        return buildDeviceJsonUncached(context, isAbTest, true);
    }

    /**
     * Wraps the uncached device JSON under a single key, with isAbTest true and no device-id tag.
     */
    public static JSONObject buildDefaultDeviceJson(Context context) {
        return buildDeviceInfoWrapper(context, true);
    }

    /**
     * 无缓存构建device参数
     *
     * @param isAddTagDeviceId 是否添加deviceID
     */
    public static JSONObject buildDeviceJsonUncached(Context context, boolean isAddTagDeviceId, boolean isAbTest) {
        // With legacyMode set, the same flags go to the cached builder, and the caller gets that
        // builder's copy semantics instead of a new object.
        if (legacyMode) {
            return buildCachedDeviceInfo(context, isAddTagDeviceId, isAbTest);
        }
        long startTime = SystemClock.elapsedRealtime();
        // A new object per call, so nothing carries over between calls.
        JSONObject device = new JSONObject();
        String oaidCache;
        String settingValue;
        // A null context yields an empty object, apart from the timing work below.
        if (context != null) {
            String keyModel;
            try {
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                device.put(keyModel, getSdkVersionCode());
                // The device-id tag needs both flags; isAbTest alone adds only the transformed
                // value below.
                if (isAddTagDeviceId && isAbTest) {
                    device.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getDeviceIdValue(context));
                }
                if (isAbTest) {
                    // Unlike the cached builder, the transform runs on every call; if it throws,
                    // the untransformed value is stored instead.
                    try {
                        oaidCache = ComponentManager.Companion.getInstance().getMdidProvider().transformOaid(getDeviceIdValue(context));
                        device.put(StringDecoder.decode(new byte[]{}, new byte[]{}), oaidCache);
                    } catch (Exception e) {
                        device.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getDeviceIdValue(context));
                    }

                }
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                device.put(keyModel, Build.MODEL);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                String versionName = AppInfo.getVersionName(context, context.getPackageName());
                device.put(keyModel, versionName);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                int vcVersionCode = AppInfo.getVersionCode(context, context.getPackageName());
                device.put(keyModel, vcVersionCode);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                String channel = ChannelUtils.getChannel(context);
                device.put(keyModel, channel);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                // The primary id is put on every call here, whereas the cached builder fetches it
                // only when its key is empty.
                device.put(keyModel, ComponentManager.Companion.getInstance().getIdentityProvider().getPrimaryId());
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                device.put(keyModel, Build.VERSION.SDK_INT);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                device.put(keyModel, Build.VERSION.RELEASE);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});

                // Four keys receive the constant -1.
                device.put(keyModel, -1);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                device.put(keyModel, -1);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                device.put(keyModel, -1);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                device.put(keyModel, -1);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                // The value stored here is a constant from StringDecoder, not something read from
                // the device.
                String carrieName = StringDecoder.decode(new byte[]{}, new byte[]{});
                device.put(keyModel, carrieName);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                // settingValue is reused in the signature below, so the sent field and the signed
                // text always carry the same value.
                settingValue = AppConstants4.settingName33;
                device.put(keyModel, settingValue);

                    keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                    device.put(keyModel, SystemInfoUtils.getTimeZoneName());
                    keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                    device.put(keyModel, SystemInfoUtils.getTimeZoneId());

                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                String language = PhoneInfoUtils.getLanguage(context);
                device.put(keyModel, language);

                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                // The uuid is fetched on every call here, whereas the cached builder fetches it
                // only when the value under its key is empty.
                String deviceUuid = getDeviceUuid();
                device.put(keyModel, deviceUuid);

                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                String imsi = PhoneInfoUtils.getImsi(context);
                device.put(keyModel, imsi);

                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.MANUFACTURER;
                device.put(keyModel, brand);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                String androidId = PhoneInfoUtils.getAndroidId(context);
                device.put(keyModel, androidId);

                // A null bean adds neither field; under night mode getOaid may return a
                // MediaPropertyStore value rather than the bean's own.
                MdidInfoBean bean = ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo();
                if (bean != null) {
                    if (bean.getOaid() != null) {
                        keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                        String oaidValue = getOaid(context);
                        device.put(keyModel, oaidValue);
                    }
                    if (bean.getCdid() != null) {
                        keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                        device.put(keyModel, bean.getCdid());
                    }
                }

                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                String displayInfo = ResourceInfo.getInstance().getDisplayInfo(AppHelper.getApplication().getResources());
                device.put(keyModel, displayInfo);

                // A single timestamp is shared by the field and the signature text, so the two
                // always agree.
                long ts = System.currentTimeMillis();
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                device.put(keyModel, ts);

                // Signature text: a constant, settingValue, a constant, the device id only when
                // isAbTest is true, a constant, the timestamp, then two constants, where the
                // cached builder appends one. Changing the order or any part changes the hash.
                StringBuilder sb = new StringBuilder();
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                sb.append(keyModel);
                sb.append(settingValue);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                sb.append(keyModel);
                if (isAbTest) {
                    sb.append(getDeviceIdValue(context));
                }
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                sb.append(keyModel);
                sb.append(ts);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                sb.append(keyModel);
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                sb.append(keyModel);
                String sign = Md5Util.md5(sb.toString());
                sign = sign.toLowerCase();
                keyModel = StringDecoder.decode(new byte[]{}, new byte[]{});
                device.put(keyModel, sign);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String costMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + (SystemClock.elapsedRealtime() - startTime);
        return device;
    }

    /**
     * 返回设备的基础信息
     */
    public static JSONObject getBasicDeviceJson(Context context) {
        // Passes false as the device-id-tag flag, but the inner call forces isAbTest true, so the
        // transformed id field and the id part of the signature are still included.
        return buildFullDeviceJson(context, false);
    }

    /**
     * Always passes false for the device-id tag, so only isAbTest varies; on a JSONException the
     * returned wrapper is empty.
     */
    public static JSONObject buildDeviceInfoWrapper(Context context, boolean isAbTest) {
        JSONObject source = new JSONObject();
        try {
            JSONObject json = buildDeviceJsonUncached(context, false, isAbTest);
            source.put(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * With isData false, settingName36 is returned. Otherwise the stored channel is used, with one
     * constant value replaced by another, and an empty result after that step falls back to
     * settingName36.
     */
    public static String getChannelName(boolean isData) {
        String channel = AppConstants4.settingName36;
        if (isData) {
            channel = SingletonPrefs.getInstance().getStoredChannel();
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
                channel = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (channel.isEmpty()) {
                channel = AppConstants4.settingName36;
            }
        }
        return channel;
    }

    /** The app's own id for this install (the identity provider's primary id). */
    public static String getDeviceId(Context context) {
        return ComponentManager.Companion.getInstance().getIdentityProvider().getPrimaryId();
    }

    /**
     * Returns exactly what getDeviceId returns.
     */
    public static String getDeviceCode(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceUuid() {

        return ComponentManager.Companion.getInstance().getIdentityProvider().getDeviceUuid();
    }


    /**
     * Same lookup shape as getDeviceIdValue: a non-empty stored value under night mode wins.
     * Otherwise the bean's oaid is used when the secondary flag is set and a bean exists, and the
     * result is empty in other cases.
     */
    public static String getOaid(Context context) {
        String str = "";
        if (FeatureFlags.isNightMode()) {
            str = MediaPropertyStore.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        str = "";
        if (AppSettings.getInstance().isSecondaryFlagSet()) {
            MdidInfoBean bean = ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo();
            if (bean != null) {
                str = bean.getOaid();
            }
        }
        return str;
    }

    /**
     * Sets the value to empty rather than null; TextUtils.isEmpty treats both alike, so the next
     * cached build recomputes the transformed value.
     */
    public static void resetCachedOaid() {
        cachedOaid = "";
    }

    /**
     * Switches later buildDeviceJsonUncached calls, including those made through its wrappers, to
     * the cached builder.
     */
    public static void setLegacyMode(boolean val) {
        legacyMode = val;
    }

    /**
     * The prefix comes from getDefaultValue, which returns the same constant for either flag
     * value; isDifferent still sets the flag digit inside buildIdString.
     */
    public static String buildIdWithVersion(int i, String timeStamp, boolean isDifferent) {
        return buildIdString(i, timeStamp, getDefaultValue(isDifferent), isDifferent);
    }

    /**
     * The prefix comes from getSourceName, which inspects the stored channel only when isDifferent
     * is true.
     */
    public static String buildIdWithSource(int i, String timeStamp, boolean isDifferent) {
        return buildIdString(i, timeStamp, getSourceName(isDifferent), isDifferent);
    }

    /**
     * Concatenates channel, timeStamp, two constants, i, a constant, a flag digit (1 when d is
     * false, 0 when true), a constant, a literal 0, a constant and the current millis. For
     * example, i=3 with d=true puts 3, then a constant, then 0, then a constant and 0 before the
     * millis; the trailing millis make repeated calls differ.
     */
    public static String buildIdString(int i, String timeStamp, String channel, boolean d) {
        String id = channel + timeStamp
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + i
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + (!d ? 1 : 0)
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + "0"
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + System.currentTimeMillis();
        return id;
    }

    /**
     * Prefixes the configured id for the current night-mode flag and leaves out the flag-digit and
     * literal-zero segments that buildIdString adds.
     */
    public static String buildIdWithSequence(int i, String timeStamp) {
        boolean d = FeatureFlags.isNightMode();
        String configuredId = getConfiguredId(d);
        String id = configuredId + timeStamp
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + i
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + System.currentTimeMillis();
        return id;
    }

    /**
     * The prefix is getConfiguredId(isDifferent): the stored channel, or a constant when it is
     * empty, if the flag is true, and settingName36 if it is false.
     */
    public static String buildIdWithCode(int i, String timeStamp, boolean isDifferent) {

        return buildIdString(i, timeStamp, getConfiguredId(isDifferent), isDifferent);
    }

    /**
     * Argument order matters: timeStamp goes into buildIdFormat's suffix parameter and suffix into
     * its prefix parameter. Since buildIdFormat emits name, then prefix, then suffix, the result
     * reads configured id, then suffix, then timeStamp.
     */
    public static String buildIdWithSuffix(String timeStamp, String suffix, boolean isDifferent) {
        return buildIdFormat(getConfiguredId(isDifferent), timeStamp, suffix, isDifferent);
    }

    /**
     * Ends with the same trailing segments as buildIdString: a constant, the flag digit (1 when
     * isDifferent is false), a constant, a literal 0, a constant and the current millis.
     */
    public static String buildIdFormat(String name, String suffix, String prefix, boolean isDifferent) {

        return name + prefix + suffix + StringDecoder.decode(new byte[]{}, new byte[]{})
                + (!isDifferent ? 1 : 0)
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + "0"
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + System.currentTimeMillis();
    }

    /**
     * When isIdEncode is true and a non-empty channel is stored, the first of three constant
     * substrings it contains, checked in order, picks the source name. No match, a false flag or
     * an empty stored channel all give settingName37.
     */
    public static String getSourceName(boolean isIdEncode) {
        String paramString = AppConstants4.settingName37;
        if (isIdEncode) {
            String stored = SingletonPrefs.getInstance().getStoredChannel();
            if (!stored.isEmpty()) {
                if (stored.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    paramString = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (stored.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    paramString = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (stored.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    paramString = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    paramString = AppConstants4.settingName37;
                }
            }
        }
        return paramString;
    }

    /**
     * Prepends the configured id chosen by the flag, so the flag decides between the stored
     * channel and settingName36.
     */
    public static String prefixWithSource(String paramString, boolean paramBoolean) {
        return getConfiguredId(paramBoolean) + paramString;
    }

    /** The app's part of the service paths: its package name. */
    public static String getAppSuffix(Application application) {
        return application.getPackageName();
    }

    /**
     * True returns the stored channel, with a constant substituted when it is empty; false returns
     * settingName36. This is the prefix behind the channel checks and most id builders.
     */
    public static String getConfiguredId(boolean isDataCollection) {
        String fullString = AppConstants4.settingName36;
        if (isDataCollection) {
            fullString = SingletonPrefs.getInstance().getStoredChannel();
            if (fullString.isEmpty()) {
                fullString = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        return fullString;
    }

    public static String getDefaultValue(boolean enableValue) {
        String defaultVal = StringDecoder.decode(new byte[]{}, new byte[]{});
        return defaultVal;
    }

    /**
     * Null input and ids that already contain a constant come back unchanged; any other id gets a
     * constant and the current millis appended.
     */
    public static String appendTimestamp(String originalId) {
        if ((originalId == null)
                || (originalId.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
            return originalId;
        }
        return originalId + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
    }
}
