/*
 * Reports analytics events through the SensorsData SDK's shared instance. Each public track method
 * gets a property object from buildBaseProperties, adds a numeric event type and one more fixed
 * key/value pair, adds the page entry (and, for purchases, the supplier detail), then hands the
 * object to sendTrack. Goods events pass a MemberGoods, so price, period, order and payment fields
 * are included. Page and popup events pass null, which leaves only the launch count. A
 * JSONException thrown while building an event stops that event before it is sent, and the caller
 * sees nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策埋点数据上报工具类
 */
public class BuyTracker {

    // 通用字段Key
    public static final String ACTIVITY_PAGE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

	/**
     * 上报事件类型 1
     */
    public static void trackPageShow(String activityPageEntry) {
        try {
            // Passing null skips every goods field, so page events carry only the launch-count
            // property from the base builder.
            JSONObject properties = buildBaseProperties(null);
            // The numeric event type is what separates reports, because sendTrack records them all
            // under one event name. Each public method writes its own value: 1, 53, 54, 51, 3, 2,
            // 4 or 55.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            properties.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            // Nothing is written for a null or empty entry, so the field is absent rather than
            // blank.
            putPageEntry(properties, activityPageEntry);
            sendTrack(properties);
        } catch (JSONException e) {
        }
    }

	/**
     * 上报事件类型 53
     * @param activityPageEntry 页面来源
     * @param popName 弹窗名称
     */
    public static void trackPopShow(String activityPageEntry, String popName) {
        try {
            JSONObject properties = buildBaseProperties(null);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 53);
            properties.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            // A null popName leaves this key out, because org.json's put removes the mapping when
            // the value is null.
            properties.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), popName);
            putPageEntry(properties, activityPageEntry);
            sendTrack(properties);
        } catch (JSONException e) {
        }
    }

	/**
     * 上报事件类型 54
     * @param activityPageEntry 页面来源
     * @param popName 弹窗名称
     * @param popButton 按钮名称
     */
    public static void trackPopButtonClick(String activityPageEntry, String popName, String popButton) {
        try {
            JSONObject properties = buildBaseProperties(null);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 54);
            properties.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            properties.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), popName);
            // Same rule as popName: a null button name drops the key instead of sending null.
            properties.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), popButton);
            putPageEntry(properties, activityPageEntry);
            sendTrack(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 上报事件类型 51
     */
    public static void trackPageLeave(String activityPageEntry) {
        try {
            JSONObject properties = buildBaseProperties(null);
            // Type 51 uses the same property layout as the page-show event (type 1), so a show and
            // a leave for one entry can be matched.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
            properties.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            putPageEntry(properties, activityPageEntry);
            sendTrack(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 上报商品事件，类型 3
     */
    public static void trackGoodsExpose(String activityPageEntry, UserConfigResponse.MemberInfo.MemberGoods goodConfig) {
        try {
            // A non-null goods object makes the base builder add price, duration, order, member
            // type and payment fields before the event-specific keys.
            JSONObject properties = buildBaseProperties(goodConfig);

            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            properties.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            putPageEntry(properties, activityPageEntry);
            sendTrack(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 上报商品事件，类型 2
     */
    public static void trackGoodsClick(String activityPageEntry, UserConfigResponse.MemberInfo.MemberGoods goodConfig) {
        try {
            JSONObject properties = buildBaseProperties(goodConfig);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    2);
            properties.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            putPageEntry(properties, activityPageEntry);
            sendTrack(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 上报商品事件，类型 4，可附带供应商回传详情
     */
    public static void trackGoodsPurchase(String activityPageEntry,
                                          UserConfigResponse.MemberInfo.MemberGoods goodConfig,
                                          String supplierReturnDetail) {
        try {
            JSONObject properties = buildBaseProperties(goodConfig);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    4);
            properties.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            putPageEntry(properties, activityPageEntry);
            // Only the purchase event carries supplier detail. It goes in after the page entry and
            // is skipped when empty.
            putSupplierReturnDetail(properties, supplierReturnDetail);
            sendTrack(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 上报事件类型 55
     */
    public static void trackEvent55(String activityPageEntry) {
        try {
            JSONObject properties = buildBaseProperties(null);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    55);
            properties.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            putPageEntry(properties, activityPageEntry);
            sendTrack(properties);
        } catch (JSONException e) {
        }
    }

    // =========================== 工具方法 ===========================

    public static JSONObject buildBaseProperties(UserConfigResponse.MemberInfo.MemberGoods goodConfig) throws JSONException {
        // Each goods field is added independently, so one unparsable value does not stop the
        // others from being reported.
        JSONObject properties = new JSONObject();
        if (goodConfig != null) {
            // Empty strings are skipped without parsing. A malformed string is logged, and only
            // that one field is left out.
            if (!TextUtils.isEmpty(goodConfig.unitPrice)) {
                try {
                    // BigDecimal keeps the exact decimal text, for example "9.90" stays 9.90
                    // instead of turning into a binary double.
                    BigDecimal price = new BigDecimal(goodConfig.unitPrice);
                    properties.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Starts at 0, so a failed conversion below still reports a duration of zero.
            double duration = 0;
            if (goodConfig.firstPeriodType == 2) {
                // periodType 为 2 时除以 24，保留两位小数
                try {
                    BigDecimal hours = new BigDecimal(goodConfig.firstPeriod);
                    // Period type 2 is converted by dividing by 24 with two decimals, rounding
                    // half up. For example, 36 gives 1.50 and 50 gives 2.0833, which rounds to
                    // 2.08.
                    BigDecimal days = hours.divide(new BigDecimal(24), 2, RoundingMode.HALF_UP);
                    duration = days.doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other period type is sent unchanged as a double.
                duration = goodConfig.firstPeriod;
            }
            properties.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                    duration);

            if (!TextUtils.isEmpty(goodConfig.originalPrice)) {
                try {
                    BigDecimal originalPrice = new BigDecimal(goodConfig.originalPrice);
                    properties.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), originalPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(goodConfig.firstPrice)) {
                try {
                    BigDecimal discountPrice = new BigDecimal(goodConfig.firstPrice);
                    properties.put(StringDecoder.decode(new byte[]{},
                            new byte[]{}), discountPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // preOrderId is read from the shared DataCenter profile on every call, so it reflects
            // the current state. It is omitted when no profile is present.
            UserConfigResponse.MemberInfo.UserMemberInfo supplier = DataCenter.Companion.getInstance().getProfileAd();
            if (supplier != null) {
                properties.put(StringDecoder.decode(new byte[]{},
                                new byte[]{}),
                        supplier.preOrderId);
            }

            // memberType is written unconditionally, unlike the string and payType fields around
            // it.
            properties.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}), goodConfig.memberType);

            if (!TextUtils.isEmpty(goodConfig.mchid)) {
                properties.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), goodConfig.mchid);
            }

            // A payType of 0 is treated as unset and is not reported.
            if (goodConfig.payType != 0) {
                properties.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), goodConfig.payType);
            }
        }

        // The launch count is added for every event, including those built with a null goods
        // object.
        properties.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                LocalUsageStore.INSTANCE.getLaunchCount());
        return properties;
    }

    /**
     * 添加页面来源字段
     */
    private static void putPageEntry(JSONObject properties, String activityPageEntry) throws JSONException {
        // This returns quietly instead of throwing, so callers may pass any entry value.
        if (properties == null || TextUtils.isEmpty(activityPageEntry)) {
            return;
        }
        properties.put(ACTIVITY_PAGE_KEY, activityPageEntry);
    }

    /**
     * 添加供应商回传详情
     */
    private static void putSupplierReturnDetail(JSONObject properties, String supplierReturnDetail) throws JSONException {
        // Empty or null detail is skipped, so most purchase events simply lack this key.
        if (properties == null || TextUtils.isEmpty(supplierReturnDetail)) {
            return;
        }
        properties.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                supplierReturnDetail);
    }

    /**
     * 发送埋点数据
     */
    private static void sendTrack(final JSONObject properties) {
        // Every event goes out under the same SDK event name, with the type property telling them
        // apart.
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{},
                new byte[]{}), properties);
        if (FeatureFlags.isNightMode()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String msgProperty = StringDecoder.decode(new byte[]{},
                    new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }
}
