/*
 * Sends page entry, exit and stay analytics events through the Sensors Data SDK. Each public
 * method builds properties with buildBaseProperties, adds its own event-kind and page-entry
 * fields, and hands the object to trackSensorsEvent. All three send under the same decoded event
 * name, so the event kind travels only in the properties. A JSONException while building is
 * swallowed, and that event is then not sent.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************************************
 * 页面埋点工具类
 ******************************************************************************/
public class SensorsPageTracker {
    
    /**
     * 构建基础属性
     */
    private static JSONObject buildBaseProperties(UserConfigResponse.MemberInfo.MemberGoods goodConfig) throws JSONException {
        // A null goodConfig is passed to BuyTracker as is. In that case the goods fields below are
        // skipped and only the fixed property is added here.
        JSONObject properties = BuyTracker.buildBaseProperties(goodConfig);
        
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        if (goodConfig != null) {
            // AppConstants4.settingName33 and the commodity id are added only when goods data is
            // present.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants4.settingName33);
            
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 
                    goodConfig.commodityId);
        }
        
        return properties;
    }
    
    /**
     * 1. 进入页面事件
     */
    public static void trackPageEntry(UserConfigResponse.MemberInfo.MemberGoods goodConfig, String activityPageEntry) {
        try {
            JSONObject properties = buildBaseProperties(goodConfig);
            
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityPageEntry);
            
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            // Reached only if every put succeeded; an earlier JSONException skips tracking for
            // this call.
            trackSensorsEvent(properties);
        } catch (JSONException e) {
            // 忽略异常
        }
    }
    
    /**
     * 2. 退出页面事件
     */
    public static void trackPageExit(UserConfigResponse.MemberInfo.MemberGoods goodConfig, String activityPageEntry) {
        try {
            JSONObject properties = buildBaseProperties(goodConfig);
            
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityPageEntry);
            
            trackSensorsEvent(properties);
        } catch (JSONException e) {
            // 忽略异常
        }
    }
    
    /**
     * 3. 页面停留事件
     */
    public static void trackPageStay(UserConfigResponse.MemberInfo.MemberGoods goodConfig, String activityPageEntry) {
        try {
            JSONObject properties = buildBaseProperties(goodConfig);
            
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityPageEntry);
            
            trackSensorsEvent(properties);
        } catch (JSONException e) {
            // 忽略异常
        }
    }
    
    /**
     * 发送神策事件
     */
    private static void trackSensorsEvent(final JSONObject properties) {
        // SensorsDataAPI.sharedInstance() returns the SDK's shared instance, and track records the
        // decoded event name with these properties.
        SensorsDataAPI.sharedInstance().track(
                StringDecoder.decode(new byte[]{}, new byte[]{}), 
                properties
        );
        
        if (FeatureFlags.isNightMode()) {
            String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) 
                    + JsonUtils.formatJson(properties.toString());
        }
    }
}
