/*
 * Decides whether a tracking event is dropped. It checks the event name against the ad monitor
 * list from AppConfig2 and looks at the event's result codes. If it does not drop the event, it
 * asks the next filter in the chain.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * 按事件名和结果码判断是否丢弃该事件，未命中时交给下一个过滤器判断。
 */
public class AdRequestFilter implements EventFilter {
    private final EventFilter next;

    public AdRequestFilter(EventFilter next) {
        this.next = next;
    }

    @Override
    public boolean shouldDiscard(String spokeName, JSONObject data) {
        boolean intercept = false;
        AppConfig2 appConfig2 = ServiceLocator.get(AppConfig2.class);
        // config no filler
        int configResultCode = data.optInt("config_result_code");
        // optInt gives 0 for a missing key, so a config request with no config_result_code is also
        // dropped.
        boolean requestConfigNoFiller = configResultCode == 0;
        // ad monitor
        List<String> adMonitorRequestList = appConfig2.getAdMonitorRequestList();
        boolean inAdMonitorTable = adMonitorRequestList != null && adMonitorRequestList.size() > 0 && adMonitorRequestList.contains(spokeName);
        boolean adMonitorHasFiller = inAdMonitorTable && data.optInt("result_code") != 200;

        boolean onRequestUnit = "Mustang_ad_unit_request".equals(spokeName);
        boolean onRequestConfig = "Mustang_ad_config_request".equals(spokeName); // 配置请求
        boolean onRequestSource = "Mustang_ad_source_request".equals(spokeName); // 广告源请求

        // Config requests drop on code 0. Source requests drop when listed and result_code is not
        // 200, with a missing code counting as 0. Unit requests, like any other event, drop when
        // listed.
        if (onRequestConfig || onRequestSource || onRequestUnit) {
            if (onRequestConfig && requestConfigNoFiller) {
                intercept = true;
            } else if (onRequestSource && adMonitorHasFiller) {
                intercept = true;
            } else if (onRequestUnit && inAdMonitorTable) {
                intercept = true;
            }
        } else if (inAdMonitorTable) {
            intercept = true;
        }

        if (!intercept && next != null) {
            intercept = next.shouldDiscard(spokeName, data);
        }

        return intercept;
    }
}
