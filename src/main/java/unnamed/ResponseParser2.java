/*
 * Turns server JSON into beans. Attribution and prejudge responses share one field-mapping step in
 * applyPrejudgeFields, and parseDeviceActivate then adds account, notice and material fields.
 * parsePkgNames parses a raw string into a TagFilterConfig. Missing keys take the opt defaults,
 * string lists drop empty entries, and each public parser logs its bean as JSON when
 * SceneAdSdk.isAdStatsEnabled is true.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口解析
 */
public class ResponseParser2 {


    /**
     * parseDeviceActivate passes an AttributionBean here, so AttributionBean must be a
     * RequestInfo2 subtype. Missing keys get these defaults: nature true, attributionCount 1,
     * attributionType 0, tongdunTimeout 0 and flags false. optString gives an empty string, not
     * null, for a missing key.
     */
    private static void applyPrejudgeFields(RequestInfo2 parent, JSONObject jsonObj) {
        // A null input leaves the target untouched, so it keeps its field defaults.
        if (jsonObj == null) {
            return;
        }
        parent.channel = jsonObj.optString("activityChannel");
        parent.nature = jsonObj.optBoolean("isNatureChannel", true);
        parent.attributionType = jsonObj.optInt("attributionType", 0);
        parent.attributionCount = jsonObj.optInt("attributionCount", 1);
        // Stays null when the key is absent or its value is not a JSON object.
        parent.secondaryAttribution = parseRecallInfo(jsonObj.optJSONObject("secondaryAttribution"));
        parent.attributionSuccess = jsonObj.optBoolean("isAttributionSuccess", false);
        parent.currentCity = jsonObj.optString("currentCity");
        parent.currentCityIsBlack = jsonObj.optBoolean("currentCityIsBlack", false);
        parent.packageNameList = parseStringList(jsonObj.optJSONArray("packageNameList"));
        parent.tongdunTimeout = jsonObj.optLong("tongdunTimeout", 0);
    }


    /**
     * Never returns null. A null input yields a default AttributionBean, which is still logged
     * when stats are enabled.
     */
    public static AttributionBean parseDeviceActivate(JSONObject jsonObj) {
        AttributionBean bean = new AttributionBean();
        if (jsonObj != null) {
            applyPrejudgeFields(bean, jsonObj);
            bean.status = jsonObj.optBoolean("mStatus", false);
            bean.city = jsonObj.optString("city");
            bean.province = jsonObj.optString("province");
            bean.winningIdea = jsonObj.optString("winningIdea");
            bean.marketingPlatform = jsonObj.optString("marketingPlatform");
            bean.isCancelAccount = jsonObj.optBoolean("isCancelAccount", false);
            bean.isCanCancel = jsonObj.optBoolean("isCanCancel", false);
            // Written only when the key exists, so an absent key keeps the bean's default instead
            // of forcing 0.
            if (jsonObj.has("applyCancelTime")) {
                bean.applyCancelTime = jsonObj.optLong("applyCancelTime", 0);
            }


            bean.isShowNotice = jsonObj.optBoolean("isShowNotice", false);
            bean.noticeContent = jsonObj.optString("noticeContent");
            bean.noticeTitle = jsonObj.optString("noticeTitle");
            bean.behaviorCodes=parseStringList(jsonObj.optJSONArray("customizeCodeList"));
            bean.materialId = jsonObj.optString("materialId");
            bean.materialAccountId = jsonObj.optString("materialAccountId");

        }
        if (SceneAdSdk.isAdStatsEnabled()) {
            YgLog.info(TAG, "数据转换DeviceActivateBean ： " + JSON.toJSONString(bean));
        }
        return bean;
    }

    private static ReCallInfo parseRecallInfo(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        ReCallInfo info = new ReCallInfo();
        info.reCallState = jsonObj.optBoolean("reCallState", false);
        info.reCallTime = jsonObj.optLong("reCallTime", 0);
        return info;
    }


    /**
     * A null jsonObj still yields a non-null RequestInfo2 with default field values.
     */
    public static RequestInfo2 parsePrejudgeNature(JSONObject jsonObj) {
        RequestInfo2 bean = new RequestInfo2();
        applyPrejudgeFields(bean, jsonObj);
        if (SceneAdSdk.isAdStatsEnabled()) {
            YgLog.info(TAG, "数据转换PrejudgeNatureBean ： " + JSON.toJSONString(bean));
        }
        return bean;
    }


    /**
     * Returns an empty list for a null or empty array, never null. For example, ["a", "", "b"]
     * gives [a, b]. optString turns non-string elements such as 5 into the text "5".
     */
    private static List<String> parseStringList(JSONArray jsonArray) {
        List<String> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for(int i = 0; i < jsonArray.length(); ++i) {
                String str = jsonArray.optString(i);
                if (!TextUtils.isEmpty(str)) {
                    list.add(str);
                }
            }
        }
        return list;
    }

    /**
     * Returns null only for a null or empty string. Malformed JSON is printed and yields a bean
     * whose lists keep their defaults.
     */
    public static TagFilterConfig parsePkgNames(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        TagFilterConfig bean = new TagFilterConfig();
        try {
            // If parsing throws here, none of the three lists below is assigned.
            JSONObject data = new JSONObject(result);
            bean.allowedTags = parseStringList(data.optJSONArray("pkgNames"));
            bean.includeTags = parseStringList(data.optJSONArray("pkgNamesTest"));
            bean.excludeTags = parseStringList(data.optJSONArray("marketPkgNames"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (SceneAdSdk.isAdStatsEnabled()) {
            YgLog.info(TAG, "" + JSON.toJSONString(bean));
        }
        return bean;
    }

    private static final String TAG = "";

}
